package com.prilavex.swissclock;

import android.app.Application;

import app.di.AppComponent;

import appcontext.ContextHolder;

import module.AppModule;

/**
 * The application: builds the app's wiring once, and starts the app-open ad manager, which follows
 * the activities and the process lifecycle from then on.
 */
public final class AppSwissClocks extends Application {

    public AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before any activity or service starts; generatedComponent returns null until then.
        component = new AppComponent(new AppModule(), new ContextHolder(this));
        // Fetched only so the manager is created at startup and sees activities from the first one
        // on.
        component.appOpenAdManager.get();
    }

    public final AppComponent generatedComponent() {
        return component;
    }
}
