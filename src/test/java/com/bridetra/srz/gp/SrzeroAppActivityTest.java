/*
 * Checks what SrzeroAppActivity sets up at start, how it relays the lifecycle to BodeSdk and
 * handles Back, and the messages it sends Unity while copying assets. The logs and await helpers
 * defined here are shared by the other tests in this package.
 */
package com.bridetra.srz.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.KeyEvent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SrzeroAppActivityTest {

    /** The messages logged under tag; under "Unity", what Unity has received as object.method(message). */
    static List<String> logs(String tag) {
        // ShadowLog keeps Log calls in the order they were made, so the list holds the messages in
        // logged order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until done; at most five seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round checks done and fails once five seconds have passed. It then idles the main
        // looper so posted callbacks run, and sleeps 10 ms so work on other threads can go on.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("waited five seconds", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startsRelaysLifecycleAndBackIsAndroidBack() {
        ActivityController<SrzeroAppActivity> controller = Robolectric.buildActivity(SrzeroAppActivity.class).setup();
        SrzeroAppActivity activity = controller.get();

        // Start stores the activity in both static fields and hides the navigation and status bars
        // in sticky immersive mode.
        assertSame(activity, SrzeroAppActivity.currentActivity);
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(activity.GetInAppBillingPlugin() != null);
        int flags = activity.findViewById(android.R.id.content).getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags);

        // No SDK exit flow in this build: Back goes on to Android's own handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // Back reaches BodeSdk between onResume and onPause. onRestart, onNewIntent and
        // onConfigurationChanged are absent because nothing here triggers them.
        assertEquals(List.of("init", "onStart", "onResume", "onBackPressed", "onPause", "onStop", "onDestroy"), logs("BodeSdk"));
    }

    @Test
    public void copyLandsEveryFileAndReportsProgressThenCopyover() throws Exception {
        SrzeroAppActivity activity = Robolectric.setupActivity(SrzeroAppActivity.class);
        File des = new File(activity.getFilesDir(), "game");

        activity.CopyAssets("levels", des.getPath());
        await(() -> logs("Unity").contains("BodeSDKCallBack.android_copyover(copyover)"));

        assertEquals("level 1\n", Files.readString(new File(des, "one.txt").toPath()));
        assertEquals("map\n", Files.readString(new File(des, "maps/two.txt").toPath()));
        // The levels assets hold two files, one.txt and maps/two.txt. Progress steps from 50 to
        // 100 as they land, then copyover follows.
        assertEquals(List.of("BodeSDKCallBack.android_copypro(50)", "BodeSDKCallBack.android_copypro(100)",
                "BodeSDKCallBack.android_copyover(copyover)"), logs("Unity"));
    }

    @Test
    public void failedCopyReportsNothingAndFirstCopyAfterItReportsOnlyCopyoverfirst() throws Exception {
        SrzeroAppActivity activity = Robolectric.setupActivity(SrzeroAppActivity.class);
        // blocker is an ordinary file, so a destination beneath it cannot be made and the first
        // copy fails.
        File blocker = new File(activity.getFilesDir(), "blocker");
        assertTrue(blocker.createNewFile());
        File des = new File(activity.getFilesDir(), "game");

        activity.CopyAssets("levels", new File(blocker, "game").getPath());
        // The failure shows only as a line starting "error: " under UnityActivity.
        await(() -> logs("UnityActivity").stream().anyMatch(message -> message.startsWith("error: ")));
        activity.CopyAssetsFirst("levels", des.getPath());
        await(() -> logs("Unity").contains("BodeSDKCallBack.android_copyoverfirst(copyover)"));

        assertTrue(new File(des, "maps/two.txt").isFile());
        // Unity's whole log is this one message: the failed copy sent nothing, and CopyAssetsFirst
        // sends no progress steps.
        assertEquals(List.of("BodeSDKCallBack.android_copyoverfirst(copyover)"), logs("Unity"));
    }
}
