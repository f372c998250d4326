/*
 * Opens a chooser of apps that can send a plain-text email built from a subject, a body, an
 * optional recipient and an optional attached file. A null or empty address or path is left out of
 * the intent rather than sent as an empty extra.
 */
package com.ea.game.fwcs2014_na;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class Email {

	public static void send(final String title, final String message, final String toAddress, final String attachedFilePath) {
		Activity activity = (Activity)FoxClient.getContext();

	    Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
	    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
	    
	    if (toAddress != null && toAddress.length() > 0) {
	    	emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {toAddress});
	    }
	    if (attachedFilePath != null && attachedFilePath.length() > 0) 	{
	    	emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			File myFile = new File(attachedFilePath);
			// The file is made readable by every user, not just its owner, so the receiving app
			// can open it through the file URI.
			myFile.setReadable(true, false);
			Uri uri = Uri.fromFile(myFile);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		}

	    activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
}
