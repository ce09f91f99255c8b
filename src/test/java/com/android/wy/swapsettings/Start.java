package com.android.wy.swapsettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, run by the README's start command: starts the app by the launcher activity that
 * its manifest names, as a phone's launcher does, and prints the screen that it ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** The activity that intent names, before its onCreate. */
	static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent);
	}

	static Intent launcher() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Runs the main looper, where worker threads report back, until done holds (10 s at most). */
	static void waitfor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the launcher activity, lets its init finish and opens the activity it starts. */
	static Activity launch() throws Exception {
		Activity first = controller(launcher()).setup().get();
		waitfor(first::isFinishing);
		return controller(shadowOf(first).getNextStartedActivity()).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println(activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	/** Prints each text of the screen on a line of its own, a table row's texts on one line. */
	private static void print(View v) {
		if (v instanceof TextView) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof TableRow) {
			String row = "";
			for (int i = 0; i < ((TableRow) v).getChildCount(); i++) {
				row += String.format("%-10s", ((TextView) ((TableRow) v).getChildAt(i)).getText());
			}
			System.out.println(row);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
