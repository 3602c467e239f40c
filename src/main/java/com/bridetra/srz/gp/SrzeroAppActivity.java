/*
 * Unity host activity that forwards lifecycle callbacks, the back key and new intents to the
 * BodeSdk singleton, owns an InAppBillingPlugin, and hands activity results to the billing
 * processor first. It also copies assets on a background thread: CopyAssets or CopyAssetsFirst
 * starts a thread that calls copy or copyfirst, whose listener posts Message codes to the static
 * handler, which relays them to the Unity object BodeSDKCallBack. onCreate must run first, since
 * it sets currentActivity, m_myplaySdk and handler, which the later calls use.
 */
package com.bridetra.srz.gp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bridetra.srz.gp.purchase.InAppBillingManager;
import com.bridetra.srz.gp.purchase.InAppBillingPlugin;
import com.bridetra.srz.srzsdk.BodeSdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity_4_5_2_Custom;
import com.wshunli.assets.CopyAssets;
import com.wshunli.assets.CopyCreator;
import com.wshunli.assets.CopyListener;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SrzeroAppActivity extends UnityPlayerActivity_4_5_2_Custom {

    private static String TAG = "UnityActivity";


    /**
     * Message.what codes sent from the copy listeners to handler; each maps to one Unity callback
     * method.
     */
    public static final int COPYMSGPROGRESS = 1;
    public static final int COPYMSGCOMLETE = 2;
    public static final int COPYMSGCOMLETEFIRST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK instance is kept in a static field and given this activity before any other
        // lifecycle call is forwarded to it.
        m_myplaySdk = BodeSdk.getInstance();
        m_myplaySdk.init(this);

        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    Iterator<String> iterator = metaData.keySet().iterator();
                    String key;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        Object value = metaData.get(key);
                    }
                }
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, "PackageManager NameNotFoundException  " + e);
        }

        boolean use_iap = false;
        Log.d(TAG, "use_iap=" + use_iap);

        // Copy threads call copy and copyfirst through this static reference, so it must be set
        // before CopyAssets or CopyAssetsFirst runs.
        currentActivity = this;
        InAppBillingPlugin.IsBillingAvailable();
        iabPlugin = new InAppBillingPlugin();

        // Created in onCreate, which runs on the main thread, so the handler is bound to the main
        // looper and UnitySendMessage is called there whatever thread the copy listener runs on.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case COPYMSGPROGRESS:

                        // Progress arrives in arg1 and is sent to Unity as a decimal string; for
                        // example, 42 becomes "42".
                        UnityPlayer.UnitySendMessage("BodeSDKCallBack", "android_copypro",
                                String.valueOf(msg.arg1));

                        break;
                    case COPYMSGCOMLETE:
                        UnityPlayer.UnitySendMessage("BodeSDKCallBack", "android_copyover",
                                "copyover");
                        break;
                    case COPYMSGCOMLETEFIRST:
                        UnityPlayer.UnitySendMessage("BodeSDKCallBack", "android_copyoverfirst",
                                "copyover");
                        break;
                }
            }

        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing plugin created in onCreate, then the SDK.
        iabPlugin.OnDestroy();
        m_myplaySdk.onDestroy();
    }

    public InAppBillingPlugin GetInAppBillingPlugin() {
        return iabPlugin;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the SDK supports its own exit flow, the back key is consumed here and false is
            // returned without reaching the superclass.
            if (m_myplaySdk.isSupportExitSdk()) {
                m_myplaySdk.exitSdk();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        m_myplaySdk.onResume();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Hides the navigation and status bars; IMMERSIVE_STICKY was added in KitKat, hence the
        // version check, and the flags are set again on each resume.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            View decorView = findViewById(android.R.id.content);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        Intent i = getIntent();

        if (i != null) {
            Bundle extras = i.getExtras();
        } else {
            Log.d(TAG, "onResume() : intent == NULL");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_myplaySdk.onPause();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null)
            Log.d(TAG, "onNewIntent() : " + intent.getExtras());

        // A notification tap with SINGLE_TOP can also arrive here; the intent is passed on to the
        // SDK after its extras are logged.
        m_myplaySdk.onNewIntent(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();
        m_myplaySdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
        m_myplaySdk.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_myplaySdk.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        m_myplaySdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_myplaySdk.onBackPressed();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; only results it does not handle reach the
        // superclass.
        if (!InAppBillingManager.getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * At most one copy runs at a time: while mCopyThread is non-null, further calls return without
     * copying. The field is cleared when the copy completes or fails.
     */
    public void CopyAssets(final String origin, final String des) {
        if (mCopyThread == null) {
            mCopyThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    currentActivity.copy(origin, des);
                }
            });
            mCopyThread.start();
        }
    }

    /**
     * Shares the mCopyThread guard with CopyAssets, so a running copy of either kind blocks the
     * other; this thread runs copyfirst, which reports only completion.
     */
    public void CopyAssetsFirst(final String origin, final String des) {
        if (mCopyThread == null) {
            mCopyThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    currentActivity.copyfirst(origin, des);
                }
            });
            mCopyThread.start();
        }
    }

    /**
     * Static so the copy threads can reach the running activity and the handler; both are assigned
     * in onCreate.
     */
    public static SrzeroAppActivity currentActivity;
    private static BodeSdk m_myplaySdk;
    private InAppBillingPlugin iabPlugin;
    private long mkeyTime = 0;
    /**
     * Non-null while a copy started by CopyAssets or CopyAssetsFirst is running; the copy
     * listeners clear it on completion or error.
     */
    private Thread mCopyThread;
    public static Handler handler;

    /**
     * Each progress value goes to Unity as COPYMSGPROGRESS, then COPYMSGCOMLETE on completion; an
     * error only clears mCopyThread and logs, so Unity gets no message for a failed copy.
     */
    private void copy(String origin, String des) {
        CopyAssets.with(this).from(origin);
        CopyAssets.with(this)
                .to(des)
                .setListener(new CopyListener() {
                    @Override
                    public void pending(CopyCreator creator, String origin, String destination, List<String> files) {

                    }

                    @Override
                    public void progress(CopyCreator creator, File file, int progress) {

                        Message msg = new Message();
                        msg.what = COPYMSGPROGRESS;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);

                    }

                    @Override
                    public void completed(CopyCreator creator, Map<File, Boolean> result) {

                        Message msg = new Message();
                        msg.what = COPYMSGCOMLETE;
                        handler.sendMessage(msg);

                        // Clearing the field lets the next CopyAssets or CopyAssetsFirst call
                        // start a new thread.
                        if (mCopyThread != null) {
                            mCopyThread.interrupt();
                            mCopyThread = null;
                        }
                    }

                    @Override
                    public void error(CopyCreator creator, Throwable e) {

                        // Cleared even though no message goes to Unity, so a new copy can be
                        // started after a failure.
                        mCopyThread = null;
                        Log.d(TAG, "error: " + e);
                    }
                }).copy();
    }

    /**
     * Works like copy but reports no progress; Unity hears only COPYMSGCOMLETEFIRST, and only when
     * the copy completes.
     */
    private void copyfirst(String origin, String des) {
        CopyAssets.with(this).from(origin);
        CopyAssets.with(this)
                .to(des)
                .setListener(new CopyListener() {
                    @Override
                    public void pending(CopyCreator creator, String origin, String destination, List<String> files) {

                    }

                    @Override
                    public void progress(CopyCreator creator, File file, int progress) {

                    }

                    @Override
                    public void completed(CopyCreator creator, Map<File, Boolean> result) {

                        Message msg = new Message();
                        msg.what = COPYMSGCOMLETEFIRST;
                        handler.sendMessage(msg);

                        // Frees the guard so a later copy can start.
                        if (mCopyThread != null) {
                            mCopyThread.interrupt();
                            mCopyThread = null;
                        }
                    }

                    @Override
                    public void error(CopyCreator creator, Throwable e) {

                        mCopyThread = null;
                        Log.d(TAG, "error: " + e);
                    }
                }).copyfirst();
    }
}
