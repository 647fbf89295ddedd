/*
 * Delayed task posted by Splash. It starts MenuActivity and then finishes the splash, so Back does
 * not return to it.
 */
package com.cylelix.callername;

import android.content.Intent;

class SplashNavigator implements Runnable{
	final Splash splash;
	
	SplashNavigator(Splash splash){
		this.splash=splash;
	}
	@Override
	public void run(){
		Intent menuActivity = new Intent(splash, MenuActivity.class);
		splash.startActivity(menuActivity);
	    splash.finish();			
	}

}
