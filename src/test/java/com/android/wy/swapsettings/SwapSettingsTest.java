/*
 * Robolectric tests that drive each job of the app from where a user starts it: Start.launch opens
 * the launcher activity, and the helpers click views, answer dialogs and press back, then check
 * texts, toasts and files. Every helper that acts runs the main looper afterwards, so handler work
 * is done before the asserts. All tests share the files /sdcard/swapfile and mysu and the
 * singleton in publicclass.self, which reset clears on both sides of each test. Swap state is read
 * back through getfreesize, the Swap: total of busybox free.
 */
package com.android.wy.swapsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, started where a user starts it, on the stand-in phone of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SwapSettingsTest {

	static final String SWAPFILE = "/sdcard/swapfile";
	/**
	 * Title of the dialog that a switch shows while mysu is absent, as the first-switch and
	 * restore tests both expect.
	 */
	static final String FIRST = "第一(或恢复后)开启SWAP 显示框:";

	/**
	 * Running before and after each test keeps files from one test out of the next; nulling self
	 * makes getself build a fresh instance on the current test's application context and files
	 * dir.
	 */
	@Before
	@After
	public void reset() {
		new File(SWAPFILE).delete();
		new File(publicclass.mysu).delete();
		new File("/tmp/busybox-swaps").delete();
		publicclass.self = null;
	}

	/** A 1 MB /sdcard/swapfile, marked by mkswap or left as zeros. */
	static void swapfile(boolean marked) throws Exception {
		// 1 << 20 zero bytes, so checkswapdata computes 1048576 / 1048576 = 1 and the screen shows
		// " SWAP大小:1".
		Files.write(Paths.get(SWAPFILE), new byte[1 << 20]);
		if (marked) {
			// Runs the host's mkswap from the PATH, and its exit code must be 0.
			assertEquals(0, new ProcessBuilder("mkswap", SWAPFILE).start().waitFor());
		}
	}

	/** mysu as an earlier getmyboot left it. */
	static void mysu() throws Exception {
		// COPY_ATTRIBUTES keeps the executable bit, and with the file present root() runs commands
		// through mysu instead of su.
		Files.copy(Paths.get("stubs/res/raw/sudo"), Paths.get(publicclass.mysu),
				StandardCopyOption.COPY_ATTRIBUTES);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		// checkedPerformClick returns performClick's result, so the assert also fails when no
		// click listener ran.
		assertTrue(shadowOf((View) a.findViewById(id)).checkedPerformClick());
		idle();
	}

	static void back(Activity a) {
		// A key press is a down event followed by an up event, so both are sent.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static String answer(int which) {
		// Only the most recent dialog is answered; its title is read before the click and returned
		// so the caller can check which dialog it was.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(d).getTitle().toString();
		d.getButton(which).performClick();
		idle();
		return title;
	}

	static String swapon() {
		// getfreesize gives "0" while swap is off; with the 1 MB swap file switched on it gives
		// "1024".
		return publicclass.getself(RuntimeEnvironment.getApplication()).getfreesize();
	}

	/**
	 * Delivers a broadcast as the phone does, to each receiver whose manifest filter takes it
	 * (Robolectric's own sendBroadcast drops the filters' data schemes).
	 */
	static void deliver(Intent broadcast) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// queryBroadcastReceivers matches the manifest filters with their data schemes; each match
		// is built by its no-arg constructor and its onReceive is called at once, on this thread.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor()
					.newInstance()).onReceive(app, broadcast);
		}
	}

	@Test
	public void startloadsandshowsswapsettings() throws Exception {
		swapfile(true);
		Activity s = Start.launch();
		assertTrue(s instanceof SwapSettings);
		assertEquals(" SWAP大小:1\nSWAP文件路径:/sdcard/swapfile", text(s, R.id.Txt01));
		assertEquals("没有开启", text(s, R.id.Txt02));
		assertEquals("开启", text(s, R.id.Button01));
		assertTrue(s.findViewById(R.id.Button01).isEnabled());
		// The first line of /proc/meminfo is the MemTotal line, and its second field is the number
		// that the Mem: and Total: rows show.
		String memtotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split(" +")[1];
		// The 24 cells of TextView01 to TextView24, six per row; null marks cells whose value
		// changes from run to run, which are skipped.
		String[] table = { "", "total", "used", "free", "shared", "buffers",
				"Mem:", memtotal, null, null, "0", null,
				"Swap:", "0", "0", "0", "", "",
				"Total:", memtotal, null, null, "", "" };
		for (int i = 0; i < 24; i++) {
			if (table[i] != null) {
				String name = String.format("TextView%02d", i + 1);
				assertEquals(name, table[i], text(s, s.getResources().getIdentifier(name, "id",
						s.getPackageName())));
			}
		}
	}

	@Test
	public void backwhileinitializingasksandnogoesontoswapsettings() throws Exception {
		// Only create() is called, so back is pressed while the init worker may still be running.
		mainapp m = (mainapp) Start.controller(Start.launcher()).create().get();
		back(m);
		assertEquals("你真的要退出!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The dialog stays open after the wait for wzid 3, and the activity must not finish until
		// the answer is given.
		Start.waitfor(() -> m.wzid == 3);
		assertFalse(m.isFinishing());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(m.isFinishing());
		assertEquals(SwapSettings.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noorcancelbeforeinitendsstillgoesontoswapsettings() throws Exception {
		for (boolean no : new boolean[] { true, false }) {
			mainapp m;
			// getself is static synchronized, so holding this lock keeps init from starting; the
			// no or cancel answer then arrives with wzid still 0, and init only runs once the
			// block exits.
			synchronized (publicclass.class) { // holds init back in getself
				m = (mainapp) Start.controller(Start.launcher()).create().get();
				back(m);
				if (no) {
					answer(DialogInterface.BUTTON_NEGATIVE);
				} else {
					ShadowAlertDialog.getLatestAlertDialog().cancel();
					idle();
				}
				assertEquals(0, m.wzid);
			}
			Start.waitfor(m::isFinishing);
			assertEquals(SwapSettings.class.getName(),
					shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void initfailureshowserrorandcloses() throws Exception {
		// A directory at the busybox path makes the FileOutputStream in copyraw throw, so intc
		// returns false and no next activity is started.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "busybox").mkdirs();
		Activity m = Start.controller(Start.launcher()).setup().get();
		Start.waitfor(m::isFinishing);
		assertEquals("初始化出错!无法运行!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void firstswitchinstallsmysuandswitcheson() throws Exception {
		swapfile(true);
		Activity s = Start.launch();
		// No mysu exists yet, so the click asks first; the positive answer runs getmyboot, and
		// swapon follows.
		click(s, R.id.Button01);
		assertEquals(FIRST, answer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(new File(publicclass.mysu).canExecute());
		assertEquals("已开启", text(s, R.id.Txt02));
		assertEquals("关闭", text(s, R.id.Button01));
		assertEquals("1024", swapon());
	}

	@Test
	public void switchwithmysutogglesandrefusesunmarkedfile() throws Exception {
		mysu();
		swapfile(true);
		Activity s = Start.launch();
		click(s, R.id.Button01);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("已开启", text(s, R.id.Txt02));
		click(s, R.id.Button01);
		assertEquals("没有开启", text(s, R.id.Txt02));
		assertNull(ShadowToast.getLatestToast());
		// Rewriting the file as plain zeros leaves it without the mkswap mark, so swapon exits
		// nonzero and the toast appears.
		swapfile(false);
		click(s, R.id.Button01);
		assertEquals("无ROOT权限!", ShadowToast.getTextOfLatestToast());
		assertEquals("没有开启", text(s, R.id.Txt02));
	}

	@Test
	public void makeswapfileofchosensize() throws Exception {
		Activity s = Start.launch();
		// No swap file exists, so the switch button starts disabled.
		assertFalse(s.findViewById(R.id.Button01).isEnabled());
		click(s, R.id.Button02);
		ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(10, pick.requestCode);
		Activity c = Start.controller(pick.intent).setup().get();
		// RadioButton01 picks 20 MB, checked below as 20 << 20 = 20971520 bytes.
		click(c, R.id.RadioButton01);
		assertTrue(c.isFinishing());
		shadowOf(s).receiveResult(pick.intent, shadowOf(c).getResultCode(),
				shadowOf(c).getResultIntent());
		ShadowActivity.IntentForResult progress = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(11, progress.requestCode);
		Activity o = Start.controller(progress.intent).setup().get();
		// Back is refused with a toast while dd is still running.
		back(o);
		assertEquals("正在运行!", ShadowToast.getTextOfLatestToast());
		assertFalse(o.isFinishing());
		Start.waitfor(() -> text(s, R.id.Txt01).startsWith(" SWAP大小:20\n"));
		assertEquals(20 << 20, new File(SWAPFILE).length());
		assertTrue(s.findViewById(R.id.Button01).isEnabled());
	}

	@Test
	public void restoreremovesmysusonextswitchasksagain() throws Exception {
		mysu();
		swapfile(true);
		Activity s = Start.launch();
		click(s, R.id.Button03);
		assertEquals("恢复", answer(DialogInterface.BUTTON_POSITIVE));
		assertFalse(new File(publicclass.mysu).exists());
		click(s, R.id.Button01);
		assertEquals(FIRST, answer(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("0", swapon());
	}

	@Test
	public void refreshshowswhatchanged() throws Exception {
		Activity s = Start.launch();
		swapfile(true);
		// The file is made after launch, so the text keeps the size 0 until refresh runs
		// checkswapdata again.
		assertTrue(text(s, R.id.Txt01).startsWith(" SWAP大小:0\n"));
		click(s, R.id.Button04);
		assertTrue(text(s, R.id.Txt01).startsWith(" SWAP大小:1\n"));
		assertTrue(s.findViewById(R.id.Button01).isEnabled());
	}

	@Test
	public void menushowsaboutandexitkills() throws Exception {
		Activity s = Start.launch();
		assertEquals("关于", shadowOf(s).getOptionsMenu().findItem(1).getTitle());
		assertTrue(shadowOf(s).clickMenuItem(1));
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(s.getString(R.string.app_name), about.getTitle());
		assertEquals(s.getString(R.string.myinfo), about.getMessage());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("退出", shadowOf(s).getOptionsMenu().findItem(2).getTitle());
		shadowOf(s).clickMenuItem(2);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void bootandmountswitchonwhenswapfileexists() throws Exception {
		Start.launch();
		Context app = RuntimeEnvironment.getApplication();
		Intent[] broadcasts = { new Intent(Intent.ACTION_BOOT_COMPLETED),
				new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")) };
		// Each broadcast is tried first without a swap file, when it must leave swap off, then
		// with a marked one; offswap afterwards lets the next broadcast start from off.
		for (Intent broadcast : broadcasts) {
			new File(SWAPFILE).delete();
			deliver(broadcast);
			assertEquals("0", swapon());
			swapfile(true);
			deliver(broadcast);
			assertEquals(broadcast.getAction(), "1024", swapon());
			publicclass.getself(app).offswap();
		}
	}
}
