package redshift.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class Notification2Test {

    @Test
    public void parseFindsEachNotificationWithItsFields() {
        List<Notification2> notifications = Notification2.parse("<notifications>"
                + "<notification level=\"1\" format=\"popup\" date=\"d1\"><title>Hi%20there</title>"
                + "<message>New+show</message><button>OK</button></notification>"
                + "<notification level=\"2\" format=\"run\"><command>open</command>"
                + "<parameter name=\"id\">42</parameter></notification>"
                + "</notifications>");

        assertEquals(2, notifications.size());
        Notification2 popup = notifications.get(0);
        assertEquals(Notification2.NotificationType.popup, popup.type);
        assertEquals("Hi there", popup.title);
        assertEquals("New show", popup.message);
        assertEquals("OK", popup.button);
        Notification2 command = notifications.get(1);
        assertEquals(Notification2.NotificationType.command, command.type);
        assertEquals(2, command.level);
        assertEquals("open", command.command);
        assertArrayEquals(new String[]{"id", "42"}, command.parameters.get(0));
    }
}
