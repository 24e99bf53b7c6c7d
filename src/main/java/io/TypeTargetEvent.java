/*
 * Pairs a type string with a target string and serializes both under keys produced by
 * XorCipher.xorToString.
 */
package io;

import ads.text.XorCipher;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeTargetEvent extends JsonSerializable {
    String type;
    String target;

    public TypeTargetEvent(String type, String target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // A JSONException is printed and swallowed, so the method always returns an object,
        // possibly without the target entry.
        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), type);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), target);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
