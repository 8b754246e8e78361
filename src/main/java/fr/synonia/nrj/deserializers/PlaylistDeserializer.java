/*
 * Builds a Playlist from its id, update time, media mask and the itms array of track objects.
 * Scalar keys are optional. Each non-null itms entry is parsed reflectively into Metadata and
 * appended to the playlist's own list.
 */
package fr.synonia.nrj.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Playlist;

import java.lang.reflect.Type;

public class PlaylistDeserializer implements JsonDeserializer<Playlist> {
    @Override
    public Playlist deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException {

        Playlist playlist = new Playlist();

        JsonObject jsonObject = JsonObject.class.cast(json);

        // The key is spelled id_playlst, and JSON keys must match it character for character.
        if (jsonObject.has("id_playlst"))
            playlist.setId(jsonObject.get("id_playlst").getAsInt());

        // Update_tm is read as a long, so values beyond the int range are kept without truncation.
        if (jsonObject.has("update_tm"))
            playlist.setUpdateTM(jsonObject.get("update_tm").getAsLong());

        if (jsonObject.has("media_mask"))
            playlist.setMediaMask(jsonObject.get("media_mask").getAsInt());

        if (jsonObject.has("itms")) {

            JsonArray jsonItms = jsonObject.get("itms").getAsJsonArray();

            for (JsonElement itmsElement : jsonItms) {

                // Null entries are skipped, so [track, null, track] adds two Metadata objects, not
                // three.
                if (!itmsElement.isJsonNull()) {

                    // This parses the JsonElement directly with no text round trip. A plain Gson
                    // is used, so Metadata maps by field names.
                    Metadata metadata = new Gson().fromJson(itmsElement, Metadata.class);

                    playlist.getMetadatas().add(metadata);
                }
            }
        }

        return playlist;
    }
}
