/*
 * Gives create, read, update and delete access to Favorite rows through the ORMLite DAO obtained
 * in the constructor. Every method catches java.sql.SQLException, logs it to Crashlytics and
 * returns 0 or null, so callers must check those values instead of catching exceptions. The
 * lookups return the first matching row only.
 */
package fr.synonia.nrj.models.repositories;

import android.database.SQLException;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import fr.synonia.nrj.db.DatabaseHelper;
import fr.synonia.nrj.models.Favorite;

import java.util.List;

public class FavoritesRepository {

    /**
     * Every method uses this field without a null check, so the constructor must have set it.
     */
    Dao<Favorite, String> favoritesDao;

    public FavoritesRepository(DatabaseHelper databaseHelper) {

        try {
            favoritesDao = databaseHelper.getFavoritesDao();
        } catch (SQLException e) {

            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the number of rows inserted, usually 1, or 0 after a logged failure.
     */
    public int create(Favorite f) {

        try {
            return favoritesDao.create(f);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public int delete(Favorite f) {

        try {
            return favoritesDao.delete(f);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public List<Favorite> getAll() {

        try {
            return favoritesDao.queryForAll();
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * The int is compared as its string form, so id 42 matches the value "42" in the id column.
     */
    public Favorite getById(int id) {

        try {
            QueryBuilder<Favorite, String> queryBuilder = favoritesDao.queryBuilder();
            queryBuilder.where().eq("id", String.valueOf(id));
            PreparedQuery<Favorite> preparedQuery = queryBuilder.prepare();

            return favoritesDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * webRadioId is compared as a number on the webradio column. The first matching favorite is
     * returned, or null when none matches or an error occurs.
     */
    public Favorite getByWebRadioId(int webRadioId) {

        try {
            QueryBuilder<Favorite, String> queryBuilder = favoritesDao.queryBuilder();
            queryBuilder.where().eq("webradio", webRadioId);
            PreparedQuery<Favorite> preparedQuery = queryBuilder.prepare();

            return favoritesDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Returns the number of rows ORMLite changed, which is 0 when no row has the object's id or
     * when the update fails.
     */
    public int update(Favorite f) {

        try {
            return favoritesDao.update(f);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }
}
