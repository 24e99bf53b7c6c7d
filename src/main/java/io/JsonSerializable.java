/*
 * Base type for each event in this package; every subclass builds its own JSONObject in toJson.
 */
package io;

import org.json.JSONObject;

public abstract class JsonSerializable {
    public abstract JSONObject toJson();
}
