/*
 * Checks connectivity and installed packages, builds intents that open a store page, and hashes
 * strings, bytes and files into lowercase hex. The network checks feed the intent builders: each
 * builder can return null when a network is required but isNetworkAvailable says none is usable.
 * The builders join a prefix with a package name or an invite string, then pin the intent to the
 * activity owned by marketPackage when one resolves. The hash methods share one static
 * MessageDigest, created in a static block, and are synchronized so that only one call at a time
 * resets and fills it.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vallalia.pool.knows.InMobiApp;

import ads.text.XorCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class NetworkPackageHelper {
	/**
	 * Package name compared against resolved activities when choosing a component, and checked by
	 * isMarketInstalled.
	 */
	private static String marketPackage = "";
	/**
	 * Prefix for the URIs built by the invite intent methods; pageUriPrefix serves
	 * createDetailsIntent.
	 */
	public static String detailsUriPrefix = "";
	private static String pageUriPrefix = "";

	static {
		// Filled once when the class loads, before any static method can read these fields.
		marketPackage = XorCipher.xorToString(new byte[] {}, "");
		detailsUriPrefix = XorCipher.xorToString(new byte[] {}, "");
		pageUriPrefix = XorCipher.xorToString(new byte[] {}, "");
	}

	/**
	 * Requires an active network that reports itself available, and then at least one connected
	 * network found by scanning all networks.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(XorCipher.xorToString(new byte[] {}, ""));
		if (cm == null) {
			return false;
		}

		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}

		if (!info.isAvailable()) {
			return false;
		}

		// On API 21 and later each Network is checked for the CONNECTED state, so an active
		// network that is still connecting does not count.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Determine the current network state, ignoring VPN networks.
			Network[] networks = cm.getAllNetworks();
			for (Network n : networks) {
				NetworkInfo nInfo = cm.getNetworkInfo(n);
				if (nInfo != null) {
					if (nInfo.getType() != ConnectivityManager.TYPE_VPN
							&& nInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
						return true;
					}
				}
			}
		} else {
			// Before API 21 any connected entry counts, VPN included.
			NetworkInfo[] nis = cm.getAllNetworkInfo();
			if (nis == null) {
				return false;
			}
			for (NetworkInfo ni : nis) {
				if (ni.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlike isNetworkAvailable, this ignores the active network and, on API 21 and later, also
	 * accepts a connected VPN.
	 */
	public static boolean isAnyNetworkConnected(Context context) {

		// Before API 21 only the Wi-Fi and mobile types are queried; a connected Wi-Fi network
		// returns true before mobile is checked.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(XorCipher.xorToString(new byte[] {}, ""));

			if (connectivityManager != null) {

				NetworkInfo mobileNetwork = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetwork = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (wifiNetwork.isConnected()) {
					return true;
				} else if (mobileNetwork != null && mobileNetwork.isConnected()) {
					return true;
				}else if (wifiNetwork.isConnected() && mobileNetwork.isConnected()) {
					return true;
				} else if (wifiNetwork.isConnected() && mobileNetwork.isConnected()==false) {
					return true;
				} else if (wifiNetwork.isConnected()==false) {
					if(mobileNetwork != null && mobileNetwork.isConnected()){
						return true;
					}
				}
			}
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(XorCipher.xorToString(new byte[] {}, ""));
			if (connectivityManager != null) {

				// Returns true on the first connected network of any type; an empty array falls
				// through to false.
				Network[] networks = connectivityManager.getAllNetworks();

				for (int i = 0; i < networks.length; i++) {

					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);

					if (networkInfo != null && networkInfo.isConnected()) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	public static boolean isMarketInstalled(Context context) {
		return isPackageInstalled(context, marketPackage);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {

		// A null context or a null or empty name returns false without calling the package
		// manager.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, so
			// reaching the next line means it is.
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static Context createPackageContext(Context context, String packageName) {
		Context pkgContext = null;
		try {
			// CONTEXT_IGNORE_SECURITY lets the context load another package's code and resources;
			// any of the caught failures yields null, which callers must check.
			pkgContext = context.createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (NullPointerException e) {
			pkgContext = null;
		} catch (PackageManager.NameNotFoundException e) {
			pkgContext = null;
		} catch (Resources.NotFoundException e) {
			pkgContext = null;
		}
		return pkgContext;
	}

	public static long getFirstInstallTime(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			// firstInstallTime is in milliseconds since the epoch; a missing package returns 0
			// instead.
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		return packageInfo.firstInstallTime;
	}

	public static void startActivitySafely(Context context, Intent intent) {
		// A null intent does nothing, and any exception from startActivity, such as no activity
		// matching, is dropped without a result.
		if (intent == null) {
			return;
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Same as startActivitySafely, but the result comes back to the activity under requestCode.
	 */
	public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		if (intent == null) {
			return;
		}
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
		}
	}

	public static Intent getMarketIntent(Context context, String packageName) {
		// The package name is used as the invite source and a usable network is required, so the
		// result may be null.
		return createInviteIntent(context, packageName, true);
	}	

	public static Intent createDetailsIntent(Context context, String packageName, boolean needNetworkAvailable) {
		// With needNetworkAvailable false the intent is built even when offline.
		if (needNetworkAvailable && !isNetworkAvailable(context)) {
			return null;
		}
		Intent intent = new Intent(XorCipher.xorToString(new byte[] {}, ""), Uri.parse(pageUriPrefix + packageName));
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		// The first activity owned by marketPackage becomes the explicit target; with no match the
		// intent stays implicit and the system picks a handler.
		for (ResolveInfo resolveInfo : activities) {
			if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName, marketPackage)) {
				intent.setComponent(new ComponentName(
						resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name));
				break;
			}
		}
		return intent;
	}

	public static Intent createInviteIntent(Context context, String source, boolean needNetworkAvailable) {
		if (needNetworkAvailable && !isNetworkAvailable(context)) {
			return null;
		}
		String uri = null;
		String appName = context.getPackageName();
		// Drops the first four characters of the own package name: com.example.app becomes
		// example.app, then example_app after the dot replacement.
		if (appName.length() > 4) {
			appName = appName.substring(4, appName.length());
		}
		appName = appName.replace('.', '_' );

		// Example: source com.other.game gives source, separator, example_app and, when
		// INVITE_CODE is set, a second separator and that code; an empty source or one equal to
		// the own package falls back to the own package name alone.
		if (!TextUtils.isEmpty(source) && !TextUtils.equals(source, context.getPackageName())) {
			uri = source + XorCipher.xorToString(new byte[] {}, "") + appName;
			String inviteCode = InMobiApp.INVITE_CODE;
			if (!TextUtils.isEmpty(inviteCode)) {
				uri = uri + XorCipher.xorToString(new byte[] {}, "") + inviteCode;
			}
		} else {
			uri = context.getPackageName();
		}
		// Component selection below matches createDetailsIntent.
		Intent intent = new Intent(XorCipher.xorToString(new byte[] {}, ""), Uri.parse(detailsUriPrefix + uri));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : activities) {
			if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName, marketPackage)) {
				intent.setComponent(new ComponentName(
						resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name));
				break;
			}
		}
		return intent;
	}

	/**
	 * Unlike createInviteIntent, the caller supplies the code and the app-name segment is left
	 * out; an empty inviteCode still gets its separator.
	 */
	public static Intent createInviteIntentWithCode(Context context, String source, String inviteCode, boolean needNetworkAvailable) {
		if (needNetworkAvailable && !isNetworkAvailable(context)) {
			return null;
		}
		String uri = null;
		if (!TextUtils.isEmpty(source) && !TextUtils.equals(source, context.getPackageName())) {
			uri = source + XorCipher.xorToString(new byte[] {}, "") + inviteCode;
		} else {
			uri = context.getPackageName();
		}

		Intent intent = new Intent(XorCipher.xorToString(new byte[] {}, ""), Uri.parse(detailsUriPrefix + uri));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : activities) {
			if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName, marketPackage)) {
				intent.setComponent(new ComponentName(
						resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name));
				break;
			}
		}
		return intent;
	}

	/**
	 * Reads the whole stream as text with the platform default charset; an IOException ends
	 * reading and returns what was read so far.
	 */
	public static String readStream(InputStream inStream) {
		InputStreamReader inputReader = new InputStreamReader( inStream);
		BufferedReader reader = new BufferedReader(inputReader);
		char[] tempchars = new char[1024];
		StringBuilder result = new StringBuilder("");
		try {
			int size = 0;
			// Reads up to 1024 chars per pass until read signals end of stream with -1.
			while ((size = reader.read(tempchars)) > 0) {
				result.append(tempchars, 0, size);
			}
		} catch (IOException e) {
		} finally {
			// Closing the BufferedReader also closes the InputStreamReader and the stream beneath
			// it.
			try {
				reader.close();
				inputReader.close();
			} catch (IOException e) {
				
			}
		}
		return result.toString();
	}

	public static String hashString(String key) {
		// Uses the platform default charset, so the same string can hash differently across
		// charsets.
		return hashBytes(key.getBytes());
	}
	
	public static boolean isHashEqual(String key, String hash) {
		// The expected hash must be lowercase hex, as produced by toHexString.
		return hashString(key).equals(hash);
	}
	
	/**
	 * Static synchronized methods lock the class, so hashFile and hashBytes never interleave their
	 * use of the shared digest.
	 */
	public static synchronized String hashFile(File f) throws IOException {
		InputStream fis = new FileInputStream(f);
		byte[] buffer = new byte[1024];
		int size = 0;
		// Resetting first discards any state left by an earlier call before new bytes are fed in.
		digest.reset();
		try {
			while ((size = fis.read(buffer)) > 0) {
				digest.update(buffer, 0, size);
			}
		} finally {
			fis.close();
		}

		return toHexString(digest.digest());
	}
	
	public static synchronized String hashBytes(byte[] key) {
		digest.reset();
		digest.update(key);
		return toHexString(digest.digest());
	}
	
	/**
	 * Shared by hashFile and hashBytes; it is only safe to touch inside their synchronized bodies.
	 */
	protected static MessageDigest digest = null;
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	static {
		try {
			digest = MessageDigest.getInstance(XorCipher.xorToString(new byte[] {}, ""));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	private static String toHexString(byte[] md5) {
		return encodeHex(md5, 0, md5.length);
	}
	
	/**
	 * Each byte becomes two chars, so the buffer is sized at twice dataLength.
	 */
	private static String encodeHex(byte[] data, int dataOffset, int dataLength) {
		StringBuffer buf = new StringBuffer(dataLength * 2);

		int end = dataLength + dataOffset;
		for (int i = dataOffset; i < end; ++i) {
			appendHexByte(data[i], buf);
		}

		return buf.toString();
	}

	private static void appendHexByte(byte b, StringBuffer buf) {
		// Example: byte 0xA7 is negative but & 0xf0 gives 0xA0, shifted to 10, so digit1 is 'a'; &
		// 0xf gives 7, so the pair is "a7".
		char digit1 = hexDigits[(b & 0xf0) >> 4];
		char digit2 = hexDigits[b & 0xf];
		buf.append(digit1);
		buf.append(digit2);
	}
}
