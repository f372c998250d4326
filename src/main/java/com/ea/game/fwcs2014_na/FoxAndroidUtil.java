package com.ea.game.fwcs2014_na;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FoxAndroidUtil {

	public static class SystemPropertyNames {
		static final String http_proxy_host = "http.proxyHost";
		static final String http_proxy_port = "http.proxyPort";
	}

	public static String getSettingHttpProxyHost() {
		final String http_proxy_host = System.getProperty(SystemPropertyNames.http_proxy_host);
		
		// Ensure valid value is set, or empty string if none.
		return ((http_proxy_host == null) || http_proxy_host.isEmpty()) ? "" : http_proxy_host;
	}
	
	public static String getSettingHttpProxyPort() {
		final String http_proxy_port = System.getProperty(SystemPropertyNames.http_proxy_port);
		
		// Ensure valid value is set, or empty string if none.
		return ((http_proxy_port == null) || http_proxy_port.isEmpty()) ? "" : http_proxy_port;
	}
	
	@SuppressWarnings("deprecation")
	public static String getFreeDiskSpace(String path) {
		File file = new File(path);
		StatFs stat = new StatFs(file.getPath());
		// The block size is widened before multiplying, so the product is a long and does not
		// overflow int. For example, 4096 × 1,000,000 = 4,096,000,000 is above the int maximum.
		// The result is a byte count as a decimal string.
		long availableBytes = (long) stat.getBlockSize() * stat.getAvailableBlocks();

		return Long.toString(availableBytes);
	}

	/**
	 * This reads a public static field by reflection. Any failure, such as an unknown name, is
	 * logged and gives "". A null field value gives "null".
	 */
	private static String getStaticFieldValue(Class<?> classObj, String fieldName) {
		String fieldValue = "";
		try
		{
			Object value = classObj.getField(fieldName).get(null);
			fieldValue = String.valueOf(value);
		}
		catch (Exception e)
		{
			Log.e("FOXAndroidUtil", e.toString());
		}
		
		return fieldValue;
	}
	
	/**
	 * getBuildInfo("MODEL") returns the text of Build.MODEL.
	 */
	public static String getBuildInfo(String fieldName) {
		return getStaticFieldValue(Build.class, fieldName);
	}
	
	/**
	 * getBuildVersionInfo("SDK_INT") returns the API level as text, for example "19".
	 */
	public static String getBuildVersionInfo(String fieldName) {
		return getStaticFieldValue(Build.VERSION.class, fieldName);
	}
	
	public static void showAppRaterDialog(final boolean force) {		
		// Only receivers registered through LocalBroadcastManager in this process get this event.
		Intent popupEvent = new Intent(FoxClient.MSG_SHOW_APPRATER_DIALOG);		
		popupEvent.putExtra("force", force);		
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(FoxClient.getContext());
		manager.sendBroadcast(popupEvent);

	}

	/**
	 * This changes the apprater timer for launching without resetting the rest of apprater data.
	 */
	public static void resetAppRaterReminderTimer() {

		// Only first_launch_time in the app_rater6 file is rewritten, and the other rater values
		// stay as they are.
		SharedPreferences prefs = FoxClient.getContext().getSharedPreferences("app_rater6", 0);
		SharedPreferences.Editor editor = prefs.edit();
		if (editor != null){
			long now = System.currentTimeMillis();	
			editor.putLong("first_launch_time", now);

    		// Apply the changes.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
    			// apply() only exists from API 9, so older devices use commit().
    			editor.commit();
    		} else {
    			editor.apply();
    		}
    	}
    }
	
	public static void resetAppRater() {

		Intent resetEvent = new Intent(FoxClient.MSG_RESET_APPRATER);		
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(FoxClient.getContext());
		manager.sendBroadcast(resetEvent);
	}
	
	public static String getExternalFileDirectory() {
		// This is null when external storage is unavailable, which gives "".
		final File dir = FoxClient.getContext().getExternalFilesDir(null);
		String dirPath = "";

		if (null != dir) {
			dirPath = dir.getPath();
		}

		return dirPath;
	}

	public static void moveTaskToBack() {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		FoxClient.getContext().startActivity(intent);
	}


	/**
	 * For Android only.
	 * Uses logcat to read the android log and returns its text.
	 * @return String
	 */
	public static String showAndroidLog() {
		Log.e("cocos2d-x", "Opening android log");
		List<String> args = new ArrayList<String>();

		// logcat -d dumps the log and exits instead of continuing to run, we just want to read the data.
		args.add("logcat");
		args.add("-d");

		String returnValue = "";

		Process process = null;
		try {
			process = Runtime.getRuntime().exec(args.toArray(new String[0]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()),1024);
			StringBuilder log = new StringBuilder();
			String line;

			while ((line = bufferedReader.readLine()) != null)
			{
				// Only the text after the last colon is kept. For example, "D/Tag( 12): a: b"
				// yields " b".
				String[] parts = line.split(":");
				log.append(parts[parts.length - 1] + "\n");
			}
			returnValue =  log.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Destroying the process also closes its streams, which the reader reads.
			if (process != null) {
				process.destroy();
			}
		}

		return returnValue;
	}
}
