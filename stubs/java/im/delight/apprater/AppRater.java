/*
 * show() adds one launch to the count in the app_rater6 preferences and records the first launch
 * time once. It opens the dialog when both the launch and the day thresholds are met; with the
 * defaults, that is the fifth launch at least three days after the first. Rate and Never set the
 * do-not-show flag, and after that show() stops counting. Later moves the stored first launch so
 * that the day check passes again once the remind period is over.
 */
package im.delight.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Replacement for the AppRater library, which no registry here serves. show() counts the app's
 * launches and, once enough launches and days have passed, asks the user to rate the app in its
 * store.
 */
public class AppRater {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    protected final Context mContext;
    protected final String mPrefGroup = "app_rater6";
    protected final String mPreference_launchCount = "launch_count";
    protected final String mPreference_firstLaunch = "first_launch_time";
    protected final String mPreference_dontShow = "flag_dont_show";

    private int mLaunchesBeforePrompt = 5;
    private int mDaysBeforePrompt = 3;
    private int mRemindPeriod = 2;
    private int mTitle;
    private int mExplanation;
    private int mButtonNow;
    private int mButtonLater;
    private int mButtonNever;

    public AppRater(Context context) {
        mContext = context;
    }

    public void setPhrases(int title, int explanation, int buttonNow, int buttonLater, int buttonNever) {
        mTitle = title;
        mExplanation = explanation;
        mButtonNow = buttonNow;
        mButtonLater = buttonLater;
        mButtonNever = buttonNever;
    }

    public void setLaunchesBeforePrompt(int launches) {
        mLaunchesBeforePrompt = launches;
    }

    public void setDaysBeforePrompt(int days) {
        mDaysBeforePrompt = days;
    }

    public void setRemindPeriod(int days) {
        mRemindPeriod = days;
    }

    public void show() {
        SharedPreferences prefs = mContext.getSharedPreferences(mPrefGroup, 0);
        if (prefs.getBoolean(mPreference_dontShow, false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong(mPreference_launchCount, 0) + 1;
        editor.putLong(mPreference_launchCount, launchCount);
        long firstLaunch = prefs.getLong(mPreference_firstLaunch, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(mPreference_firstLaunch, firstLaunch);
        }
        savePreferences(editor);
        if (launchCount >= mLaunchesBeforePrompt && System.currentTimeMillis() >= firstLaunch + mDaysBeforePrompt * DAY_MILLIS) {
            showDialog(editor);
        }
    }

    private void showDialog(final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mExplanation)
                .setPositiveButton(mButtonNow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No store app: the user is not asked again all the same.
                        }
                        editor.putBoolean(mPreference_dontShow, true);
                        savePreferences(editor);
                    }
                })
                .setNeutralButton(mButtonLater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The days are counted again from a first launch moved so that the prompt
                        // comes back after the remind period.
                        long now = System.currentTimeMillis();
                        editor.putLong(mPreference_firstLaunch, now + (mRemindPeriod - mDaysBeforePrompt) * DAY_MILLIS);
                        savePreferences(editor);
                    }
                })
                .setNegativeButton(mButtonNever, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean(mPreference_dontShow, true);
                        savePreferences(editor);
                    }
                })
                .show();
    }

    protected void savePreferences(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
