/*
 * Pairs a type string with a value string and serializes both under keys produced by
 * XorCipher.xorToString.
 */
package io;

import ads.text.XorCipher;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeValueEvent extends JsonSerializable {
    String type;
    String value;

    public TypeValueEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // Failures are printed rather than thrown, so callers always receive a JSONObject,
        // possibly missing later entries.
        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), type);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
