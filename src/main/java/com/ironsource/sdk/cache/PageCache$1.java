/*
 * Wraps a caller's CacheListener, forwarding both outcomes to it; on success it also records the
 * item's current time as lastReferencedTime in the owning PageCache's metadata store, keyed by
 * item name.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.data.ErrorInfo;
import com.ironsource.sdk.listeners.CacheListener;
import org.json.JSONObject;

    public final class PageCache$1 implements CacheListener {
        private PageCache owner;
        private CacheListener listener;

        public PageCache$1(PageCache owner, CacheListener listener) {this.owner = owner; this.listener = listener;}

        @Override
        public final void onSuccess(CacheItem item) {
            // The caller is notified before the metadata write, so a failing update cannot block
            // notification.
            this.listener.onSuccess(item);
            try {
                // Record when this item was last used
                JSONObject lastReferenced = new JSONObject() {{
                    put("lastReferencedTime", System.currentTimeMillis());
                }};
                owner.metadataStore.update(item.getName(), lastReferenced);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onFailure(CacheItem item, ErrorInfo error){
            // Failures leave metadata unchanged.
            listener.onFailure(item, error);
        }
    }
