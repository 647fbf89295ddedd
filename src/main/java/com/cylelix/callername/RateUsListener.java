/*
 * Dialog button handler that closes its dialog first, then has the held menu open the store page;
 * it keeps no other state.
 */
package com.cylelix.callername;

import android.content.DialogInterface;

class RateUsListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;
	RateUsListener(MenuActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Opens this app's own store page; the view is not used.
		activity.rateUs(null);
	}

}
