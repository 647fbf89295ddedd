/*
 * Thin wrapper that builds one am from the given context and forwards each method call to it. The
 * overload taking a b passes on the result of b.a().
 */
package com.google.android.gms.ads.a;

import android.content.Context;

import com.google.android.gms.internal.am;

public final class e {
    private final am a;

    public e(Context context) {
        this.a = new am(context);
    }

    public void a(b b) {
        this.a.a(b.a());
    }

    public void a(String str) {
        this.a.a(str);
    }

    public boolean a() {
        return this.a.a();
    }

    public void b() {
        this.a.b();
    }
}
