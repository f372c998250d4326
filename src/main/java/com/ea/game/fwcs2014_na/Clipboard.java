/*
 * Copies text to and reads text from the system clipboard for the native game code, always doing
 * the clipboard work on the activity's UI thread. setText posts the write and returns without
 * waiting, while getText wraps the read in a FutureTask and blocks until the UI thread has run it.
 * Both take the activity from the Cocos2dx context. Both use the older text-only clipboard manager
 * below Honeycomb and the ClipData-based one from Honeycomb on.
 */
package com.ea.game.fwcs2014_na;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Clipboard {	
	
	public static void setText(final String text) {	
		Log.d("Clipboard", "setText:" + text);
		final Activity activity = (Activity)Cocos2dxActivity.getContext();		
		// The write is queued to the UI thread, and setText returns before the clipboard has
		// changed.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						setTextUsingTextClipboardManager(activity, text);
				} else {
						setTextUsingContentClipboardManager(activity, text);
				}
			}
		});
	}	
	
	@SuppressWarnings("deprecation")
	private static void setTextUsingTextClipboardManager(Context context, String text)	{
		Log.d("Clipboard", "setTextUsingTextClipboardManager:" + text);
		android.text.ClipboardManager cm = (android.text.ClipboardManager)context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		cm.setText(text);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void setTextUsingContentClipboardManager(Context context, String text){
		Log.d("Clipboard", "setTextUsingContentClipboardManager:" + text);
		android.content.ClipboardManager cm = (android.content.ClipboardManager)context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// The label "text" only describes the clip; the clipboard content is the second argument.
		android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
		cm.setPrimaryClip(clip);
	}
	
	/**
	 * The read runs on the UI thread, and the caller waits for its text. The version split
	 * matches setText.
	 */
	public static String getText()	{
		Log.d("Clipboard", "getText");
		final Activity activity = (Activity)Cocos2dxActivity.getContext();
		FutureTask<String> read = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							return getTextUsingTextClipboardManager(activity);
				} else {
							return getTextUsingContentClipboardManager(activity);
				}
			}
		});
		activity.runOnUiThread(read);
		// get() blocks the calling thread until the UI thread has run call(); an interruption or
		// an exception thrown by the read returns an empty string instead.
		try {
			return read.get();
		} catch (Exception e) {
			return "";
		}
	}	
	
	@SuppressWarnings("deprecation")
	private static String getTextUsingTextClipboardManager(Context context)	{
		Log.d("Clipboard", "getTextUsingTextClipboardManager");
		android.text.ClipboardManager cm = (android.text.ClipboardManager)context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		CharSequence chars = cm.getText();
		// A null CharSequence, as for an empty clipboard, becomes "" so callers never receive
		// null.
		return (chars == null) ? "" : chars.toString();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static String getTextUsingContentClipboardManager(Context context){
		Log.d("Clipboard", "getTextUsingContentClipboardManager");
		android.content.ClipboardManager cm = (android.content.ClipboardManager)context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// The primary clip is null when the clipboard is empty
		android.content.ClipData primaryClip = cm.getPrimaryClip();
		// Only the first item is read, and any further items in the clip are ignored.
		android.content.ClipData.Item item = (primaryClip == null) ? null : primaryClip.getItemAt(0);
		String text;
		if(item == null)	{
			text = "";
		} else {
			// An item that holds only a URI or an intent has no text, so null again maps to "".
			CharSequence chars = item.getText();
			text = (chars == null) ? "" : chars.toString();
		}		
		return text;
	}
}
