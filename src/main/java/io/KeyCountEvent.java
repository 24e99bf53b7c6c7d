/*
 * Pairs a label with an integer count and serializes both under keys produced by
 * XorCipher.xorToString.
 */
package io;

import ads.text.XorCipher;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyCountEvent extends JsonSerializable {
    String label;
    int count;

    public KeyCountEvent(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from either put is printed, and the object is returned with whatever
        // entries were already added.
        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), label);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
