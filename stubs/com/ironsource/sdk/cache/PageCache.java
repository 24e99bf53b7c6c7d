// Stand-in for the IronSource SDK's page cache (com.ironsource.sdk.cache.PageCache): only the
// metadata store that its listener PageCache$1 writes to, kept in memory.
package com.ironsource.sdk.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageCache {
    final MetadataStore metadataStore = new MetadataStore();

    public static class MetadataStore {
        private final Map<String, JSONObject> entries = new HashMap<>();

        // Merges the given values into the metadata of the named item.
        public synchronized void update(String name, JSONObject values) throws JSONException {
            JSONObject entry = entries.get(name);
            if (entry == null) {
                entry = new JSONObject();
                entries.put(name, entry);
            }
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                entry.put(key, values.get(key));
            }
        }

        public synchronized JSONObject get(String name) {
            return entries.get(name);
        }
    }
}
