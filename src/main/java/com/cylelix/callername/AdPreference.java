/*
 * A settings-screen preference that shows a banner ad. Each time its row view is built, an AdView
 * is appended to the inflated row and sent an ad request before the row is returned to the
 * preference framework.
 */
package com.cylelix.callername;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

public class AdPreference extends Preference {

	public AdPreference(Context context) {
		super(context);

	}

	public AdPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AdPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The casts that follow assume two things: the preference is hosted by an Activity, and
		// the inflated row is a LinearLayout. If either is false, a ClassCastException is thrown.
		View view = super.onCreateView(parent);

		// get activity context
		Activity activity = (Activity) getContext();

		// create ad view
		AdView adView = new AdView(activity);
		adView.setAdSize(e_2.a);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// get preference layout and add ad view to it
		LinearLayout layout = (LinearLayout) view;
		layout.addView(adView);

		// execute ad request
		adView.a(new d_2().a());

		return view;
	}

}
