package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.synonia.nrj.db.DataRepositories;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * The alarm of one day of the week (a Calendar.DAY_OF_WEEK value, one alarm per day) at hour:minute.
 */
@DatabaseTable(tableName = "Alarm")
public class Alarm implements Parcelable, Serializable {

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    @DatabaseField(id = true, columnName = "day_of_week")
    private int dayOfWeek;
    @DatabaseField(columnName = "hour")
    private int hour;
    @DatabaseField(columnName = "minute")
    private int minute;
    @DatabaseField(columnName = "activated")
    private boolean activated;

    Alarm() {
    }

    protected Alarm(Parcel in) {
        dayOfWeek = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        activated = in.readByte() != 0;
    }

    public static Alarm newInstance(int dayOfWeek, int hour, int minute, boolean activated) {
        Alarm alarm = new Alarm();
        alarm.dayOfWeek = dayOfWeek;
        alarm.hour = hour;
        alarm.minute = minute;
        alarm.activated = activated;
        return alarm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dayOfWeek);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte((byte) (activated ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the alarm, replacing the one already set for its day.
     */
    public void save(DataRepositories repositories) throws SQLException {
        if (repositories.alarmsRepository.update(this) == 0 && repositories.alarmsRepository.create(this) == 0) {
            throw new SQLException("Alarm of day " + dayOfWeek + " not stored");
        }
    }

    public void delete(DataRepositories repositories) throws SQLException {
        repositories.alarmsRepository.delete(this);
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
