/*
 * Event with no payload whose toJson returns null rather than an empty JSONObject.
 */
package io;

import org.json.JSONObject;

public class EmptyEvent extends JsonSerializable {
    @Override
    public JSONObject toJson() {
        return null;
    }
}
