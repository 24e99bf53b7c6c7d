// Stand-in for the OMID SDK's ad session (com.iab.omid.library.pubnativenet.adsession.a_2): its id,
// ad view, started flag and state publisher.
package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

import com.iab.omid.library.pubnativenet.publisher.AdSessionStatePublisher;

public class a_2 {
    private final String adSessionId;
    private final View adView;
    private final AdSessionStatePublisher publisher;
    private boolean started;

    public a_2(String adSessionId, View adView, AdSessionStatePublisher publisher) {
        this.adSessionId = adSessionId;
        this.adView = adView;
        this.publisher = publisher;
    }

    public void start() {
        started = true;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    // Whether the session has started.
    public boolean f() {
        return started;
    }

    // The ad view.
    public View c() {
        return adView;
    }
}
