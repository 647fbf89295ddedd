/*
 * Button handler for the AudioSettings engine dialog. Holding the screen as its Activity lets it
 * share the install launch and the fallback toast with TtsOkListener.
 */
package com.cylelix.callername;

import android.content.DialogInterface;

class TtsRetryListener implements DialogInterface.OnClickListener {
	final AudioSettings settings;
	TtsRetryListener(AudioSettings settings) {
		this.settings=settings;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// Closes the dialog and sends the user to get an engine, as the menu's OK does.
		dialog.cancel();
		TtsOkListener.installEngine(settings);
	}

}
