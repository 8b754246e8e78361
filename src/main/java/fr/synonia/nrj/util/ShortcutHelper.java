/*
 * Publishes four launcher shortcuts, each opening MainActivity with ACTION_VIEW. The "play"
 * shortcut carries the stored current radio name under "radio_name". The "wall", "suggestion" and
 * "favorite" shortcuts carry the int extra "shortcut_key" with the values 1, 2 and 3. Labels come
 * from string resources passed through StringUtils.toTitleCase, and the play label falls back to
 * the app name when no radio name is stored. Below Android 7.1 (API 25) the method does nothing.
 */
package fr.synonia.nrj.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;

import java.util.Arrays;

/**
 * Helper class pour la gestion et application des shortcuts.
 *
 */
public final class ShortcutHelper {

    public static void createDynamicShortcuts(Context context) {
        // ShortcutManager and ShortcutInfo exist only from API 25, so the whole body must stay
        // inside this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // Play shortcut
            Intent playIntent = new Intent(context, MainActivity.class);
            playIntent.setAction(Intent.ACTION_VIEW);
            // Read once and reused for the extra and for both labels, so all three always agree.
            final String currentRadioName = FavoritesManager.getInstance(context).getCurrentRadioName();
            // The radio of the label, for a start before the radios are loaded (see MainActivity).
            playIntent.putExtra("radio_name", currentRadioName);
            // Each of the four IDs used here ("play", "wall", "suggestion", "favorite") is
            // distinct. ShortcutManager identifies the shortcuts by these IDs, so duplicating one
            // would make two entries clash.
            ShortcutInfo playShortcut = new ShortcutInfo.Builder(context, "play")
                    .setIntent(playIntent)
                    .setLongLabel(!TextUtils.isEmpty(currentRadioName) ?
                            currentRadioName : context.getString(R.string.app_name))
                    .setShortLabel(!TextUtils.isEmpty(currentRadioName) ?
                            currentRadioName : context.getString(R.string.app_name))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcuts_play))
                    .build();

            // Wall shortcut
            Intent wallIntent = new Intent(context, MainActivity.class);
            wallIntent.setAction(Intent.ACTION_VIEW);
            // The three section intents differ only in this value: 1 here, 2 for suggestion and 3
            // for favorite. Changing a number changes which section the shortcut asks MainActivity
            // to open.
            wallIntent.putExtra("shortcut_key", 1);

            ShortcutInfo wallShortcut = new ShortcutInfo.Builder(context, "wall")
                    .setIntent(wallIntent)
                    .setLongLabel(StringUtils.toTitleCase(context.getString(R.string.app_section_wall)))
                    .setShortLabel(StringUtils.toTitleCase(context.getString(R.string.app_section_wall)))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcuts_wall))
                    .build();

            // Suggestion shortcut
            Intent suggestionIntent = new Intent(context, MainActivity.class);
            suggestionIntent.setAction(Intent.ACTION_VIEW);
            suggestionIntent.putExtra("shortcut_key", 2);

            ShortcutInfo suggestionShortcut = new ShortcutInfo.Builder(context, "suggestion")
                    .setIntent(suggestionIntent)
                    .setLongLabel(StringUtils.toTitleCase(context.getString(R.string.account_group_audio)))
                    .setShortLabel(StringUtils.toTitleCase(context.getString(R.string.account_group_audio)))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcuts_suggest))
                    .build();

            // Favorite shortcut
            Intent favoriteIntent = new Intent(context, MainActivity.class);
            favoriteIntent.setAction(Intent.ACTION_VIEW);
            favoriteIntent.putExtra("shortcut_key", 3);

            ShortcutInfo favoriteShortcut = new ShortcutInfo.Builder(context, "favorite")
                    .setIntent(favoriteIntent)
                    .setLongLabel(StringUtils.toTitleCase(context.getString(R.string.account_faboritewebradio)))
                    .setShortLabel(StringUtils.toTitleCase(context.getString(R.string.account_faboritewebradio)))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcuts_star))
                    .build();

            // setDynamicShortcuts replaces the whole previous dynamic set. Calling this method
            // again, for example after the current radio changes, therefore refreshes the play
            // label instead of adding duplicates.
            shortcutManager.setDynamicShortcuts(Arrays.asList(
                    playShortcut,
                    wallShortcut,
                    suggestionShortcut,
                    favoriteShortcut
            ));
        }
    }

}
