package com.qualevan;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.qualevan.R;

/**
 * Counts launches in the "apprater" preferences and offers a rating dialog once both the launch
 * and day thresholds are met.
 */
public class AppRater
{
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    static SharedPreferences prefs;
    private static String APP_PACKAGE_NAME; // Package Name
    public static SharedPreferences.Editor editor;

    public static void app_launched(final Context mContext)
    {
        // All keys live in the "apprater" file.
        prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        APP_PACKAGE_NAME = mContext.getPackageName();
        // Once "dontshowagain" is set, nothing is counted or written any more.
        if (prefs.getBoolean("dontshowagain", false))
        {
            return;
        }
        editor = prefs.edit();

        // Increment launch counter 
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch recorded yet, so the current time becomes the start of
        // the waiting period.
        if (date_firstLaunch == 0)
        {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT)
        {
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, three days after the first launch; this
            // stays well inside int range.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT 
                    * 24 * 60 * 60 * 1000))
            {
            	// Runs before the commit below, so the dialog receives an editor that still holds
            	// the pending counter writes.
            	showRateDialog(mContext,editor);
            }
        }
        // Writes the counter and first-launch date even when no dialog was shown.
        editor.commit();
    }

    /**
     * Only "Rate" stops future prompts; "Not now" and cancel just close the dialog, so it comes
     * back on later qualifying launches.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor)
    {
		final Dialog dialog = new Dialog(mContext,R.style.Theme_AppRate_CustomDialog);
		dialog.setContentView(R.layout.apprate_custom_dialog);
		
		final Button btnNotNow = dialog.findViewById(R.id.btnNotNow);
		final Button btnRate = dialog.findViewById(R.id.btnRate);
		final ImageView btnCancel = dialog.findViewById(R.id.btnCancel);
		
		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				  // Opens the store page for this package through the market scheme;
				  // APP_PACKAGE_NAME is set in app_launched, so that must run first.
				  // With no app for that scheme nothing is stored, so the prompt comes back.
				  try {
					  mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
			            if (editor != null) {
			                editor.putBoolean("dontshowagain", true);
			                editor.commit();
			            }
				  } catch (ActivityNotFoundException e) {
				  }
				dialog.dismiss();
			}
		});
		
		btnNotNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		
		dialog.show();
    }
}
