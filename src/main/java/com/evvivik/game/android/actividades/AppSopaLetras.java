/*
 * Application class that installs MultiDex when the base context attaches, so classes spread
 * across several dex files can load.
 */
package com.evvivik.game.android.actividades;

import android.content.Context;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.MultiDex;

public class AppSopaLetras extends MultiDexApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
