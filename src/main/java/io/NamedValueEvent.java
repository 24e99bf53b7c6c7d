/*
 * Holds a name and a value string and writes both into a new JSONObject under XorCipher-produced
 * keys.
 */
package io;

import ads.text.XorCipher;
import org.json.JSONException;
import org.json.JSONObject;

public class NamedValueEvent extends JsonSerializable {
    String name;
    String value;

    public NamedValueEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // Exceptions are printed, not rethrown, so a failed put leaves the returned object with
        // only the entries added before it.
        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), name);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
