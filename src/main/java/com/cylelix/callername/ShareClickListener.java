/*
 * Share button handler for the menu. When a network is connected, it calls MenuActivity.shareApp
 * with a fixed message and the app's own package name; otherwise it shows the connection toast.
 */
package com.cylelix.callername;

import android.view.View;
import android.widget.Toast;

class ShareClickListener implements View.OnClickListener {
	
	final MenuActivity activity;
	
	ShareClickListener(MenuActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.isOnline()) {
			activity.shareApp("Download this awesome and useful tool here ",
					activity.getApplicationContext().getPackageName());
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Please Check Internet Connection..", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
