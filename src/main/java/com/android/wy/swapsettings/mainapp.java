/*
 * Start-up screen: a worker thread gets the publicclass instance and runs intc, then checkswapdata
 * if intc succeeds, and posts 11 to the handler; a null instance or a false intc posts 10 instead.
 * The handler records the outcome in wzid (2 failed, 3 ready) and either opens SwapSettings or
 * shows an error and finishes. While the exit dialog is up (exitid 1), the handler does neither,
 * and that dialog's buttons act on wzid instead.
 */
package com.android.wy.swapsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

public class mainapp extends Activity {
	/**
	 * 0 while init runs; 2 after init failed, 3 after it succeeded.
	 */
	int wzid = 0;
	/**
	 * Set to 1 while the exit dialog is shown. The handler then leaves navigation to that dialog,
	 * which acts on wzid; No or cancel before init ends sets it back to 0.
	 */
	int exitid;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				wzid = 2;
				// While the exit dialog is open, the error is not shown here; No or cancel on that
				// dialog then kills the process.
				if (exitid != 1) {
					Toast.makeText(getApplicationContext(), "初始化出错!无法运行!",
							Toast.LENGTH_LONG).show();
					wzid = 2;
					mainapp.this.finish();
				}
				break;
			case 11:
				wzid = 3;
				if (exitid != 1) {
					Intent swapform = new Intent(mainapp.this,
							SwapSettings.class);
					startActivity(swapform);
					mainapp.this.finish();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainapp);
		System.out.println("ok-1");

		Thread thread = new Thread() {
			@Override
			public void run() {
				// Init runs off the UI thread; every outcome reaches the views only through the
				// handler.
				publicclass pbmd = publicclass.getself(getApplicationContext());

				if (pbmd != null) {
					System.out.println("ok0");
					if (!pbmd.intc()) {

						Message msg = new Message();
						msg.what = 10;
						handler.sendMessage(msg);
					} else {
						publicclass.getself(getApplicationContext())
								.checkswapdata();

						Message msg = new Message();
						msg.what = 11;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = 10;
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}

	// ----捕获back按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back opens the exit dialog only while init is still running and does nothing
			// afterwards; it is never passed to super.onKeyDown.
			if (wzid < 2) {
				exitid = 1;
				delmsgbox("退出!", "你真的要退出!", this);
			}
			break;
		default:
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	// ----退出的确认
	private void delmsgbox(String msgs, String msgs2, Context context) {
		new AlertDialog.Builder(context).setTitle(msgs).setMessage(msgs2)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					// Yes ends the process whatever stage init has reached.
					public void onClick(DialogInterface dialog, int whichButton) {
						android.os.Process.killProcess(android.os.Process.myPid());
						mainapp.this.finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					// No carries on with what init decided: SwapSettings for wzid 3, process exit
					// for wzid 2; before that, the handler acts once init ends.
					public void onClick(DialogInterface dialog, int whichButton) {
						exitid = 0;
						if (wzid == 3) {
							Intent swapform = new Intent(mainapp.this,
									SwapSettings.class);
							startActivity(swapform);
							mainapp.this.finish();
						} else if (wzid == 2) {
							android.os.Process.killProcess(android.os.Process.myPid());
							mainapp.this.finish();
						}
					}

				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					// Dismissing the dialog acts like No: it clears exitid and follows wzid.
					public void onCancel(DialogInterface dialog) {
						exitid = 0;
						if (wzid == 3) {
							Intent intent = new Intent(mainapp.this,
									SwapSettings.class);
							startActivity(intent);
							mainapp.this.finish();
						} else if (wzid == 2) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				}).show();
	}

}
