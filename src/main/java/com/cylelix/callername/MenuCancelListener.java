/*
 * Negative-button handler for MenuActivity's TTS-missing dialog. Cancel only dismisses the dialog
 * and leaves the menu open.
 */
package com.cylelix.callername;

import android.content.DialogInterface;

class MenuCancelListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;	
	MenuCancelListener(MenuActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int id) {

		dialog.cancel();

	}

}
