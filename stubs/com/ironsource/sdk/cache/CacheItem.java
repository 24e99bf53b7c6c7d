// Stand-in for the IronSource SDK's cached page (com.ironsource.sdk.cache.CacheItem).
package com.ironsource.sdk.cache;

public class CacheItem {
    private final String name;

    public CacheItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
