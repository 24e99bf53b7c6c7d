/*
 * Checks that the PageCache$1 listener, built around a cache and an inner CacheListener, passes
 * every success and failure on to the inner listener. Only a success also writes a
 * lastReferencedTime entry under the item's name into that same cache's metadataStore.
 */
package com.ironsource.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.sdk.data.ErrorInfo;
import com.ironsource.sdk.listeners.CacheListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageCacheListenerTest {

    /**
     * Each inner-listener callback adds one string here, in call order, so a test can compare the
     * whole sequence with a single assertEquals.
     */
    private final List<String> calls = new ArrayList<>();
    private final PageCache cache = new PageCache();
    /**
     * The listener gets the cache the tests later inspect, so any stamp it writes is visible
     * through cache.metadataStore.
     */
    private final PageCache$1 listener = new PageCache$1(cache, new CacheListener() {
        @Override
        public void onSuccess(CacheItem item) {
            calls.add("success " + item.getName());
        }

        @Override
        public void onFailure(CacheItem item, ErrorInfo error) {
            calls.add("failure " + item.getName() + " " + error.getMessage());
        }
    });

    @Test
    public void successPassesOnAndStampsTheItem() throws Exception {
        long before = System.currentTimeMillis();
        listener.onSuccess(new CacheItem("page.html"));

        assertEquals(List.of("success page.html"), calls);
        long stamp = cache.metadataStore.get("page.html").getLong("lastReferencedTime");
        // The stamp is bounded by clock reads taken before and after the call. For example, with
        // before = 1000, a stamp of 1003 passes if the second read is 1003 or later.
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
    }

    @Test
    public void failurePassesOnWithoutStamping() {
        listener.onFailure(new CacheItem("page.html"), new ErrorInfo("disk full"));

        assertEquals(List.of("failure page.html disk full"), calls);
        // A failure must leave no metadata entry for the name at all, not just an unchanged one.
        assertNull(cache.metadataStore.get("page.html"));
    }
}
