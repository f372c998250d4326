package com.ea.game.fwcs2014_na;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * This class delivers a text message to the Line app via URL.
 */
public class Line {

    /**
     * Sends a text to LINE via its URL, targeting the LINE app if it is installed.
     * @param message The message which want to send to LINE
     */
    public static void send(String message) {
        Activity activity = (Activity)FoxClient.getContext();
        // The message is percent-encoded into the URL.
        String lineUrl = String.format("http://line.me/R/msg/text/?%s", Uri.encode(message));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lineUrl));
        List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(intent, 0);
        // If several installed LINE packages match, the last one found is targeted. If none match,
        // any handler of the URL may open it.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("jp.naver.line")) {
                intent.setPackage(info.activityInfo.packageName);
            }
        }
        activity.startActivity(intent);
    }
}
