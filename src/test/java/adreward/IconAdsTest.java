/*
 * Robolectric tests of the icon overlay and the reward web page, driven through AdSdkFacade and
 * AdContainer. Every SDK and container callback is recorded as a word in events. Two shadows
 * replace Color.parseColor and TruncateAt.valueOf, so the empty names the views pass resolve to
 * dark grey and END instead of throwing. setUp builds a fresh activity before each test and points
 * AppContextProvider at its application. The main looper is advanced by hand to drive timers.
 */
package adreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowColor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.sdk.AdSdkFacade;
import ads.sdk.SdkEventListener;
import ads.view.RewardWebView;
import app.billing.AppHelper;
import com.britelix.core.rendering.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {IconAdsTest.HiddenColor.class, IconAdsTest.HiddenTruncateAt.class})
public class IconAdsTest {

    // The views name a colour and an ellipsis mode by hidden strings, "" at run time; this device knows them.
    @Implements(Color.class)
    public static class HiddenColor extends ShadowColor {
        @Implementation
        protected static int parseColor(String name) {
            // Only the empty name is replaced. Any other name reaches the real parseColor through
            // the reflector, so real colour names still parse.
            return name.isEmpty() ? Color.DKGRAY : reflector(ColorReflector.class).parseColor(name);
        }

        @ForType(Color.class)
        interface ColorReflector {
            @Static
            @Direct
            int parseColor(String name);
        }
    }

    @Implements(TextUtils.TruncateAt.class)
    public static class HiddenTruncateAt {
        @Implementation
        protected static TextUtils.TruncateAt valueOf(String name) {
            // An empty name would make Enum.valueOf throw IllegalArgumentException, so it maps to
            // END instead. Other names behave as usual.
            return name.isEmpty() ? TextUtils.TruncateAt.END : Enum.valueOf(TextUtils.TruncateAt.class, name);
        }
    }

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.setApplication(activity.getApplication());
        // Each callback appends a fixed word, so assertions can compare the order of callbacks as
        // a list.
        AdSdkFacade.getInstance().setListener(new SdkEventListener() {
            public void onImpression(String json) { events.add("impression"); }
            public void onClick(String json) { events.add("click"); }
            public void onReward(String json) { events.add("reward"); }
            public void onClose(String json) { events.add("close"); }
        });
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void overlayShowsWhereAskedWithinItsLimitAndIsReleased() throws Exception {
        // hidden keys are "" at run time: the slot's one value, 1, is its id, title, show limit and cooldown
        AppHelper.saveInt(activity, "1", 0);
        JSONArray slots = new JSONArray().put(new JSONObject().put("", 1));
        AdSdkFacade.getInstance().enableAds(new JSONObject().put("", new JSONObject().put("", slots)).toString());

        // The arguments after the slot id are width 200, height 100, x 30 and y 40, as the
        // assertions below confirm.
        AdSdkFacade.getInstance().showBanner(activity, "1", 200, 100, 30, 40);
        // The overlay is the last child added to the content view.
        ViewGroup overlay = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        View icon = overlay.getChildAt(0);
        assertEquals(30f, icon.getX(), 0);
        assertEquals(40f, icon.getY(), 0);
        assertEquals(200, icon.getLayoutParams().width);
        assertEquals(100, icon.getLayoutParams().height);
        // Showing records one impression and the click records one more, for exactly two events.
        icon.performClick();
        assertEquals(Arrays.asList("impression", "click"), events);

        AdSdkFacade.getInstance().disableAds("1");
        // Disabling the slot detaches the overlay from its parent.
        assertNull(overlay.getParent());
        int children = content().getChildCount();
        AdSdkFacade.getInstance().showBanner(activity, "1", 200, 100, 30, 40);
        // A second showBanner for the disabled slot adds no view and fires no callback. The child
        // count stays the same and the event count stays at two.
        assertEquals(children, content().getChildCount());
        assertEquals(2, events.size());
    }

    // The slot's click cannot open the page while the page types are hidden, so the page opens as a slot would.
    private AdContainer h5Page() {
        AdInfo info = new AdInfo();
        info.urlRule = "";
        // A display duration of 2 is the countdown the reward test waits through: 1900 ms is too
        // early, and 2100 ms is enough.
        info.displayDuration = 2;
        AdContainer container = new AdContainer(activity, info);
        container.setListener(new AdContainer.Listener() {
            public void onReward() { events.add("reward"); }
            public void onClosed() { events.add("close"); }
            public void onRemoved() { events.add("removed"); }
        });
        // show attaches the container's web view to the content view, which the tests check with
        // assertSame.
        container.show();
        return container;
    }

    @Test
    public void rewardPageCountsDownRewardsAndClosesOnlyAfterTheReward() {
        RewardWebView page = h5Page().getAdView();
        assertSame(content(), page.getParent());
        // The close area is the third child of the page's first child, and the test depends on
        // that layout.
        View closeArea = ((ViewGroup) page.getChildAt(0)).getChildAt(2);
        // A close click before the countdown ends does nothing, and 1900 ms later still no reward
        // or close has fired.
        closeArea.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, events.size());

        // Another 200 ms brings the total to 2100 ms, past the two-second duration. After that, a
        // close click yields reward and then close, in that order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        closeArea.performClick();
        assertEquals(Arrays.asList("reward", "close"), events);
    }

    @Test
    public void onlyTheBackKeyLeavesTheRewardPage() throws Exception {
        RewardWebView page = h5Page().getAdView();
        View web = page.getChildAt(1);
        // The web view's key listener has no public getter. It is read by reflection from the
        // mOnKeyListener field of View's ListenerInfo.
        Object info = reflector(ViewReflector.class, web).getListenerInfo();
        Field field = info.getClass().getDeclaredField("mOnKeyListener");
        field.setAccessible(true);
        View.OnKeyListener keys = (View.OnKeyListener) field.get(info);

        // ENTER goes straight to the listener and leaves the page attached.
        keys.onKey(web, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertSame(content(), page.getParent());
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // BACK removes the page and fires only onRemoved, with neither reward nor close.
        assertNull(page.getParent());
        assertEquals(Arrays.asList("removed"), events);
    }

    @ForType(View.class)
    interface ViewReflector {
        Object getListenerInfo();
    }
}
