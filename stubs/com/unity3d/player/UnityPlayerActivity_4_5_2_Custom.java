/*
 * Stand-in for Unity's player activity: a plain Activity that, like the engine's, makes itself
 * UnityPlayer.currentActivity when created. The engine's view is not rebuilt.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity_4_5_2_Custom extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
