/*
 * Turns an object holding a frequencies array into a Frequencies. Each element is parsed with a
 * plain Gson, so Frequency fields map by Gson's default reflective naming. When the key is absent,
 * setFrequencies is never called and the object keeps its constructor state.
 */
package fr.synonia.nrj.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.synonia.nrj.models.Frequencies;
import fr.synonia.nrj.models.Frequency;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FrequenciesDeserializer implements JsonDeserializer<Frequencies> {
    @Override
    public Frequencies deserialize(JsonElement json, Type
            typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Frequencies frequencies = new Frequencies();

        // The cast requires a JSON object, and getAsJsonArray below requires frequencies to be an
        // array.
        JsonObject jsonObject = JsonObject.class.cast(json);

        if (jsonObject.has("frequencies")) {

            ArrayList<Frequency> frequenciesArray = new ArrayList<Frequency>();

            JsonElement frequenciesJsonArray = jsonObject.get("frequencies");

            for (JsonElement frequencyElement : frequenciesJsonArray.getAsJsonArray()) {

                // Elements are re-serialized to text before parsing. No adapters are registered on
                // this Gson, so the data unwrapping in FrequencyDeserializer does not apply.
                Frequency frequency = new Gson().fromJson(frequencyElement.toString(), Frequency.class);

                frequenciesArray.add(frequency);
            }

            // The list is set only after every element parses, so a failing element throws before
            // Frequencies changes.
            frequencies.setFrequencies(frequenciesArray);
        }

        return frequencies;
    }
}
