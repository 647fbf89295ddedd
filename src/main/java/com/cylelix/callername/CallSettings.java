/*
 * Shows the call preferences declared in R.xml.call_settings; the framework screen saves each
 * change to the default shared preferences at once.
 */
package com.cylelix.callername;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the preferences that CallStateListener reads: speakcall, beforecall, aftercall, calllist.
 */
public class CallSettings extends PreferenceActivity {

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.call_settings);
	}

}
