/*
 * Wraps the ORMLite DAO for Alarm rows in create, read, update and delete calls that never throw
 * SQL errors to the caller. The constructor gets the DAO from the DatabaseHelper once. Each method
 * runs a single DAO call or a built query. Any java.sql.SQLException is logged to Crashlytics and
 * turned into 0 for counts or null for lookups.
 */
package fr.synonia.nrj.models.repositories;

import android.database.SQLException;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import fr.synonia.nrj.db.DatabaseHelper;
import fr.synonia.nrj.models.Alarm;

import java.util.List;

public class AlarmsRepository {

    /**
     * All methods dereference this field, so they depend on the constructor having obtained the
     * DAO.
     */
    Dao<Alarm, String> alarmsDao;


    public AlarmsRepository(DatabaseHelper databaseHelper) {

        try {
            alarmsDao = databaseHelper.getAlarmsDao();
        } catch (SQLException e) {

            Crashlytics.logException(e);
        }
    }

    /**
     * ORMLite returns the number of rows created, usually 1. A logged failure returns 0, so
     * callers see a failure as zero rows.
     */
    public int create(Alarm alarm) {

        try {
            return alarmsDao.create(alarm);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public int delete(Alarm alarm) {

        try {
            return alarmsDao.delete(alarm);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    public List<Alarm> getAll() {

        try {
            return alarmsDao.queryForAll();
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Only the first alarm matching day_of_week is returned. It is null when there is no match and
     * also when an error occurs.
     */
    public Alarm getByDayOfWeek(int day) {

        try {
            QueryBuilder<Alarm, String> queryBuilder = alarmsDao.queryBuilder();
            queryBuilder.where().eq("day_of_week", day);
            PreparedQuery<Alarm> preparedQuery = queryBuilder.prepare();

            return alarmsDao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * When nothing matches, the list comes back empty. A null result therefore means the query
     * failed.
     */
    public List<Alarm> getByHourAndMinutes(int hour, int minutes) {

        try {
            QueryBuilder<Alarm, String> queryBuilder = alarmsDao.queryBuilder();
            // both conditions on one Where, a second where() call would drop the first
            queryBuilder.where().eq("hour", hour).and().eq("minute", minutes);
            PreparedQuery<Alarm> preparedQuery = queryBuilder.prepare();

            return alarmsDao.query(preparedQuery);

        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Returns the number of rows ORMLite updated, or 0 after a logged failure.
     */
    public int update(Alarm alarm) {

        try {
            return alarmsDao.update(alarm);
        } catch (java.sql.SQLException e) {
            Crashlytics.logException(e);
        }

        return 0;
    }
}
