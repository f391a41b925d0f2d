/*
 * Drives UnityPlayerActivity by reflection, one call per entry of the unity.calls property, and
 * drains the main looper after each call so that work the call posted runs first. Only then are
 * the toasts shown since the previous call printed. The printed counter lives across all calls
 * because getShownToasts keeps every toast of the run, so each toast is printed once.
 */
package com.Telvonia.findcat2.jrtt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start: launches UnityPlayerActivity under Robolectric as Android does, then makes each Unity
 * call in -Dunity.calls (name or name:argument, comma-separated) on it by name, printing the log
 * and the toasts. Plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to stdout, so the log lines of the activity and of the SDK
        // classes appear in the console between the toasts.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        int printed = 0;
        // With the property unset, split gives one empty string, which the check below skips; only
        // the launch then runs.
        for (String call : System.getProperty("unity.calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps colons inside the argument, so "show:a:b" calls show("a:b").
            String[] nameAndArgument = call.split(":", 2);
            if (nameAndArgument.length == 1) {
                // getMethod finds only public methods; an unknown name throws
                // NoSuchMethodException and fails the run, and an exception inside the call
                // arrives wrapped in InvocationTargetException.
                activity.getClass().getMethod(call).invoke(activity);
            } else {
                activity.getClass().getMethod(nameAndArgument[0], String.class).invoke(activity, nameAndArgument[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
            for (; printed < toasts.size(); printed++) {
                // The shadow keeps the toast's text in a field with no public getter, so it is
                // read by reflection.
                System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(printed)), "text"));
            }
        }
    }
}
