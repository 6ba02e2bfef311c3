/*
 * Drives the game from the command line. Game.start launches AppActivity, then each named call
 * runs by reflection, with its text arguments converted to the method's parameter types. Each call
 * waits for the threads it started and for the main looper before its return value is printed.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The start: does the host's part and no more. Android launches AppActivity (with -Ddeeplink=URI,
 * that URI as the intent's data), the script calls PlatformUtil.totalInit(), then each static call
 * in -Dcalls (e.g. "PlatformUtil.isSupportLoginSdkType(Taptap);HykbUtil.login()") runs as the
 * engine's bridge would run it. The log, with every script sent to the game, goes to stdout.
 *
 * mvn -q test -Dtest=AppActivityExample -Dcalls='...' [-Ddeeplink='com.mimelin.g09://reward?code=A1']
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {
    /**
     * Packages are tried in this order, so a class name found in the root package shadows one in a
     * subpackage.
     */
    private static final String[] PACKAGES = {"", "alipay.", "bytedance.", "hykb.", "qq.", "taptap.", "wechat."};

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = Game.start(System.getProperty("deeplink"));
        call(activity, "PlatformUtil.totalInit()");
        // Calls are split on ';', so no argument can contain one; blank entries are skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                call(activity, call.trim());
            }
        }
    }

    private static void call(AppActivity activity, String call) throws Exception {
        String name = call.substring(0, call.indexOf('('));
        String arguments = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        Method method = find(name.substring(0, name.indexOf('.')), name.substring(name.indexOf('.') + 1));
        Class<?>[] types = method.getParameterTypes();
        // The limit keeps commas in the last argument: trackEvent(buy, {"a":1,"b":2}) gives "buy"
        // and {"a":1,"b":2}. Fewer values than parameters makes values[i] below throw
        // ArrayIndexOutOfBoundsException.
        String[] values = arguments.isEmpty() ? new String[0] : arguments.split(",", types.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String value = values[i].trim();
            // An int or boolean is parsed and a Context parameter gets the activity. Anything else
            // is passed as the raw text, quotes included.
            args[i] = types[i] == int.class ? Integer.valueOf(value)
                    : types[i] == boolean.class ? Boolean.valueOf(value)
                    : types[i] == Context.class ? activity : value;
        }
        // PayTask refuses a call within 3 s of its previous one, on a clock that Robolectric fakes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        // Threads alive before the call are remembered, so only the ones the call starts are
        // joined, each for up to 5 s.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Object result = method.invoke(null, args);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        // Runs the work the call posted to the main looper, so its scripts are logged before the
        // result line.
        Game.idle();
        System.out.println(call + " -> " + result);
    }

    private static Method find(String className, String methodName) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                for (Method method : Class.forName("org.cocos2dx.javascript." + pkg + className).getMethods()) {
                    // The first public method with that name wins; overloads are not told apart by
                    // argument count.
                    if (method.getName().equals(methodName)) {
                        return method;
                    }
                }
            } catch (ClassNotFoundException e) {
                // look in the next package
            }
        }
        throw new ClassNotFoundException(className + "." + methodName);
    }
}
