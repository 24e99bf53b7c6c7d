/*
 * Drives the real activity from a script in three layers. run reads and splits each line and
 * prints the outcome. call picks a public method by name and argument count. parse turns each text
 * argument into that method's parameter type. One activity, one application shadow and one toast
 * count serve every line, so each call sees whatever state the lines before it left.
 */
package com.vallalia.pool.knows;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import adreward.IconAdsTest;
import androidkeystore.AndroidKeyStoreProvider;
import androidx.startup.InitializationProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game engine's part, run by the README's start command:
 * mvn -q test -Dtest=EngineConsole -Dcalls=example-calls.txt
 * It starts the app and its activity as the device would, then for each line "name arg..." of the calls file
 * calls that public method of the activity, lets the main looper run and prints "name -> result", then the
 * intents the activity started and the toasts shown. "idle <ms>" lets that much time pass. Messages to the
 * game are printed by the Unity stand-in as they are sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineConsole.Device.class, shadows = {IconAdsTest.HiddenColor.class, IconAdsTest.HiddenTruncateAt.class})
public class EngineConsole {
    // Matches one word at a time: a single-quoted run, a double-quoted run, or any run of
    // non-spaces. For example, setName 'two words' 5 yields setName, two words and 5, with the
    // quotes dropped.
    private static final Pattern ARG = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)");

    // This device answers the service name the code hides ("" at run time) with the activity manager while
    // the app starts, so the app sees that it runs in its main process; later lookups of "" find nothing
    // (so the network checks say offline and the clipboard is not found). It knows the colour and the
    // ellipsis mode named "" too (IconAdsTest.HiddenColor, HiddenTruncateAt). Its startup provider runs
    // before the app, as on a device.
    public static class Device extends InMobiApp {
        @Override
        public void onCreate() {
            shadowOf(this).setSystemService("", getSystemService(Context.ACTIVITY_SERVICE));
            Robolectric.setupContentProvider(InitializationProvider.class, "com.vallalia.pool.knows.androidx-startup");
            super.onCreate();
            shadowOf(this).setSystemService("", null);
        }
    }

    @Test
    public void run() throws Exception {
        // The key-store provider is installed before any scripted line runs, so key-store calls
        // from the script find it.
        AndroidKeyStoreProvider.install();
        // setup() takes the activity through create, start and resume, as a launch on a device
        // would.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        // This baseline stops toasts shown during startup from being printed against the first
        // line.
        int toasts = ShadowToast.shownToastCount();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            List<String> words = new ArrayList<>();
            // Exactly one of the three groups is set per match, and the next line keeps whichever
            // one matched.
            Matcher m = ARG.matcher(line.trim());
            while (m.find()) words.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            // Blank lines are skipped, and so are lines whose first word begins with #, even after
            // leading spaces, since the line is trimmed first.
            if (words.isEmpty() || words.get(0).startsWith("#")) continue;
            String name = words.get(0);
            List<String> args = words.subList(1, words.size());
            if (name.equals("idle")) {
                // idleFor moves the looper clock forward and runs every task that falls due in
                // that span. A missing or non-numeric argument throws and ends the whole run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(args.get(0))));
                System.out.println("idle " + args.get(0) + " ms");
            } else {
                try {
                    // An exception thrown inside the called method arrives wrapped in
                    // InvocationTargetException and is printed as its cause. Lookup and parse
                    // failures are not caught here, so they stop the run.
                    System.out.println(name + " -> " + call(activity, name, args));
                } catch (InvocationTargetException e) {
                    System.out.println(name + " -> threw " + e.getCause());
                }
            }
            // Runs the tasks the call posted for now, so their effects (intents, toasts, messages)
            // are printed with this line rather than the next.
            shadowOf(Looper.getMainLooper()).idle();
            // Each getNextStartedActivity call takes one intent off the queue, so every intent is
            // printed exactly once.
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                // A chooser carries the intent it offers in EXTRA_INTENT, which is printed after
                // "of".
                Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  intent: " + i.toUri(0) + (inner != null ? " of " + inner.toUri(0) : ""));
            }
            // Only the newest toast text is printed, even if one line shows several toasts.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    // The public method of that name whose parameters the arguments fit (overloads by argument count).
    private static Object call(Object target, String name, List<String> args) throws Exception {
        // This stays the thrown error only when no method has the right name and argument count.
        Exception failure = new NoSuchMethodException(name + " with " + args.size() + " arguments");
        for (Method method : target.getClass().getMethods()) {
            // Overloads are told apart only by argument count and by whether every argument
            // parses; the order getMethods returns decides among the ones that fit.
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) continue;
            Object[] values = new Object[args.size()];
            try {
                for (int i = 0; i < values.length; i++) values[i] = parse(method.getParameterTypes()[i], args.get(i));
            } catch (RuntimeException e) {
                failure = e;
                continue;
            }
            // The first candidate whose arguments all parse is invoked; later candidates are never
            // tried.
            return method.invoke(target, values);
        }
        throw failure;
    }

    private static Object parse(Class<?> type, String arg) {
        if (type == int.class) return Integer.parseInt(arg);
        if (type == long.class) return Long.parseLong(arg);
        if (type == double.class) return Double.parseDouble(arg);
        if (type == boolean.class) {
            // Boolean.parseBoolean would read any other text as false. Rejecting it lets a word
            // such as 1 fall through to an overload with another parameter type.
            if (!arg.equals("true") && !arg.equals("false")) throw new IllegalArgumentException(arg + " is no boolean");
            return Boolean.parseBoolean(arg);
        }
        if (type == String.class) return arg;
        // Every other type, boxed ones included, is read as JSON with Gson. A JSON syntax error is
        // a RuntimeException, so it too moves call on to the next overload.
        return new Gson().fromJson(arg, TypeToken.get(type).getType());
    }
}
