/*
 * Initializes the xUtils framework with the application context once at process start.
 */
package com.vallador.joycity;

import android.app.Application;

import org.xutils.x;

public class JoyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
