/*
 * Retrofit callback that caches the mixtapes response in BaseApplication. The response carries one
 * date string for the whole set; it is parsed with MIXTAPE_FORMAT and copied onto every Mixtape.
 * If parsing fails, the error goes to Crashlytics and the list is cached with each mixtape's date
 * left unchanged. A failed request does nothing, so any earlier cache stays in place.
 */
package fr.synonia.nrj.activities;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Mixtapes;
import fr.synonia.nrj.util.DateFormats;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MainActivity$7 implements Callback {
    final MainActivity activity;

    MainActivity$7(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleMixtapes((Mixtapes) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }

    public void handleMixtapes(Mixtapes mixtapes, Response response) {
        Date date = null;
        if (mixtapes != null) {
            try {
                date = DateFormats.MIXTAPE_FORMAT.parse(mixtapes.getDate());
            } catch (ParseException e) {
                Crashlytics.logException(e);
            }
            // date is null here only when parsing threw, because DateFormat.parse returns a value
            // or throws.
            if (date != null) {
                Iterator<Mixtape> it = mixtapes.getMixtapes().iterator();
                while (it.hasNext()) {
                    it.next().setDate(date);
                }
            }
            BaseApplication.setCachedMixtapes(mixtapes);
        }
    }
}
