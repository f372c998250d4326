package com.ea.game.fwcs2014_na;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import im.delight.apprater.AppRater;

public class FoxAppRater extends AppRater {

	public FoxAppRater(Context context) {
		super(context);

		// customize the dialog phrases
		setPhrases(R.string.apprater_title, R.string.apprater_explanation, R.string.apprater_button_now, R.string.apprater_button_later, R.string.apprater_button_never);

		// change the number of days to wait and the number of app launches before showing the dialog
		setLaunchesBeforePrompt(0);
		// With both thresholds at zero, the dialog can show on the very first launch.
		setDaysBeforePrompt(0);
		// change the delay before reminding the user again after choosing "Remind me later"
		setRemindPeriod(3);
	}
	
	@SuppressLint("CommitPrefEdits")
	private SharedPreferences.Editor getPrefEditor() {
		SharedPreferences prefs = mContext.getSharedPreferences(mPrefGroup, 0);
        return prefs.edit();
	}
	
	public void resetLaunchCount()	{
		SharedPreferences.Editor editor = getPrefEditor();
        // Zeroing both values restarts the launch and day counters from scratch.
        editor.putLong(mPreference_launchCount, 0);
        editor.putLong(mPreference_firstLaunch, 0);
        savePreferences(editor);
	}
	
	public void resetDontShow()	{
		SharedPreferences.Editor editor = getPrefEditor();
        // Clearing this flag lets the dialog appear again after the user chose "never".
        editor.putBoolean(mPreference_dontShow, false);
        savePreferences(editor);
		
	}
	
}
