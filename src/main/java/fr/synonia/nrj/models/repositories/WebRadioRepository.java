/*
 * Manages WebRadios rows through an ORMLite DAO: single-row create, update and delete, bulk
 * deletes, an idx-ordered listing and lookups by id, radio id and premium flag. SQL errors are
 * logged to Crashlytics and returned as 0 or null. deleteOldOnes removes rows with no idx, while
 * getAll sorts the remaining rows by idx. getPremium checks the premium field before it queries
 * the table.
 */
package fr.synonia.nrj.models.repositories;

import android.database.SQLException;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import fr.synonia.nrj.db.DatabaseHelper;
import fr.synonia.nrj.models.WebRadios;

import java.util.List;

public class WebRadioRepository {

    Dao<WebRadios, String> radioDao;
    /**
     * getPremium returns this object without querying when the field is non-null. Otherwise the
     * database is queried.
     */
    WebRadios premium;

    public WebRadioRepository(DatabaseHelper databaseHelper) {

        try {
            radioDao = databaseHelper.getWebRadiosDao();
        } catch (SQLException e) {

            Crashlytics.logException(e);
        }
    }

    public int create(WebRadios radios) {

        try {
            return radioDao.create(radios);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public int delete(WebRadios radios) {

        try {
            return radioDao.delete(radios);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    /**
     * The DeleteBuilder has no where clause, so delete() removes every row in the table.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<WebRadios, String> deleteBuilder = radioDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Only rows whose idx column is NULL are removed. Rows that have a position are kept.
     */
    public void deleteOldOnes() {

        try {
            DeleteBuilder<WebRadios, String> deleteBuilder = radioDao.deleteBuilder();
            deleteBuilder.where().isNull("idx");
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Sorts ascending on idx, so a radio with idx 1 comes before one with idx 2.
     */
    public List<WebRadios> getAll() {

        try {
            QueryBuilder<WebRadios, String> queryBuilder = radioDao.queryBuilder();
            queryBuilder.orderBy("idx", true);

            return queryBuilder.query();
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    public WebRadios getById(int id) {

        try {
            QueryBuilder<WebRadios, String> queryBuilder = radioDao.queryBuilder();
            // The int is converted to text before the comparison, for example 7 becomes "7".
            queryBuilder.where().eq("id", String.valueOf(id));
            PreparedQuery<WebRadios> preparedQuery = queryBuilder.prepare();

            return radioDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    public WebRadios getByRadioId(int id) {

        try {
            QueryBuilder<WebRadios, String> queryBuilder = radioDao.queryBuilder();
            // This lookup matches radio_id, not the id primary key, and returns the first matching
            // row or null.
            queryBuilder.where().eq("radio_id", String.valueOf(id));
            PreparedQuery<WebRadios> preparedQuery = queryBuilder.prepare();

            return radioDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Returns the first row with is_premium set to true, or null when there is none or the query
     * fails.
     */
    public WebRadios getPremium() {

        if (premium != null) {
            return premium;
        }

        try {
            QueryBuilder<WebRadios, String> queryBuilder = radioDao.queryBuilder();
            queryBuilder.where().eq("is_premium", true);
            PreparedQuery<WebRadios> preparedQuery = queryBuilder.prepare();

            return radioDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    public int update(WebRadios radios) {

        try {

            // rowsAffected is 0 when no row has this object's id, and 1 when the row was updated.
            int rowsAffected = radioDao.update(radios);
            Log.i("", "" + rowsAffected + " rows affected ");

            return rowsAffected;

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }
}
