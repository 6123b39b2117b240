// A stand-in for Unity's UnityPlayer, not Unity itself: it holds only what the plug-in reads of
// it, the activity that the game runs in. The game brings the real class; this one stays out of
// the plug-in's jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /**
     * Nothing in this stub sets this field, unlike Unity's player, which sets it to the running
     * activity, so tests must assign it.
     */
    public static Activity currentActivity;
}
