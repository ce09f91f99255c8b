/*
 * On boot completion or media mount, calls onswap if /sdcard/swapfile exists, ignoring its result;
 * any other action does nothing.
 */
package com.android.wy.swapsettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class myReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String myaction = intent.getAction();
		if (myaction.equals("android.intent.action.MEDIA_MOUNTED")) {
			File file = new File("/sdcard/swapfile");
			// Both branches run the same existence check and the same call.
			if (file.exists()) {
				publicclass.getself(context)
						.onswap();
			}
		} else if (myaction.equals("android.intent.action.BOOT_COMPLETED")) {
			File file = new File("/sdcard/swapfile");
			if (file.exists()) {
				publicclass.getself(context)
						.onswap();
			}
		}
	}
}
