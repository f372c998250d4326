/*
 * Drives Facebook login and sharing through the SDK's active session, using the status callback
 * and UI helper that FoxClient supplies. Share parameters arrive as one string of keys and values
 * joined by a delimiter, which createBundleFromString turns into a Bundle. showShareDialog tries
 * the native share dialog. On a FacebookException it falls back to showWebFeedDialog with the same
 * string, which builds the web dialog on the UI thread.
 */
package com.ea.game.fwcs2014_na;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

public class Facebook
{
	public static void login()
	{
		final Activity activity = (Activity)FoxClient.getContext();
		final Session session = Session.getActiveSession();

		// A session that is neither opened nor closed is still new, so it is opened for reading
		// with only the public profile permission. Otherwise a fresh active session is opened with
		// the login UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(activity)
			    .setPermissions(Arrays.asList("public_profile"))
			    .setCallback(FoxClient.getFacebookSessionStatusCallback()));
		} else {
			Session.openActiveSession(activity, true, FoxClient.getFacebookSessionStatusCallback());
		}	
	}

	public static boolean hasOpenSession()	{
		Session session = Session.getActiveSession();
		return session.isOpened();
	}

	/**
	 * Falls back to the web feed dialog when the native share dialog cannot be used.
	 */
	public static void showShareDialog(final String pairsJson, final String delimiter)	{

		try	
		{
			Bundle params = createBundleFromString(pairsJson, delimiter);
			final Activity activity = (Activity)FoxClient.getContext();
			FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(activity);

			// Only the five recognised keys are applied; any other key in the string is skipped.
			Iterator<String> keys = params.keySet().iterator();			
			while (keys.hasNext()) {
				String key = keys.next();				
				if (key.equals("link")) {
					builder.setLink(params.getString(key));
				} 
				else if (key.equals("name")) {
					builder.setName(params.getString(key));
				} 
				else if (key.equals("caption")) {
					builder.setCaption(params.getString(key));
				}
				else if (key.equals("description")) {
					builder.setDescription(params.getString(key));
				}
				else if (key.equals("picture")) {
					builder.setPicture(params.getString(key));
				}
			}

			FacebookDialog shareDialog = builder.build();
			UiLifecycleHelper uiHelper = FoxClient.getFacebookUiHelper();
			// The pending call from present() is handed to the shared UI helper so the dialog's
			// result can be matched to it later.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} 
		catch (FacebookException exception) {
			// A FacebookException from anywhere in the try block sends the raw string to the web
			// feed dialog, which parses it again.
			showWebFeedDialog(pairsJson, delimiter);
		}
	}

	public static void showWebFeedDialog(final String urlKeysAndValues, final String delimiter)	
	{
		final Bundle params = createBundleFromString(urlKeysAndValues, delimiter);
		
		Activity activity = (Activity)FoxClient.getContext();
		activity.runOnUiThread(new Runnable() 
		{
			@SuppressWarnings("deprecation")
			public void run() 
			{		
				// The dialog is built inside run, on the UI thread, with whatever session is
				// active at that moment.
				WebDialog webDialog = new WebDialog.FeedDialogBuilder(FoxClient.getContext(), Session.getActiveSession(), params).build();        
				webDialog.show();
			}
		});
	}
	
	/**
	 * Splits the string by the delimiter into alternating keys and values.
	 */
	private static Bundle createBundleFromString(String str, String delimiter)
	{
		Bundle bundle = new Bundle();
		// Pattern.quote makes the delimiter match literally, so "|" or "." is not read as a
		// regular expression.
		String[] parts = str.split(Pattern.quote(delimiter));
		
		// An odd count means a key lacks its value, and then the Bundle stays empty. Because split
		// drops trailing empty strings, "name|Goal|caption|" also counts as odd.
		if (parts.length % 2 != 0) {
			Log.d(Facebook.class.getName(), "Not enough key value pairs.");		
		}
		else {
			for (int i=0; i<parts.length; i++) {
				// The ++i steps past the value, so each pass consumes one pair:
				// "name|Goal|caption|Win" gives name=Goal and caption=Win, and a repeated key
				// keeps its later value.
				bundle.putString(parts[i], parts[++i]);
			}
		}
		
		return bundle;
	}
}
