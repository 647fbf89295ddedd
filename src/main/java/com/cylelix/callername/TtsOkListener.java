/*
 * Closes the dialog its button belongs to and sends the user to install a speech engine. The
 * static installEngine takes any Activity, so TtsRetryListener reuses it for AudioSettings.
 */
package com.cylelix.callername;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

class TtsOkListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;
	TtsOkListener(MenuActivity activity) {
		this.activity=activity;
	}

	/**
	 * Sends the user to get an engine; with nothing to open the intent, the same toast as
	 * MenuActivity.openUrl's failed launch.
	 */
	static void installEngine(Activity activity) {
		try {
			activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "Please Check Internet Connection..",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
		installEngine(activity);
	}

}
