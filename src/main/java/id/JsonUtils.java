/*
 * Compares org.json trees by content and recurses into nested objects and arrays. Objects match on
 * their key sets and per-key values, and arrays on length and element order. Everything else is
 * compared with equals.
 */
package id;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    // Deep equality of two JSON objects: the same keys with equal values; two nulls are equal.
    public static boolean isEqual(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        // Equal sizes, plus every key of first being found in second, means the key sets match.
        // That is why keys are walked in one direction only.
        if (first.length() != second.length()) {
            return false;
        }
        for (Iterator<String> keys = first.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!second.has(key) || !isEqualValue(first.opt(key), second.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isEqualValue(Object first, Object second) {
        if (first instanceof JSONObject && second instanceof JSONObject) {
            return isEqual((JSONObject) first, (JSONObject) second);
        }
        if (first instanceof JSONArray && second instanceof JSONArray) {
            JSONArray a = (JSONArray) first;
            JSONArray b = (JSONArray) second;
            if (a.length() != b.length()) {
                return false;
            }
            // Arrays compare position by position, so the same elements in a different order are
            // unequal.
            for (int i = 0; i < a.length(); i++) {
                if (!isEqualValue(a.opt(i), b.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Leaves use equals, so equal numbers held as different boxed types differ: 1 as Integer
        // and 1 as Long compare unequal.
        return first == null ? second == null : first.equals(second);
    }
}
