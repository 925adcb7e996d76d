package com.pelmevia.sdk.example;

import android.app.Application;

import com.pelmevia.sdk.WHSdk;

/**
 * The host game's Application: starts the SDK.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WHSdk.init(this);
    }
}
