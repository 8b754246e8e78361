package com.soltebex.sdk.mraid;

import com.soltebex.sdk.util.MNGPlacementType;

import java.util.Map;

/**
 * Makes the command an MRAID ad asked for.
 */
public class MNGMraidCommandFactory {

    public enum MraidJavascriptCommand {
        CLOSE("close"),
        EXPAND("expand"),
        USE_CUSTOM_CLOSE("usecustomclose"),
        OPEN("open"),
        RESIZE("resize"),
        SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
        PLAY_VIDEO("playVideo"),
        STORE_PICTURE("storePicture"),
        CREATE_CALENDAR_EVENT("createCalendarEvent");

        private final String mCommand;

        MraidJavascriptCommand(String command) {
            mCommand = command;
        }

        public String getCommand() {
            return mCommand;
        }

        static MraidJavascriptCommand fromCommand(String command) {
            for (MraidJavascriptCommand value : values()) {
                if (value.mCommand.equalsIgnoreCase(command)) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * @return the command, null for an unknown name
     */
    static MNGMraidCommand create(String command, final Map<String, String> params, final MNGMraidWebView view) {
        MraidJavascriptCommand type = MraidJavascriptCommand.fromCommand(command);
        if (type == null) {
            return null;
        }
        switch (type) {
            case RESIZE:
                return new MNGMraidCommandResize(params, view);
            case SET_ORIENTATION_PROPERTIES:
                return new MNGMraidCommandSetOrientationProperties(params, view);
            case CLOSE:
                return new MNGMraidCommand(params, view) {
                    @Override
                    void execute() {
                        mMraidWebView.getController().close();
                    }
                };
            case USE_CUSTOM_CLOSE:
                return new MNGMraidCommand(params, view) {
                    @Override
                    void execute() {
                        mMraidWebView.getController().useCustomClose(getBooleanFromParamsForKey("shouldUseCustomClose"));
                    }
                };
            default:
                return new UserCommand(type, params, view);
        }
    }

    /**
     * The commands that leave or change the ad, allowed in an inline ad only after a tap on it.
     */
    private static class UserCommand extends MNGMraidCommand {
        private final MraidJavascriptCommand mType;

        UserCommand(MraidJavascriptCommand type, Map<String, String> params, MNGMraidWebView view) {
            super(params, view);
            mType = type;
        }

        @Override
        protected boolean isCommandDependentOnUserClick(MNGPlacementType placementType) {
            return placementType == MNGPlacementType.INLINE;
        }

        @Override
        void execute() {
            MNGMraidController controller = mMraidWebView.getController();
            switch (mType) {
                case EXPAND:
                    controller.expand(getStringFromParamsForKey("url"), getBooleanFromParamsForKey("shouldUseCustomClose"), true);
                    break;
                case OPEN:
                    controller.openUrl(getStringFromParamsForKey("url"));
                    break;
                case PLAY_VIDEO:
                    controller.showVideo(getStringFromParamsForKey("uri"));
                    break;
                case STORE_PICTURE:
                    controller.showUserDownloadImageAlert(getStringFromParamsForKey("uri"));
                    break;
                default:
                    controller.createCalendarEvent(mParams);
                    break;
            }
        }
    }
}
