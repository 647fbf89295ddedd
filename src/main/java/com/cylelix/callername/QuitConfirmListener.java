/*
 * Yes button of MenuActivity's quit dialog: it dismisses the dialog and then finishes the menu
 * activity.
 */
package com.cylelix.callername;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;
	QuitConfirmListener(MenuActivity activity) {
		this.activity=activity;
	}
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
