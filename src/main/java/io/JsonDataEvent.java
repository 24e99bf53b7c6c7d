/*
 * Wraps a name and an optional JSONObject payload into one JSONObject for reporting.
 */
package io;

import ads.text.XorCipher;
import org.json.JSONObject;

public class JsonDataEvent extends JsonSerializable {
    String name;
    JSONObject data = null;

    public JsonDataEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), name);
            // The payload entry is added only for non-null data, so a null payload yields an
            // object holding just the name entry.
            if (data != null) {
                jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
