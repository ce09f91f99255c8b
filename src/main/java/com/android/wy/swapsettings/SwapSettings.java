/*
 * Main swap screen: it renders swap state kept in static fields of publicclass and lets the user
 * toggle swap, pick a size for a new swap file, undo the boot setup, or refresh. Creating a file
 * runs as a chain: creatswap returns a size to onActivityResult under request 10, openswap is
 * shown under request 11, a worker thread runs mkswapfile, and its message 10 to the handler
 * closes openswap and refreshes. Each refresh goes through checkswap, which reloads the data in
 * publicclass before checkswapui redraws from it.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class SwapSettings extends Activity implements View.OnClickListener {

	/**
	 * The 24 value cells TextView01 to TextView24, in the order onCreate adds them; checkswapui
	 * fills them by position, so this order decides which cell shows which word.
	 */
	private ArrayList<TextView> alltxt = null;

	private Button but1, but2, but3, but4;

	/**
	 * The size from the picker, kept in a field so the worker thread started in onActivityResult
	 * can read it.
	 */
	String sz;

	/**
	 * Created on the UI thread, so messages sent by the worker thread are handled there; what 10
	 * closes the openswap screen started under request 11 and redraws with fresh data.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				finishActivity(11);
				checkswap();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// --设列表
		alltxt = new ArrayList<TextView>();

		TextView ds = (TextView) findViewById(R.id.TextView01);
		alltxt.add(ds);
		TextView ds1 = (TextView) findViewById(R.id.TextView02);
		alltxt.add(ds1);
		TextView ds2 = (TextView) findViewById(R.id.TextView03);
		alltxt.add(ds2);
		TextView ds3 = (TextView) findViewById(R.id.TextView04);
		alltxt.add(ds3);
		TextView ds4 = (TextView) findViewById(R.id.TextView05);
		alltxt.add(ds4);
		TextView ds5 = (TextView) findViewById(R.id.TextView06);
		alltxt.add(ds5);
		TextView ds6 = (TextView) findViewById(R.id.TextView07);
		alltxt.add(ds6);
		TextView ds7 = (TextView) findViewById(R.id.TextView08);
		alltxt.add(ds7);
		TextView ds8 = (TextView) findViewById(R.id.TextView09);
		alltxt.add(ds8);
		TextView ds9 = (TextView) findViewById(R.id.TextView10);
		alltxt.add(ds9);
		TextView ds10 = (TextView) findViewById(R.id.TextView11);
		alltxt.add(ds10);
		TextView ds11 = (TextView) findViewById(R.id.TextView12);
		alltxt.add(ds11);
		TextView ds12 = (TextView) findViewById(R.id.TextView13);
		alltxt.add(ds12);
		TextView ds13 = (TextView) findViewById(R.id.TextView14);
		alltxt.add(ds13);
		TextView ds14 = (TextView) findViewById(R.id.TextView15);
		alltxt.add(ds14);
		TextView ds15 = (TextView) findViewById(R.id.TextView16);
		alltxt.add(ds15);
		TextView ds16 = (TextView) findViewById(R.id.TextView17);
		alltxt.add(ds16);
		TextView ds17 = (TextView) findViewById(R.id.TextView18);
		alltxt.add(ds17);

		TextView ds18 = (TextView) findViewById(R.id.TextView19);
		alltxt.add(ds18);
		TextView ds19 = (TextView) findViewById(R.id.TextView20);
		alltxt.add(ds19);
		TextView ds20 = (TextView) findViewById(R.id.TextView21);
		alltxt.add(ds20);
		TextView ds21 = (TextView) findViewById(R.id.TextView22);
		alltxt.add(ds21);
		TextView ds22 = (TextView) findViewById(R.id.TextView23);
		alltxt.add(ds22);
		TextView ds23 = (TextView) findViewById(R.id.TextView24);
		alltxt.add(ds23);

		but1 = (Button) findViewById(R.id.Button01);
		but1.setOnClickListener(this);
		but2 = (Button) findViewById(R.id.Button02);
		but2.setOnClickListener(this);

		but3 = (Button) findViewById(R.id.Button03);
		but3.setOnClickListener(this);

		but4 = (Button) findViewById(R.id.Button04);
		but4.setOnClickListener(this);

		// Draws the state already held in publicclass without reloading it; mainapp runs
		// checkswapdata before it opens this screen.
		checkswapui();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button01:
			// When the publicclass.mysu file is missing, the toggle goes through msgboxmy, which
			// runs getmyboot first and toggles only if that returns 0.
			File sufile = new File(publicclass.mysu);
			if (!sufile.exists()) {
				msgboxmy("第一(或恢复后)开启SWAP 显示框:",
						"开启SWAP时要读写'system'目\n录内的内容，以便开机重启\n时，自动开启SWAP，如果\n要恢复修改，请在程序卸载前，\n点'恢复'!", this);
			} else {
				int i = 0;
				// A free size of "0" is taken as swap off, so the button turns swap on; any other
				// value turns it off.
				if ("0".equals(publicclass.getself(getApplicationContext())
						.getfreesize())) {

					i = publicclass.getself(getApplicationContext())
							.onswap();
				} else {
					i = publicclass.getself(getApplicationContext())
							.offswap();
				}
				// A nonzero result from onswap or offswap is reported as missing root rights; the
				// screen is refreshed either way.
				if (i != 0) {
					Toast.makeText(getApplicationContext(), "无ROOT权限!",
							Toast.LENGTH_LONG).show();
				}
				checkswap();
			}
			break;
		case R.id.Button03:
			delmsgbox("恢复", "你真的要恢复!", this);
			break;
		case R.id.Button02:
			// Request code 10 routes the picker's result to the matching case in onActivityResult.
			Intent swapform = new Intent(SwapSettings.this, creatswap.class);
			startActivityForResult(swapform, 10);
			break;
		case R.id.Button04:
			checkswap();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				// Only RESULT_OK reaches here, and creatswap attaches a "size" extra to every OK
				// result, so the extras are present on this path.
				sz = data.getExtras().getString("size");
				// An empty size starts neither the progress screen nor the worker.
				if (!sz.equals("")) {
					Intent progress = new Intent(SwapSettings.this, openswap.class);
					// Request code 11 is the one the handler later passes to finishActivity.
					startActivityForResult(progress, 11);
					// mkswapfile runs off the UI thread so the progress screen stays responsive;
					// the views are updated only after the handler receives message 10.
					Thread thread = new Thread() {
						@Override
						public void run() {
							publicclass.getself(getApplicationContext())
									.mkswapfile(sz);

							Message msg = new Message();
							msg.what = 10;
							handler.sendMessage(msg);
						}
					};
					thread.start();
				}
			}
			break;
		}
	}

	/**
	 * Reload, then redraw; call this rather than checkswapui alone whenever swap state may have
	 * changed.
	 */
	public void checkswap() {
		publicclass.getself(getApplicationContext()).checkswapdata();
		checkswapui();
	}

	public void checkswapui() {
		// The toggle button is enabled only when a swap file of nonzero size is recorded.
		if (publicclass.swapfilesize > 0) {
			TextView ds = (TextView) findViewById(R.id.Txt01);
			ds.setText(" SWAP大小:" + publicclass.swapfilesize
					+ "\nSWAP文件路径:/sdcard/swapfile");
			but1.setEnabled(true);
		} else {
			TextView ds = (TextView) findViewById(R.id.Txt01);
			ds.setText(" SWAP大小:" + "0" + "\nSWAP文件路径:/sdcard/swapfile");
			but1.setEnabled(false);
		}
		// A free size of 0 shows swap as not on and labels the button to turn it on; any other
		// value labels it to turn it off.
		if (publicclass.swapfreesize == 0) {
			TextView ds = (TextView) findViewById(R.id.Txt02);
			ds.setText("没有开启");

			but1.setText("开启");

		} else {
			TextView ds = (TextView) findViewById(R.id.Txt02);
			ds.setText("已开启");

			but1.setText("关闭");

		}

		// freeinfo is read as comma-separated fields, and fields 1 to 4 are each split on spaces
		// into words, so it must hold at least five fields or the indexing below throws.
		String fno = publicclass.freeinfo;
		int Txt2 = 0;
		int Txt3 = 0, Txt4 = 0, Txt5 = 0;
		int il = 0;
		for (TextView txt : alltxt) {
			int i, j, k, ii;
			// i, j, k and ii are the word counts of fields 1 to 4; they are recomputed for every
			// cell but stay the same throughout the loop.
			i = fno.split(",")[1].split(" ").length;
			j = fno.split(",")[2].split(" ").length;
			k = fno.split(",")[3].split(" ").length;
			ii = fno.split(",")[4].split(" ").length;
			// Cell 0 is always blank; cells 1-5 take the words of field 1, cells 6-11 field 2,
			// 12-17 field 3 and 18-23 field 4, in order, and cells past a field's word count are
			// blanked. For example, if field 1 is "a b c", cells 1-3 show a, b, c and cells 4-5
			// are empty.
			if (il > 0) {

				if (il > 0 && il < 6) {
					if (Txt2 < i) {
						txt.setText(fno.split(",")[1].split(" ")[Txt2]);
					} else {
						txt.setText("");
					}
					Txt2++;
				}
				if (il > 5 && il < 12) {
					if (Txt3 < j) {
						txt.setText(fno.split(",")[2].split(" ")[Txt3]);
					} else {
						txt.setText("");
					}
					Txt3++;
				}
				if (il > 11 && il < 18) {
					if (Txt4 < k) {
						txt.setText(fno.split(",")[3].split(" ")[Txt4]);
					} else {
						txt.setText("");
					}
					Txt4++;
				}
				if (il > 17 && il < 24) {
					if (Txt5 < ii) {
						txt.setText(fno.split(",")[4].split(" ")[Txt5]);
					} else {
						txt.setText("");
					}
					Txt5++;
				}

			} else if (il == 0) {
				txt.setText("");
			}
			il++;
		}
	}

	/**
	 * Confirmation for the first toggle: Yes runs getmyboot and, only when it returns 0, toggles
	 * swap as Button01 does and then refreshes; a nonzero result at either step shows the no-root
	 * message. No does nothing.
	 */
	private void msgboxmy(String msgs, String msgs2, Context context) {
		new AlertDialog.Builder(context)
				.setTitle(msgs)
				.setMessage(msgs2)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								int i = publicclass.getself(
										getApplicationContext()).getmyboot();
								if (i != 0) {
									Toast.makeText(getApplicationContext(),
											"无ROOT权限!", Toast.LENGTH_LONG).show();
								} else {
									if ("0".equals(publicclass
											.getself(getApplicationContext())
											.getfreesize())) {

										i = publicclass
												.getself(
														getApplicationContext())
												.onswap();
									} else {
										i = publicclass
												.getself(
														getApplicationContext())
												.offswap();
									}
									if (i != 0) {
										Toast.makeText(
												getApplicationContext(),
												"无ROOT权限!",
												Toast.LENGTH_LONG).show();
									} else {
										checkswap();
									}
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	/**
	 * Restore confirmation: Yes calls unmyboot, ignoring its result, then reloads and redraws.
	 */
	private void delmsgbox(String msgs, String msgs2, Context context) {
		new AlertDialog.Builder(context).setTitle(msgs).setMessage(msgs2)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						publicclass.getself(getApplicationContext())
								.unmyboot();
						checkswap();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	// 创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 1 and 2 are the ones matched in onOptionsItemSelected.
		menu.add(0, 1, 0, "关于");
		menu.add(0, 2, 1, "退出");
		return true;
	}

	// 菜单选中事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			new AlertDialog.Builder(this).setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.myinfo)).show();
			break;
		case 2:
			// Kills the whole process rather than just finishing this activity.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		return true;
	}

}
