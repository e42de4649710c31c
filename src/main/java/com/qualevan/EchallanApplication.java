/*
 * Holds the running Application in a static field, set both in the constructor and in onCreate, so
 * any code can reach it without a Context through getInstance, getApp or getAppContext. getApp and
 * getAppContext create an instance when the field is still null.
 */
package com.qualevan;

import android.app.Application;
import android.content.Context;

public class EchallanApplication extends Application {

    public static EchallanApplication application;
	private String errorMessage;

    public EchallanApplication() {
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

    }

    public static synchronized EchallanApplication getInstance() {
        return application;
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
    }

    public static EchallanApplication getApp() {
        if (application == null)
            application = new EchallanApplication();
        return application;
    }

    public static Context getAppContext() {
        if (application == null)
            application = new EchallanApplication();

        return application;
    }
    
}
