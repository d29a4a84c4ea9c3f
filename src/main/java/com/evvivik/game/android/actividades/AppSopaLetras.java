package com.evvivik.game.android.actividades;

import android.content.Context;

import appsupport.SupportApplication;
import appsupport.SupportInstaller;

public class AppSopaLetras extends SupportApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before the application's onCreate.
        SupportInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
