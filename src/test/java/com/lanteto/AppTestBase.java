package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.lanteto.activty.SignupActivity;
import com.lanteto.activty.SplashActivity;
import com.lanteto.apiclient.APIClient;
import com.lanteto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the stand-in server, from SplashActivity on, as its users do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // Every test gets its own server, and the app is pointed at it before any screen is built.
        server = StandInServer.start(0);
        APIClient.BASE_URL = server.baseUrl();
        // Material's SnackbarManager is a singleton that outlives a test; a Snackbar left showing by
        // the last test would hold back every new one, so each test starts with a fresh manager.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void stopServer() {
        // Stopping it after each test means the next test's server always starts from its own
        // state.
        server.stop();
    }

    /** Idles the main looper, where Retrofit posts its replies, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        // After 15 seconds of wall-clock time, a condition that never holds fails the test instead
        // of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the replies and other tasks posted so far, then sleeps so that network threads
            // working in real time can answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted in the same round that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests that the screens sent answer: waits until none has come in for half a second. */
    protected void settle() {
        // The lambda needs effectively final captures, hence the one-slot arrays. -1 never equals
        // a count, so the first poll starts the timer.
        int[] seen = {-1};
        long[] since = {0};
        waitUntil(() -> {
            if (server.received() != seen[0]) {
                seen[0] = server.received();
                since[0] = System.currentTimeMillis();
            }
            // Example: requests counted at 0 ms and 300 ms mean it returns only after 800 ms;
            // settle() always waits at least 500 ms.
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    /** Waits for the next screen that the app starts, checks its class and starts it. */
    protected <T extends Activity> T next(Class<T> type) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // get, unlike peek, removes the intent, so the following call waits for the screen started
        // after this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A different screen fails here before it is ever built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected void waitForToast(String text) {
        // Only the latest toast counts. A test expecting the same text again resets ShadowToast
        // first, or an old toast would match at once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    /** The fragment shown in MainActivity's fragment_container. */
    protected static Fragment shown(MainActivity main) {
        // Pending fragment transactions are committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Pauses and resumes the screen, as when the user leaves it and comes back, and lets the requests it sends answer. */
    protected void leaveAndReturn(Activity activity) {
        // Only onPause and onResume run; onStop and onStart are not called.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** Taps a drawer item and lets the screen it opens load. */
    protected void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigations)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /**
     * The text of the newest Snackbar on the screen once one shows. The clock runs on, so a Snackbar that waits for
     * the one before it to leave gets shown; then it runs past a long Snackbar's time, so the next one shows at once:
     * Material's manager holds a waiting Snackbar only weakly, and a garbage collection could lose it.
     */
    protected String snackbar(Activity activity) {
        // Advances the looper's clock 500 ms, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView[] newest = new TextView[1];
        waitUntil(() -> {
            // The newest Snackbar is the last child added, so the search runs from the end and
            // stops at the first hit.
            for (int i = content.getChildCount() - 1; i >= 0 && newest[0] == null; i--) {
                newest[0] = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            }
            // Each poll moves the clock 100 ms so that a Snackbar waiting its turn gets shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return newest[0] != null;
        });
        String text = newest[0].getText().toString();
        // Moving 4 s on dismisses this Snackbar, so the next call does not find it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return text;
    }

    /** Starts the app at its launcher and signs a new user up through SignupActivity; returns MainActivity. */
    protected MainActivity signUp(String mobile) {
        // A new user lands on SignupActivity; next() fails if the splash screen goes anywhere
        // else.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SignupActivity signup = next(SignupActivity.class);
        type(signup, R.id.tvnme, "Asha");
        type(signup, R.id.tvmob, mobile);
        type(signup, R.id.tvemail, "asha@example.com");
        type(signup, R.id.tvpass, "secret12");
        type(signup, R.id.tvConfirmpass, "secret12");
        type(signup, R.id.tvpin, "1234");
        click(signup, R.id.btn_skip);
        MainActivity main = next(MainActivity.class);
        // MainActivity's first requests answer before the caller acts on the screen.
        settle();
        return main;
    }
}
