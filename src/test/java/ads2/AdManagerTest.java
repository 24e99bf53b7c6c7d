/*
 * Drives AdManager end to end under Robolectric. FacadeStart builds an activity and placeholder
 * ads, and then one test shows a rewarded video, an interstitial and a banner in turn, checking
 * each listener's recorded events. The main looper is advanced with idle between steps, because
 * shows, closes and loads are posted rather than run inline. The banner check reads
 * BannerAdManager's private popupWindow field, so AdManager's banner calls must reach that
 * singleton.
 */
package ads2;

import static com.britelix.core.rendering.FacadeStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;

import com.britelix.core.rendering.FacadeStart;
import com.britelix.core.rendering.FacadeStart.Events;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ads3.BannerAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void attachesAndShowsAdsWithTheEventsAtItsOwnListeners() {
        Activity activity = FacadeStart.start();
        AdManager ads = AdManager.getInstance();
        ads.init(activity, FacadeStart.frame(activity));
        FacadeStart.placeholders();
        Events video = new Events();
        Events interstitial = new Events();
        Events banner = new Events();
        ads.setVideoAdListener(video);
        ads.setInterstitialAdListener(interstitial);
        ads.setBannerAdListener(banner);

        assertTrue(ads.hasRewardedVideo("level"));
        ads.showRewardedVideo("level");
        idle(0);
        assertEquals(List.of("show:level", "rewarded:level", "closed:level"), video.list);

        // The 600 ms wait gives the interstitial time to become ready; readiness is only asserted
        // after it.
        idle(600);
        assertTrue(ads.isInterstitialReady("menu"));
        ads.seeInterstitialAd("menu");
        idle(0);
        assertEquals(List.of("show:menu", "closed:menu"), interstitial.list);

        ads.seeBannerAd(2);
        idle(0);
        // The popup is read after idle(0) because the banner show is posted. lostBannerAd must
        // dismiss it at once, since the next assert runs without idling.
        PopupWindow popup = ReflectionHelpers.getField(BannerAdManager.getInstance(), "popupWindow");
        assertTrue(popup.isShowing());
        assertTrue(banner.list.contains("show:"));
        ads.lostBannerAd();
        assertFalse(popup.isShowing());
        FacadeStart.finish();
    }
}
