/*
 * Negative-button handler for the TTS-missing dialog shown by AudioSettings; a click only cancels
 * the dialog.
 */
package com.cylelix.callername;

import android.content.DialogInterface;

class AudioCancelListener implements DialogInterface.OnClickListener {
	final AudioSettings settings;	
	AudioCancelListener(AudioSettings settings) {
		this.settings=settings;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int id) {

		dialog.cancel();

	}

}
