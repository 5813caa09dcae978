/*
 * Gson reads a Boolean by looking at the next token's type, accepting JSON booleans, numbers and
 * strings. Writing emits the Boolean unchanged.
 */
package com.pelnolia.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean the server may send as true/false, 0/1 or "true"/"1".
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any non-zero integer counts as true: 0 gives false, and 1 or 2 give true.
                return in.nextInt() != 0;
            case STRING:
                String text = in.nextString();
                // Only "true" in any letter case, or exactly "1", gives true; "yes", "0" or " 1"
                // give false.
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            default:
                // Null, arrays and objects are consumed with skipValue so the reader stays on the
                // next value, and each is read as false.
                in.skipValue();
                return false;
        }
    }
}
