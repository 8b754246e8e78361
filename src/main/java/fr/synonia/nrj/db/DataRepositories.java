/*
 * Opens a DatabaseHelper and builds the web radio, favorites, alarm and song repositories on it,
 * exposing them as public fields, so all four work over one helper.
 */
package fr.synonia.nrj.db;

import android.content.Context;

import fr.synonia.nrj.models.repositories.AlarmsRepository;
import fr.synonia.nrj.models.repositories.FavoritesRepository;
import fr.synonia.nrj.models.repositories.SongRepository;
import fr.synonia.nrj.models.repositories.WebRadioRepository;

public class DataRepositories {
    DatabaseHelper database;
    public FavoritesRepository favoritesRepository;
    public AlarmsRepository alarmsRepository;
    public SongRepository songRepository;
    public WebRadioRepository webRadioRepository;

    public DataRepositories(Context context) {
        // The holder is used once here, so its caching gives no reuse across DataRepositories
        // instances; the cast holds because the holder always asks for DatabaseHelper.class.
        this.database = (DatabaseHelper) new DatabaseHelperHolder<>().getHelper(context);
        this.webRadioRepository = new WebRadioRepository(this.database);
        this.favoritesRepository = new FavoritesRepository(this.database);
        this.alarmsRepository = new AlarmsRepository(this.database);
        this.songRepository = new SongRepository(this.database);
    }
}
