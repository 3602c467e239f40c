package com.bridetra.srz.srzsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

/**
 * The game's SDK, to which SrzeroAppActivity relays its lifecycle. This Google Play build carries
 * no channel SDK, so each call is only logged and Back has no exit flow of the SDK's own.
 */
public class BodeSdk {
    private static final String TAG = "BodeSdk";
    private static BodeSdk instance;
    private Activity activity;

    private BodeSdk() {}

    public static BodeSdk getInstance() {
        if (instance == null)
            instance = new BodeSdk();
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "init");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    public boolean isSupportExitSdk() {
        return false;
    }

    /** Without a channel SDK the exit flow is closing the game's activity. */
    public void exitSdk() {
        activity.finish();
    }
}
