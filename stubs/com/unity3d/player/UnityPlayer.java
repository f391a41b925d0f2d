// Stand-in for the Unity engine's player view: it logs what the activity asks of it; the game's
// scripts are not here.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    private static boolean log(String what) {
        Log.i("UnityPlayer", what);
        return true;
    }

    /**
     * Only logs here, while in Unity it calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        log("UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    public void pause() { log("pause"); }

    public void resume() { log("resume"); }

    public void start() { log("start"); }

    public void stop() { log("stop"); }

    public void quit() { log("quit"); }

    public void lowMemory() { log("lowMemory"); }

    public void configurationChanged(Configuration config) { log("configurationChanged " + config); }

    public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) { return log("injectEvent " + event); }
}
