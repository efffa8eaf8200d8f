/*
 * Converts a sticker's emoji list to and from a JSON array string so Room can keep it in a single
 * text column. emojisToString serializes through a Gson JsonWriter. stringToEmojis parses
 * leniently, maps empty or blank input to null, and rejects text left after the first JSON value.
 * Each call builds its own Gson, so the two methods share no state.
 */
package com.dev.stickermaker.data.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.List;

public class EmojiConverter {


    /**
     * Produces a JSON array, e.g. ["a","b"] from a two-element list. Gson's checked IOException is
     * rethrown unchecked, since the target is only an in-memory StringWriter.
     */
    @TypeConverter
    public static String emojisToString(List<String> emojis) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        StringWriter sw = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(sw);
            gson.toJson(emojis, type, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return sw.toString();

    }


    @TypeConverter
    public static List<String> stringToEmojis(String emojis) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // A null column value maps back to a null list before any parsing.
        if (emojis == null) {
            return null;
        }
        StringReader reader = new StringReader(emojis);
        JsonReader jsonReader = gson.newJsonReader(reader);
        boolean oldLenient = jsonReader.isLenient();
        // Leniency is on only for the read. The finally block restores the reader's previous
        // setting before the trailing-data check below.
        jsonReader.setLenient(true);
        boolean isEmpty = true;
        Object result;
        try {
            try {
                // peek forces the first token, so input with no token at all, such as "" or "  ",
                // hits EOFException while isEmpty is still true and returns null instead of
                // failing.
                jsonReader.peek();
                isEmpty = false;
                result = gson.getAdapter(TypeToken.get(type)).read(jsonReader);
            } catch (EOFException e) {
                if (isEmpty) {
                    return null;
                }
                throw new JsonSyntaxException(e); //EOF below top-level
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e); //malformed stream
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (" + "GSON " + "2.8.6" + "): " + e.getMessage());
                error.initCause(e);
                throw error;
            }
        } finally {
            jsonReader.setLenient(oldLenient);
        }
        // Skipped when the value read was a JSON null, e.g. the text null, which returns null
        // without the check.
        if (result != null) {
            // the whole input must have been consumed
            try {
                // Anything after the first value fails the call, so "[\"a\"] [\"b\"]" throws
                // instead of quietly dropping the second array.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }
        return (List<String>) result;
    }
}
