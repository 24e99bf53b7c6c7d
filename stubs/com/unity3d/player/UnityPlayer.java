// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not rebuilt:
// the view is an empty frame, and each UnitySendMessage, which is how the game would receive a message,
// is printed as one line and kept in order in `messages`.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final List<String> messages = new ArrayList<>();

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")";
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println(line);
    }

    public void destroy() {
        lifecycleEvents.onUnityPlayerQuitted();
    }

    /**
     * In this stub, pause, resume and the other engine hooks below do nothing, unlike Unity, where
     * they drive the engine.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void newIntent(Intent intent) {
    }
}
