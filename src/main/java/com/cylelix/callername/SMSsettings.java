/*
 * Shows the SMS preferences declared in R.xml.sms_settings; the framework screen saves each change
 * to the default shared preferences at once.
 */
package com.cylelix.callername;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the preferences that SMSReceiver reads: sms, smsbody, beforesms, aftersms, smslist.
 */
public class SMSsettings extends PreferenceActivity {

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.sms_settings);
	}

}
