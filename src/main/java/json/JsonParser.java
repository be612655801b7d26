/*
 * Holds one Gson instance that all the methods share. fromJson and the Class-based parse make the
 * same call, and the other parse reads from a stream.
 */
package json;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * The app's JSON conversions, over Gson.
 */
public final class JsonParser {
    public final Gson gson = new Gson();

    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }

    public Object parse(Class type, String json) {
        return gson.fromJson(json, type);
    }

    /**
     * A Type rather than a Class, so generic types such as a list of models can be read.
     */
    public Object parse(Reader reader, Type type) {
        return gson.fromJson(reader, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
