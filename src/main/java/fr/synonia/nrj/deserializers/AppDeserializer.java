/*
 * Builds an App from a JSON object by copying label, picture and the nested android scheme and
 * store URL. Keys that are absent leave those fields as the App constructor sets them.
 */
package fr.synonia.nrj.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.synonia.nrj.models.App;

import java.lang.reflect.Type;

public class AppDeserializer implements JsonDeserializer<App> {
    @Override
    public App deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException {

        App app = new App();

        // The cast throws ClassCastException when the element is not a JSON object, such as an
        // array.
        JsonObject jsonObject = JsonObject.class.cast(json);

        if (jsonObject.has("label"))
            app.setName(jsonObject.get("label").getAsString());

        if (jsonObject.has("picture"))
            app.setIcon(jsonObject.get("picture").getAsString());

        if (jsonObject.has("android")) {

            JsonObject android = jsonObject.get("android").getAsJsonObject();

            // Once android is present, scheme and url_store are both required. If either is
            // missing, get returns null and the getAsString call throws.
            app.setScheme(android.get("scheme").getAsString());
            app.setUrl(android.get("url_store").getAsString());
        }

        return app;
    }
}
