package com.lanririo.app.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Base class for the models. Subclasses inherit the JSON round trip below.
 */
public class BaseModel {

    /**
     * Deserializes a JSON string into an object of the given type.
     * Returns null if the JSON cannot be parsed.
     */
    public static <T> T deserialize(String json, Type type){

        Gson gsonParser = new Gson();
        T deserializedObject = null;

        // Only a JsonSyntaxException is caught and turned into a null result. Any other exception reaches
        // the caller.
        try {
            deserializedObject = gsonParser.fromJson(json, type);
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }
        return deserializedObject;
    }

    /**
     * Serializes this object into a JSON string.
     */
    public String serialize(){
        Gson gsonParser = new Gson();
        // Serializes the runtime object, so subclass fields are included.
        return gsonParser.toJson(this);
    }
}
