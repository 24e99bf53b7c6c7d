/*
 * Serializes an event name plus an optional map of parameters, copying each map entry into a
 * nested JSONObject stored under a second key.
 */
package io;

import ads.text.XorCipher;
import java.util.Map;

import org.json.JSONObject;

public class ParamsEvent extends JsonSerializable {
    String name;
    Map<String, Object> params = null;

    public ParamsEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), name);
            // A null map omits the nested entry entirely, while an empty map still adds an empty
            // nested object.
            if (params != null) {
                JSONObject paramJson = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each entry has its own try, so a value that org.json rejects, such as a NaN
                    // Double, is skipped and the remaining entries are still copied.
                    try {
                        paramJson.put(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), paramJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
