/*
 * Builds a Genre from optional id, label, picture and color values, plus a list of GenreRadio
 * pairs taken from webradios_list. Scalars are copied as strings, so a numeric id such as 5
 * becomes "5". AppInfosDeserializer passes each of its genres elements through this class.
 */
package fr.synonia.nrj.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.synonia.nrj.models.Genre;
import fr.synonia.nrj.models.GenreRadio;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GenreDeserializer implements JsonDeserializer<Genre> {
    @Override
    public Genre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException {

        Genre genre = new Genre();

        // The cast throws ClassCastException for any element that is not a JSON object.
        JsonObject jsonObject = JsonObject.class.cast(json);

        if (jsonObject.has("id"))
            genre.setId(jsonObject.get("id").getAsString());

        if (jsonObject.has("label"))
            genre.setName(jsonObject.get("label").getAsString());

        if (jsonObject.has("picture"))
            genre.setImage(jsonObject.get("picture").getAsString());

        if (jsonObject.has("color"))
            genre.setColor(jsonObject.get("color").getAsString());

        // Each webradios_list entry must be an object carrying both an int webradio and a string
        // logo. Without the key, setHighlightWebRadios is never called.
        if (jsonObject.has("webradios_list")) {

            // Webradios_list must be a JSON array, otherwise getAsJsonArray throws.
            JsonArray webRadiosJsonArray = jsonObject.get("webradios_list").getAsJsonArray();

            ArrayList<GenreRadio> highlightedWebRadios = new ArrayList<GenreRadio>();

            for (JsonElement webRadiosJsonArrayElement : webRadiosJsonArray) {

                JsonObject highlightedWebRadiosObject =
                        webRadiosJsonArrayElement.getAsJsonObject();

                // The int comes first and the string second. For example, {"webradio": 42, "logo":
                // "a.png"} becomes GenreRadio(42, "a.png"), and a quoted "42" is also accepted by
                // getAsInt.
                GenreRadio genreRadio = new GenreRadio(highlightedWebRadiosObject.get("webradio").getAsInt(), highlightedWebRadiosObject.get("logo").getAsString());

                highlightedWebRadios.add(genreRadio);
            }

            // The list is assigned only after every entry parses, so a bad entry throws before the
            // Genre is changed.
            genre.setHighlightWebRadios(highlightedWebRadios);
        }

        return genre;
    }
}
