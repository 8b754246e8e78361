/*
 * Stores and queries Song rows through the ORMLite DAO obtained from DatabaseHelper. Each method
 * makes one DAO call inside a try block. SQL errors are logged to Crashlytics and returned as 0
 * for counts or null for rows and lists, so a null list means failure, not an empty table.
 */
package fr.synonia.nrj.models.repositories;

import android.database.SQLException;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import fr.synonia.nrj.db.DatabaseHelper;
import fr.synonia.nrj.models.Song;

import java.util.ArrayList;
import java.util.List;

public class SongRepository {

    /**
     * The methods use this field directly, so they require the constructor to have obtained the
     * DAO.
     */
    Dao<Song, String> songsDao;

    public SongRepository(DatabaseHelper databaseHelper) {

        try {
            songsDao = databaseHelper.getSongDao();
        } catch (SQLException e) {

            Crashlytics.logException(e);
        }
    }

    public int create(Song song) {

        try {
            return songsDao.create(song);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public int delete(Song s) {

        try {
            return songsDao.delete(s);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public List<Song> getAll() {

        try {
            return songsDao.queryForAll();
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * The id is matched as a string. The first song found is returned, or null when none matches.
     */
    public Song getById(String  id) {

        try {
            QueryBuilder<Song, String> queryBuilder = songsDao.queryBuilder();
            queryBuilder.where().eq("id", id);
            PreparedQuery<Song> preparedQuery = queryBuilder.prepare();

            return songsDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Selects songs whose like column equals the argument, so false returns the songs that are not
     * liked. The result is never null on success; an empty list means no match.
     */
    public ArrayList<Song> getLikes(boolean like) {

        try {
            QueryBuilder<Song, String> queryBuilder = songsDao.queryBuilder();
            queryBuilder.where().eq("like", like);
            PreparedQuery<Song> preparedQuery = queryBuilder.prepare();

            // The query result is copied into a new ArrayList to fit the declared return type.
            return new ArrayList<>(songsDao.query(preparedQuery));

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Returns the number of rows updated, or 0 when the update fails and the error is logged.
     */
    public int update(Song s) {

        try {
            return songsDao.update(s);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }
}
