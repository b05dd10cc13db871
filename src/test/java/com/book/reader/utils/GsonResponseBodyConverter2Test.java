/*
 * Feeds okhttp ResponseBody objects to GsonResponseBodyConverter2 using Gson's JsonObject adapter.
 * An object parses to its fields. A JSON array can't be read as an object, so it must throw
 * JsonIOException whose message is the body text unchanged.
 */
package com.book.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

/** An answer that isn't the expected JSON reaches the screens as a JsonIOException carrying the raw body. */
public class GsonResponseBodyConverter2Test {

    private final GsonResponseBodyConverter2<JsonObject> converter =
            new GsonResponseBodyConverter2<>(new Gson().getAdapter(JsonObject.class));

    private static ResponseBody body(String s) {
        // Both cases use a JSON media type; only the body text differs.
        return ResponseBody.create(MediaType.get("application/json"), s);
    }

    @Test
    public void parsesJsonAndWrapsAnythingElseWithItsRawBody() throws Exception {
        assertEquals(1, converter.convert(body("{\"code\":1}")).get("code").getAsInt());
        try {
            converter.convert(body("[\"not an object\"]"));
            fail("an array can't be read as the object");
        } catch (JsonIOException e) {
            assertEquals("[\"not an object\"]", e.getMessage());
        }
    }
}
