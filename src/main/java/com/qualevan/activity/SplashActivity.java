/*
 * Shows the splash layout and stores the screen size in static Utils fields. When online, it also
 * starts a background request that fetches ad key lists into Preferences. Separately, two chained
 * delays open HomeActivity and close the splash, so the request may finish after the splash is
 * gone.
 */
package com.qualevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.qualevan.R;
import com.qualevan.utils.Constants;
import com.qualevan.utils.Preferences;
import com.qualevan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 750;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Utils.screenWidth = displayMetrics.widthPixels;
        Utils.screenHeight = displayMetrics.heightPixels;

        // Offline, no keys are fetched and Preferences keeps whatever lists it already stored.
        if (Utils.isConnectingToInternet(getApplicationContext())) {

            new GetKeyOperation().execute();

        }

        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // The inner post is queued only when the outer one fires, so the waits add up
                // instead of running side by side.
                new Handler().postDelayed(new Runnable() {

					@SuppressLint("NewApi")
					@Override
					public void run() {
						Intent i = new Intent(getApplicationContext(),
								HomeActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						// Finishing takes the splash off the back stack, so Back from HomeActivity
						// does not return here.
						finish();

					}
				}, SPLASH_TIME_OUT);

            }
        }, SPLASH_TIME_OUT);
    }


	private class GetKeyOperation extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {

			// The request body carries only the app's display name, under the Constants.app_name
			// key.
			HashMap<String, String> KeyParams = new HashMap<String, String>();
			KeyParams.put(Constants.app_name, getString(R.string.app_name));

			return Utils
					.ResponsePostMethod(Constants.Avts_List, KeyParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any exception while parsing, including one from a null or malformed result, is
			// printed and dropped. Stored lists change only when the flag field equals "true", and
			// each list is replaced only if its array is present, so a response with just a banner
			// array leaves the full-screen list as it was.
			try {

				try {
					JSONObject Response = new JSONObject(result);
                    if (Response.getString(Constants.flag).equals("true")) {
                        if (Response.has(Constants.banner)) {
                            JSONArray bannerArr = Response.getJSONArray(Constants.banner);
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < bannerArr.length(); i++) {
                                list.add(bannerArr.getString(i));
                            }
                            Preferences.setBannerKeyList(list);
                        }

                        if (Response.has(Constants.fullscreen)) {
                            JSONArray fullscreenArr = Response.getJSONArray(Constants.fullscreen);
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < fullscreenArr.length(); i++) {
                                list.add(fullscreenArr.getString(i));
                            }
                            Preferences.setFullScreenKeyList(list);
                        }
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}
}
