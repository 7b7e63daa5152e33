/*
 * Converts a JSON value holding a count of seconds since the Unix epoch into a Date for Gson,
 * returning null instead of failing when the value is empty or not a whole number.
 */
package com.obvitor.playpennies.rest.deserializers;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.belnerex.junkdrawer.StringHelpers;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String LOG_TAG = DateDeserializer.class.getSimpleName();

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Date date = null;

        String dateString = json.getAsString();

        if (StringHelpers.isNotEmpty(dateString)) {
            try {
                // Seconds are scaled to the milliseconds Date expects, so "60" becomes new
                // Date(60000).
                date = new Date(Long.parseLong(dateString) * 1000);
            }
            catch (NumberFormatException e) {
                Log.e(LOG_TAG, "Failed parsing date.");
            }
        }

        return date;
    }
}
