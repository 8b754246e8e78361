package fr.synonia.nrj.gear;

import fr.synonia.nrj.BuildConfig;

/**
 * Shared protocol names and defaults for the messages exchanged between the watch and the service.
 */
public class SGearConstants {
    /**
     * True when the build type is debug.
     */
    public static final boolean DEBUG = BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug");
    /**
     * Maximum number of radios to display.
     */
    public static final int MAX_TO_DISPLAY = 25;

    /**
     * Each action may answer with success, failure, an error... These are the default values.
     */
    public enum ACQ {
        Success("success"),
        Failure("failure"),
        BadRequest("bad Request"),
        Timeout("timeout"),
        EmptyData("Empty data");

        private final String type;

        ACQ(String s) {
            type = s;
        }

        public String getString() {
            // The lowercase form is what goes on the wire, so BadRequest is sent as "bad request"
            // and EmptyData as "empty data".
            return type.toLowerCase();
        }
    }

    /**
     * Each action has a prefixed string to identify it.
     */
    public enum Action {
        // Used when any action goes wrong and we can't define which one it was
        Unknown("unknown"),
        GetWebRadios("getWebRadios"),
        PlayRadio("playRadio"),
        StopRadio("stopRadio"),
        GetVolume("getVolume"),
        VolumeUp("volumeUp"),
        VolumeDown("volumeDown"),
        // Update is sent from the Service (not from the Watch)
        Update("update");

        private final String type;

        Action(String s) {
            type = s;
        }

        /**
         * Matching ignores case, so the lowercased "getwebradios" that getString produces still
         * maps back to GetWebRadios. An unmatched or null name returns null, not Unknown.
         */
        public static Action fromString(String str) {
            for (Action action : Action.values()) {
                if (action.type.equalsIgnoreCase(str)) {
                    return action;
                }
            }
            return null;
        }

        public String getString() {
            return type.toLowerCase();
        }
    }

    /**
     * Infos sent by the Service (not the Watch), no {@link ACQ} needed.
     */
    public enum Update {
        WebRadios("webRadios"),
        Playlist("playlist"),
        Player("player");

        private final String type;

        Update(String s) {
            type = s;
        }

        public String getString() {
            // Lowercased like the other enums, so WebRadios is sent as "webradios".
            return type.toLowerCase();
        }
    }
}
