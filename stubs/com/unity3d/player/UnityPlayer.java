/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project). It holds
 * the running activity and makes each message meant for Unity's scripts visible: printed, and
 * logged under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        System.out.println("Unity <- " + line);
        Log.i("Unity", line);
    }
}
