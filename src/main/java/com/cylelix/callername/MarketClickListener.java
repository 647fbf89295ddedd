/*
 * Click handler for the menu's more button. It opens a store search link through
 * MenuActivity.openUrl, which checks connectivity first.
 */
package com.cylelix.callername;

import android.view.View;

class MarketClickListener implements View.OnClickListener {

	final MenuActivity activity;
	MarketClickListener(MenuActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

		activity.openUrl("market://search?q=pub:Example Studio");

	}

}
