package fr.synonia.nrj.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.activities.MainScreen;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.MetadatasService;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void shareOnTheCurrentSongOpensTheChooserWithItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = MainScreen.start();
        PlayerManager.getInstance().play(BaseApplication.getRadioById(2));
        // The system starts the now-playing service the player asked for.
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service.getComponent() == null
                || !MetadatasService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(MetadatasService.class, service).create().startCommand(0, 1);
        MainScreen.await(() -> MetadatasService.getPlaylist(2).getCurrentMetadata() != null);
        Metadata song = MetadatasService.getPlaylist(2).getCurrentMetadata();

        activity.findViewById(R.id.miniPlayerShareImageButton).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://127.0.0.1:18080/share/" + Locale.getDefault().getLanguage() + "/1/"
                        + song.getArtistName().toLowerCase().replace(' ', '+') + "/"
                        + song.getTitle().toLowerCase().replace(' ', '+') + "/2/pop+hits?artwork="
                        + song.getCoverImage().replace(":", "%3A").replace("/", "%2F"),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
