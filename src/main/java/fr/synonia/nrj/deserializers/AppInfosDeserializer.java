/*
 * Maps the app configuration JSON into an AppInfos: form and menu flags, legal text, account web
 * view URLs, mixtape, genre screen labels, editorial, highlighted selection and marketing space,
 * then the genres and other_apps lists. Each top-level section is read only when its key exists,
 * so an absent section keeps AppInfos defaults. Genres and apps are parsed by new Gson instances
 * that register GenreDeserializer and AppDeserializer, so nested entries follow those classes'
 * rules. A null element produces null instead of an AppInfos.
 */
package fr.synonia.nrj.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.synonia.nrj.models.App;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Genre;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppInfosDeserializer implements JsonDeserializer<AppInfos> {
    @Override

    public AppInfos deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (json != null) {

            AppInfos appInfos = new AppInfos();

            // The cast throws ClassCastException for any element that is not a JSON object.
            JsonObject jsonObject = JsonObject.class.cast(json);

            if (jsonObject.has("form"))
                appInfos.setForm(jsonObject.get("form").getAsBoolean());

            if (jsonObject.has("mentions_legales"))
                appInfos.setLegals(jsonObject.get("mentions_legales").getAsString());

            if (jsonObject.has("user_accounts")) {

                 JsonElement jsonUserAccounts = jsonObject.get("user_accounts");

                // Both primary_webview and backup_webview must exist and carry an enabled boolean.
                // A URL is stored only when enabled is true, so a disabled view never calls its
                // URL setter.
                JsonElement jsonPrimaryWV = jsonUserAccounts.getAsJsonObject().get("primary_webview");

                if (jsonPrimaryWV.getAsJsonObject().get("enabled").getAsBoolean())
                    appInfos.setPrimaryWebViewUrlString(jsonPrimaryWV.getAsJsonObject().get("url").getAsString());

                JsonElement jsonBackupWV = jsonUserAccounts.getAsJsonObject().get("backup_webview");

                if (jsonBackupWV.getAsJsonObject().get("enabled").getAsBoolean())
                    appInfos.setBackupWebViewUrlString(jsonBackupWV.getAsJsonObject().get("url").getAsString());
            }

            // JsonObject.has is true even for a member whose value is JSON null. The isJsonNull
            // test stops getAsJsonObject from throwing when mixtape is null.
            if (jsonObject.has("mixtape") && !jsonObject.get("mixtape").isJsonNull()) {

                JsonObject jsonMixtape =
                        jsonObject.get("mixtape").getAsJsonObject();

                if (jsonMixtape.has("label"))
                    appInfos.setMixtapeLabel(jsonMixtape.get("label").getAsString());

                if (jsonMixtape.has("picture"))
                    appInfos.setMixtapeImageUrl(jsonMixtape.get("picture").getAsString());
            }

            if (jsonObject.has("menu")) {

                JsonObject jsonMenuObject =
                        jsonObject.get("menu").getAsJsonObject();

                // Among the menu flags, only podcasts tolerates a JSON null. The other flags must
                // hold booleans whenever their key is present.
                if (jsonMenuObject.has("podcasts") && !jsonMenuObject.get("podcasts").isJsonNull())
                    appInfos.setPodcastsMenu(jsonMenuObject.get("podcasts").getAsBoolean());

                if (jsonMenuObject.has("frequencies"))
                    appInfos.setFrequenciesMenu(jsonMenuObject.get("frequencies").getAsBoolean());

                if (jsonMenuObject.has("applications"))
                    appInfos.setApplicationsMenu(jsonMenuObject.get("applications").getAsBoolean());

                if (jsonMenuObject.has("espace_marketing"))
                    appInfos.setMarketingMenu(jsonMenuObject.get("espace_marketing").getAsBoolean());

                if (jsonMenuObject.has("editorial"))
                    appInfos.setEditorialMenu(jsonMenuObject.get("editorial").getAsBoolean());

                if (jsonMenuObject.has("thematic_restricted"))
                    appInfos.setThematicRestrictedMenu(jsonMenuObject.get("thematic_restricted").getAsBoolean());

                if (jsonMenuObject.has("mixtape"))
                    appInfos.setMixtapeMenu(jsonMenuObject.get("mixtape").getAsBoolean());

                if (jsonMenuObject.has("account"))
                    appInfos.setAccountMenu(jsonMenuObject.get("account").getAsBoolean());
            }

            if (jsonObject.has("genre_selection")) {

                JsonElement genreSelectionElement = jsonObject.get("genre_selection");

                if (genreSelectionElement != null) {

                    JsonObject jsonGenreSelection = genreSelectionElement.getAsJsonObject();

                    // When genre_selection is present, label and sublabel are both required. The
                    // result_genre section below follows the same rule.
                    appInfos.setGenreSelectionLabel(jsonGenreSelection.get("label").getAsString());
                    appInfos.setGenreSelectionSubLabel(jsonGenreSelection.get("sublabel").getAsString());
                }
            }

            if (jsonObject.has("result_genre")) {

                JsonElement resultGenreElement = jsonObject.get("result_genre");

                if (resultGenreElement != null) {

                    JsonObject jsonResultGenre = resultGenreElement.getAsJsonObject();

                    appInfos.setResultGenreLabel(jsonResultGenre.get("label").getAsString());
                    appInfos.setResultGenreSubLabel(jsonResultGenre.get("sublabel").getAsString());
                }
            }

            // Editorial may be JSON null, like mixtape. When it is an object, both label and
            // url_webview are required.
            if (jsonObject.has("editorial") && !jsonObject.get("editorial").isJsonNull()) {

                JsonElement editorialElement = jsonObject.get("editorial");

                if (editorialElement != null) {

                    JsonObject jsonEditorial = editorialElement.getAsJsonObject();

                    appInfos.setEditorialLabel(jsonEditorial.get("label").getAsString());
                    appInfos.setEditorialUrl(jsonEditorial.get("url_webview").getAsString());
                }
            }

            if (jsonObject.has("highlighted_selection")) {

                JsonElement highlightedSelectionElement = jsonObject.get("highlighted_selection");

                if (highlightedSelectionElement != null) {

                    JsonObject jsonHighlightedSelection = highlightedSelectionElement.getAsJsonObject();

                    appInfos.setHighlightedSelectionLabel(jsonHighlightedSelection.get("label").getAsString());

                    // The TypeToken subclass keeps the ArrayList<Integer> type at runtime, so
                    // webradios like [12, 7] become Integer 12 and 7. With an untyped list, Gson
                    // would produce Doubles 12.0 and 7.0.
                    Type listType = new com.google.gson.reflect.TypeToken<ArrayList<Integer>>(){}.getType();
                    appInfos.setHighlightedSelectionWebRadios(new Gson().fromJson(jsonHighlightedSelection.get("webradios").getAsJsonArray(), listType));
                }
            }

            if (jsonObject.has("espace_marketing")) {

                JsonElement marketingSpaceElement = jsonObject.get("espace_marketing");

                if (marketingSpaceElement != null) {

                    JsonObject jsonMarketingSpace =
                            marketingSpaceElement.getAsJsonObject();

                    appInfos.setMarketingLabel(jsonMarketingSpace.get("label").getAsString());

                    // Capping is first read as text only to test its length. A zero-length string
                    // leaves capping unset, while "3" or the number 3 then becomes 3 through
                    // getAsInt.
                    if (jsonMarketingSpace.has("capping") && jsonMarketingSpace.get("capping").getAsString().length() > 0)
                        appInfos.setMarketingCapping(jsonMarketingSpace.get("capping").getAsInt());

                    appInfos.setMarketingBannerUrl(jsonMarketingSpace.get("url_banner").getAsString());

                    appInfos.setMarketingRedirectUrl(jsonMarketingSpace.get("url_redirect").getAsString());
                }
            }


            if (jsonObject.has("genres")) {

                JsonArray jsonGenres = jsonObject.getAsJsonArray("genres");

                // The list is cleared before filling, so it holds exactly the JSON genres in array
                // order.
                appInfos.getGenres().clear();

                for (JsonElement genreElement : jsonGenres) {

                    // Each element is turned back into text and parsed by its own Gson with
                    // GenreDeserializer registered. The outer context is not used, so adapters on
                    // the calling Gson do not apply here.
                    Genre genre = new GsonBuilder().registerTypeAdapter(Genre.class, new GenreDeserializer()).create().fromJson(genreElement.toString(), Genre.class);

                    appInfos.getGenres().add(genre);
                }
            }


            if (jsonObject.has("other_apps")) {

                JsonArray jsonOtherApps = jsonObject.getAsJsonArray("other_apps");

                // Apps are appended without clearing first, and each element must be a JSON object
                // because of getAsJsonObject.
                for (JsonElement appElement : jsonOtherApps) {

                    App app = new GsonBuilder().registerTypeAdapter(App.class, new AppDeserializer()).create().fromJson(appElement.getAsJsonObject().toString(), App.class);

                    appInfos.getApps().add(app);
                }
            }

            return appInfos;
        }

        return null;
    }
}
