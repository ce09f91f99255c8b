/*
 * Untitled progress screen that SwapSettings opens under request 11 while the swap file is built,
 * and later closes with finishActivity(11).
 */
package com.android.wy.swapsettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

public class openswap extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置没标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before the content view is set.
		setContentView(R.layout.open);
	}

	// ----捕获back按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		// Back only shows a busy notice and is not passed to super, so it cannot close this
		// screen.
		case KeyEvent.KEYCODE_BACK:
			Toast.makeText(getApplicationContext(), "正在运行!", Toast.LENGTH_LONG)
					.show();
			break;
		default:
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}


}
