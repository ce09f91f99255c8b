package com.android.wy.swapsettings;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Shared by every screen and the receiver: installs the busybox and sudo that the app ships, runs
 * commands as root and loads the swap data that SwapSettings shows.
 */
public class publicclass {

	/**
	 * The su copy that getmyboot installs in /system, so that swap is switched with no prompt, at
	 * boot too.
	 */
	static String mysu = "/system/xbin/mysu";

	/** Size of /sdcard/swapfile in MB, 0 when there is none. */
	static int swapfilesize;

	/** busybox free's lines, trimmed, blanks made one space, each behind a ",". */
	static String freeinfo;

	/** The Swap: total that busybox free gives, 0 while swap is off. */
	static int swapfreesize;

	static publicclass self;

	private Context context;

	private String busybox, sudo;

	private publicclass(Context context) {
		this.context = context;
		busybox = new File(context.getFilesDir(), "busybox").getPath();
		sudo = new File(context.getFilesDir(), "sudo").getPath();
	}

	static synchronized publicclass getself(Context context) {
		if (self == null) {
			self = new publicclass(context.getApplicationContext());
		}
		return self;
	}

	// ----装入 busybox (分两部分) 和 sudo
	boolean intc() {
		return copyraw(busybox, R.raw.busybox1, R.raw.busybox2)
				&& copyraw(sudo, R.raw.sudo);
	}

	private boolean copyraw(String path, int... ids) {
		try {
			OutputStream out = new FileOutputStream(path);
			byte[] buf = new byte[8192];
			for (int id : ids) {
				InputStream in = context.getResources().openRawResource(id);
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			out.close();
			return new File(path).setExecutable(true, false);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs cmd and returns its exit code, adding its output to out when out is given.
	 */
	private int run(StringBuilder out, String... cmd) {
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			for (String line; (line = r.readLine()) != null;) {
				if (out != null) {
					out.append(line).append('\n');
				}
			}
			return p.waitFor();
		} catch (Exception e) {
			return -1;
		}
	}

	// ----以ROOT运行, 有 mysu 时用 mysu
	private int root(String cmd) {
		return run(null, new File(mysu).exists() ? mysu : "su", "-c", cmd);
	}

	int getmyboot() {
		return root(busybox + " mount -o remount,rw /system && " + busybox + " cp "
				+ sudo + " " + mysu + " && " + busybox + " chmod 6755 " + mysu);
	}

	void unmyboot() {
		root(busybox + " mount -o remount,rw /system && " + busybox + " rm " + mysu);
	}

	int onswap() {
		return root(busybox + " swapon /sdcard/swapfile");
	}

	int offswap() {
		return root(busybox + " swapoff /sdcard/swapfile");
	}

	void mkswapfile(String sz) {
		root(busybox + " dd if=/dev/zero of=/sdcard/swapfile bs=1048576 count=" + sz
				+ " && " + busybox + " mkswap /sdcard/swapfile");
	}

	private String[] free() {
		StringBuilder out = new StringBuilder();
		run(out, busybox, "free");
		return out.toString().split("\n");
	}

	// ----SWAP 总数, 没开启时为 "0"
	String getfreesize() {
		return swaptotal(free());
	}

	private static String swaptotal(String[] lines) {
		for (String line : lines) {
			String[] f = line.trim().split(" +");
			if (f[0].equals("Swap:")) {
				return f[1];
			}
		}
		return "0";
	}

	void checkswapdata() {
		swapfilesize = (int) (new File("/sdcard/swapfile").length() / 1048576);
		String[] lines = free();
		String info = "";
		for (String line : lines) {
			info += "," + line.trim().replaceAll(" +", " ");
		}
		freeinfo = info;
		swapfreesize = Integer.parseInt(swaptotal(lines));
	}
}
