/*
 * Launch screen without a title bar. It shows its layout and posts a SplashNavigator to run 100
 * milliseconds later, and that task opens MenuActivity.
 */
package com.cylelix.callername;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class Splash extends Activity   {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new SplashNavigator(this), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
