// Stand-in for MapBuilder from Google Analytics for Android v3, which no registry serves.
// It builds the field map of an event hit, which the EasyTracker stand-in only logs.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the fields of an analytics hit.
 */
public class MapBuilder {

    private final Map<String, String> fields = new LinkedHashMap<>();

    private MapBuilder() {
    }

    /**
     * Starts an event hit. The fields are "&amp;t" = "event", "&amp;ec" = category,
     * "&amp;ea" = action, "&amp;el" = label, and "&amp;ev" = value, the last only when the
     * value is not null.
     *
     * @param category the event category
     * @param action the event action
     * @param label the event label
     * @param value the event value, or null for none
     * @return a builder holding the event's fields
     */
    public static MapBuilder createEvent(String category, String action, String label,
            Long value) {
        MapBuilder builder = new MapBuilder();
        builder.fields.put("&t", "event");
        builder.fields.put("&ec", category);
        builder.fields.put("&ea", action);
        builder.fields.put("&el", label);
        if (value != null) {
            builder.fields.put("&ev", value.toString());
        }
        return builder;
    }

    /**
     * Returns the hit's fields. Each call returns a new map, which the caller may change.
     *
     * @return the fields, in the order they were set
     */
    public Map<String, String> build() {
        return new LinkedHashMap<>(fields);
    }
}
