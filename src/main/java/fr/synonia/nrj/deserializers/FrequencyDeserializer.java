/*
 * Unwraps a Frequency from the data member of a JSON object. An object without data yields null.
 */
package fr.synonia.nrj.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.synonia.nrj.models.Frequency;

import java.lang.reflect.Type;

public class FrequencyDeserializer implements JsonDeserializer<Frequency> {
    @Override
    public Frequency deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException {

        Frequency frequency = null;

        JsonObject jsonObject = JsonObject.class.cast(json);

        if (jsonObject.has("data"))
            frequency = new Gson().fromJson(jsonObject.get("data").toString(), Frequency.class);

        return frequency;
    }
}
