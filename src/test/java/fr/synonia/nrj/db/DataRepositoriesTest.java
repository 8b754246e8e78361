package fr.synonia.nrj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.models.Song;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoriesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void alarmIsStoredOncePerDayAndFoundByTimeAndDay() throws Exception {
        DataRepositories repositories = new DataRepositories(context);
        Alarm alarm = Alarm.newInstance(Calendar.MONDAY, 7, 30, true);
        alarm.save(repositories);
        assertEquals(1, repositories.alarmsRepository.getByHourAndMinutes(7, 30).size());
        assertEquals(30, repositories.alarmsRepository.getByDayOfWeek(Calendar.MONDAY).getMinute());

        alarm.setHour(8);
        alarm.save(repositories);
        assertEquals(1, repositories.alarmsRepository.getAll().size());
        assertEquals(1, repositories.alarmsRepository.getByHourAndMinutes(8, 30).size());

        alarm.delete(repositories);
        assertTrue(repositories.alarmsRepository.getAll().isEmpty());
    }

    @Test
    public void songLikeIsStoredAndReplacedByADislike() throws Exception {
        DataRepositories repositories = new DataRepositories(context);
        new Song("s101", true).save(repositories);
        assertEquals(1, repositories.songRepository.getLikes(true).size());

        new Song("s101", false).save(repositories);
        assertTrue(repositories.songRepository.getLikes(true).isEmpty());
        assertNotNull(repositories.songRepository.getById("s101"));
    }

    @Test
    public void upgradeFromVersion4MovesFavoritesOutOfTheDatabase() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("nrj.db"), null);
        old.execSQL("CREATE TABLE Radio (id INTEGER PRIMARY KEY, radio_id INTEGER, is_premium INTEGER, logohd TEXT)");
        old.execSQL("CREATE TABLE Favorite (id INTEGER PRIMARY KEY, webradio INTEGER)");
        old.execSQL("INSERT INTO Radio (id, radio_id) VALUES (3, 3)");
        old.execSQL("INSERT INTO Favorite (id, webradio) VALUES (1, 3)");
        old.setVersion(4);
        old.close();

        // The first query opens the database, which runs the upgrade.
        new DataRepositories(context).alarmsRepository.getAll();
        assertTrue(FavoritesManager.getInstance(context).getFavoriteIds().contains("3"));
    }
}
