/*
 * Follows the chain of started activities from the launch intent, building each one from the
 * intent its predecessor started, until an activity starts nothing. It then renders the last
 * activity's window into a bitmap. Each class name is loaded by reflection, so any activity in the
 * chain can be built.
 */
package com.cylelix.callername;

import static com.cylelix.callername.Device.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher, then the
 * activity it asks for once its 100 ms pass. Prints each started activity and saves the menu's
 * screen to target/menu.png. Not a test: run it by name, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cylelix.callername");
		Activity activity = null;
		while (intent != null) {
			System.out.println("Started " + intent.getComponent().getClassName());
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			// Lets a delayed start, such as the splash's 100 ms one, happen before the next intent
			// is read.
			idle(100);
			intent = next(activity);
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The menu's buttons zoom in: draw frames, at the host's frame time, until that has ended.
		for (int frame = 0; frame < 3; frame++) {
			idle(500);
			// View.getDrawingTime reads mDrawingTime, and drawing the view directly leaves it
			// unset, so each frame copies in the uptime that idle has advanced.
			ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime",
					SystemClock.uptimeMillis());
			screen.draw(new Canvas(bitmap));
		}
		try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
			// PNG is lossless, so the quality argument has no effect; target/ must already exist.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Saved target/menu.png");
	}
}
