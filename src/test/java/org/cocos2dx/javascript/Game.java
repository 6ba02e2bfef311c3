/*
 * Launches AppActivity through Robolectric with a launcher or deep-link intent and drains the main
 * looper. Scripts are read back from the log lines the engine's bridge writes.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as Android does and reads what reaches the game's script. */
final class Game {

    static AppActivity start(String deepLink) {
        // A null link gives the launcher intent; any other string becomes a VIEW intent with that
        // URI as its data.
        Intent intent = deepLink == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /** Starts the game and runs totalInit as the script does at start. */
    static AppActivity startAndInit() {
        AppActivity activity = start(null);
        PlatformUtil.totalInit();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts sent to the engine's bridge so far. */
    static List<String> scripts() {
        // Drains the main looper first, since scripts posted there are logged only when it runs.
        idle();
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
