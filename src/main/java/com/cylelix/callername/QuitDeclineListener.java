/*
 * No button of MenuActivity's quit dialog. It only dismisses the dialog, so the menu stays open.
 */
package com.cylelix.callername;

import android.content.DialogInterface;

class QuitDeclineListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;
	QuitDeclineListener(MenuActivity activity) {
		this.activity=activity;
	}
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();

	}

}
