/*
 * Reacts to lifecycle events from whichever owner it is registered with. It forwards only ON_START
 * to MediationBootstrap.onStart and ignores every other event.
 */
package com.britelix.core.rendering;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.mediation.MediationBootstrap;

/**
 * Observes the whole app's lifecycle: when the app comes to the foreground,
 * the mediation loads (and may show) its app-open ad.
 */
public class InmobiAppLifecycleObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            MediationBootstrap.onStart();
        }
    }
}
