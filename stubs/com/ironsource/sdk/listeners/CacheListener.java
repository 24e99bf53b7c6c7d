// Stand-in for the IronSource SDK's page-cache listener (com.ironsource.sdk.listeners.CacheListener).
package com.ironsource.sdk.listeners;

import com.ironsource.sdk.cache.CacheItem;
import com.ironsource.sdk.data.ErrorInfo;

public interface CacheListener {
    void onSuccess(CacheItem item);

    void onFailure(CacheItem item, ErrorInfo error);
}
