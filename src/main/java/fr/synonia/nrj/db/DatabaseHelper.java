/*
 * ORMLite open helper for the app database at schema version 6: getters create and cache one DAO
 * per entity, close forgets them, a new database gets the Alarm and Song tables, and onUpgrade
 * brings older databases forward step by step. The version-6 step copies favorite web radios into
 * FavoritesManager before dropping the Favorite and WebRadios tables.
 */
package fr.synonia.nrj.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.models.Favorite;
import fr.synonia.nrj.models.Song;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.util.FavoritesManager;

@SuppressLint({"SdCardPath"})
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // Each DAO is created on first request by its getter and reset to null by close.
    private Dao<WebRadios, String> webRadiosDao = null;
    private Dao<Favorite, String> favoritesDao = null;
    private Dao<Alarm, String> alarmsDao = null;
    private Dao<Song, String> songDao = null;

    public DatabaseHelper(Context context) {
        // Schema version 6; onUpgrade steps are keyed to versions below it, and the null argument
        // is the cursor factory.
        super(context, "nrj.db", null, 6);
    }

    public Dao<WebRadios, String> getWebRadiosDao() throws SQLException {
        // If getDao fails, the error goes to Crashlytics and null is returned; the field stays
        // null, so the next call tries again. The other three getters work the same way.
        if (this.webRadiosDao == null) {
            try {
                this.webRadiosDao = getDao(WebRadios.class);
            } catch (java.sql.SQLException e) {
                Crashlytics.logException(e);
            }
        }
        return this.webRadiosDao;
    }

    public Dao<Favorite, String> getFavoritesDao() {
        if (this.favoritesDao == null) {
            try {
                this.favoritesDao = getDao(Favorite.class);
            } catch (java.sql.SQLException e) {
                Crashlytics.logException(e);
            }
        }
        return this.favoritesDao;
    }

    public Dao<Alarm, String> getAlarmsDao() {
        if (this.alarmsDao == null) {
            try {
                this.alarmsDao = getDao(Alarm.class);
            } catch (java.sql.SQLException e) {
                Crashlytics.logException(e);
            }
        }
        return this.alarmsDao;
    }

    @Override
    public void close() {
        super.close();
        this.webRadiosDao = null;
        this.favoritesDao = null;
        this.alarmsDao = null;
        this.songDao = null;
    }

    public Dao<Song, String> getSongDao() {
        if (this.songDao == null) {
            try {
                this.songDao = getDao(Song.class);
            } catch (java.sql.SQLException e) {
                Crashlytics.logException(e);
            }
        }
        return this.songDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // A fresh database gets only Alarm and Song tables; Favorite and WebRadios are the
            // tables the version-6 step drops.
            TableUtils.createTableIfNotExists(connectionSource, Alarm.class);
            TableUtils.createTableIfNotExists(connectionSource, Song.class);
        } catch (java.sql.SQLException e) {
            // Rethrown unchecked, so opening the database fails instead of continuing without
            // tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i2) {
        Log.i(DatabaseHelper.class.getName(), "onUpgrade");
        // Steps are separate ifs, so an old database runs every later step in order: from version
        // 3, the 4, 5 and 6 blocks all run, and a failed step is only logged before the next one.
        if (i < 4) {
            try {
                getWebRadiosDao().executeRaw("ALTER TABLE 'Radio' ADD COLUMN logohd INTEGER;", new String[0]);
            } catch (java.sql.SQLException e) {
                Crashlytics.logException(e);
            }
        }
        if (i < 5) {
            try {
                getWebRadiosDao().executeRaw("ALTER TABLE 'Radio' ADD COLUMN idx INTEGER;", new String[0]);
            } catch (java.sql.SQLException e2) {
                Crashlytics.logException(e2);
            }
        }
        if (i < 6) {
            // Favorite web radios move out of the database before their tables are dropped
            try {
                // Favorites are copied out before the drops; only rows with a web radio are kept,
                // and a failure here skips both drops.
                for (Favorite webradio : getFavoritesDao().queryForAll()) {
                    if (webradio.getWebradio() != null) {
                        FavoritesManager.getInstance(BaseApplication.getAppContext()).addWebRadio(webradio.getWebradio());
                    }
                }
                // With ignoreErrors false a failed drop throws, so a failure on Favorite also
                // skips WebRadios.
                TableUtils.dropTable(connectionSource, Favorite.class, false);
                TableUtils.dropTable(connectionSource, WebRadios.class, false);
            } catch (java.sql.SQLException e3) {
                Crashlytics.logException(e3);
            }
        }
    }
}
