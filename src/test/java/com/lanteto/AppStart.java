/*
 * Launches SplashActivity under Robolectric, waits for whichever screen it starts next, opens that
 * screen and prints its class name and the visible text of its views. Because the class to open is
 * read from the pending intent, the test never has to know it in advance.
 */
package com.lanteto;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanteto.activty.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches SplashActivity against the stand-in server and prints the
 * screen that it reaches.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity leaves the intent queued, so next() below still finds the same
        // intent, asserts this class name and starts the screen.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String name = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
        Activity screen = next(Class.forName(name).asSubclass(Activity.class));
        System.out.println("Screen: " + name);
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints every visible TextView, subclasses such as Button
     * and EditText included. An empty text prints its hint in brackets, or "[null]" with no hint.
     * A view that is not VISIBLE hides its whole subtree, since the return comes before its
     * children are visited.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
