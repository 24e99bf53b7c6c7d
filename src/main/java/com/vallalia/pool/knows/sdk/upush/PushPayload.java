/*
 * Holds a push message as Gson maps it: a content string, a type string and two string-to-string
 * maps. Content starts as null and both maps start empty. setExtras and setCustomFields take a raw
 * Map and store that very reference, so the caller's map is shared and its entry types are not
 * checked.
 */
package com.vallalia.pool.knows.sdk.upush;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PushPayload {

    @SerializedName("") private String content = null;
    @SerializedName("") private String type;
    @SerializedName("") private Map<String, String> extras = new HashMap<String, String>();
    @SerializedName("") private Map<String, String> customFields = new HashMap<String, String>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map customFields) {
        this.customFields = customFields;
    }

}
