/*
 * Gson deserializer for java.util.Date in the form /Date(<ms>)/ or /Date(<ms>+hhmm)/, the form
 * this app itself writes for result set dates. The milliseconds count from the epoch in UTC; an
 * offset only tells the sender's zone and does not change the instant. Null or an empty string
 * gives null; any other form throws JsonParseException.
 */
package com.quaranix.spark.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateDeserializer implements JsonDeserializer<Date> {

    private static final Pattern DATE_PATTERN = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json == null || json.isJsonNull() ? null : json.getAsString();
        if (value == null || value.isEmpty()) {
            return null;
        }
        Matcher matcher = DATE_PATTERN.matcher(value);
        if (!matcher.matches()) {
            throw new JsonParseException("Unparseable date: " + value);
        }
        return new Date(Long.parseLong(matcher.group(1)));
    }
}
