/*
 * Opens the platform SMS composer with a prefilled message body and no recipient filled in.
 */
package com.ea.game.fwcs2014_na;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Sms {
	public static void send(String msg) {
        // FoxClient's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)FoxClient.getContext();
		String url = "smsto:";
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
		i.putExtra("sms_body", msg);
		i.putExtra("compose_mode", true);
		activity.startActivity(i);
	}
}
