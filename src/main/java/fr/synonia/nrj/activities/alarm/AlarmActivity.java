package fr.synonia.nrj.activities.alarm;

import android.app.AlarmManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.models.Alarm;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.alarm.AlarmReceiver;

import java.util.Calendar;

/**
 * The ringing alarm, opened by the splash screen with the alarm's extras while the alarm radio
 * starts playing. Snooze rings again a few minutes later; close stops the radio.
 */
public class AlarmActivity extends AbstractActivity {

    /**
     * Minutes a snooze puts the alarm off.
     */
    static final int SNOOZE_MINUTES = 5;

    @BindView(R.id.alarmActivity_bellImage) ImageView alarmBell;
    @BindView(R.id.alarmActivity_centerLayout) RelativeLayout centerLayout;
    @BindView(R.id.alarmActivity_nowPlayingText) TextView centerText;
    @BindView(R.id.alarmActivity_snoozeButton) TextView snoozeButton;
    @BindView(R.id.alarmActivity_closeButton) ImageButton closeButton;
    @BindView(R.id.alarmActivity_container) RelativeLayout alarmContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alarm shows over the lock screen and wakes the screen up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);

        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (media instanceof WebRadios) {
            centerText.setText(((WebRadios) media).getName());
        }
        snoozeButton.setOnClickListener(v -> snooze());
        closeButton.setOnClickListener(v -> close());
    }

    /**
     * Stops the radio and rings again in SNOOZE_MINUTES through the alarm's own schedule (same
     * day, so the same PendingIntent); when that ring fires, AlarmService sets the weekly alarm
     * back.
     */
    void snooze() {
        Calendar ring = Calendar.getInstance();
        ring.add(Calendar.MINUTE, SNOOZE_MINUTES);
        int day = getIntent().getIntExtra("id", ring.get(Calendar.DAY_OF_WEEK));
        Alarm alarm = Alarm.newInstance(day, ring.get(Calendar.HOUR_OF_DAY), ring.get(Calendar.MINUTE), true);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, ring.getTimeInMillis(), AlarmReceiver.getPendingIntent(this, alarm));
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, ring.getTimeInMillis(), AlarmReceiver.getPendingIntent(this, alarm));
        }
        close();
    }

    void close() {
        PlayerManager.getInstance().stop();
        finish();
    }
}
