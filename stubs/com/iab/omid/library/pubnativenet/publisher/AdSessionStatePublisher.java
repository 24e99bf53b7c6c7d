// Stand-in for the OMID SDK's ad session state publisher (publisher.AdSessionStatePublisher). The
// SDK passes each state on to the ad's measurement script; there is none here, so nothing is sent.
package com.iab.omid.library.pubnativenet.publisher;

public class AdSessionStatePublisher {
    // Publishes the native view state.
    public void a(String json, long timestamp) {
    }

    // Publishes the last saved view state.
    public void b(String json, long timestamp) {
    }

    // Publishes whether the app is in the foreground.
    public void a(boolean foreground) {
    }

    // Publishes the device volume.
    public void a(float deviceVolume) {
    }
}
