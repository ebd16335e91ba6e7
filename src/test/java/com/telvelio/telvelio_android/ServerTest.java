/*
 * Base class for app tests that need the server. Each test gets its own stub server on the port of
 * the app's base address, and the helpers drive screens the way a user would. Callbacks reach the
 * app through the main looper, so waitUntil is how pending work gets to run, and login and
 * waitForToast build on it.
 */
package com.telvelio.telvelio_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.telvelio.telvelio_android.config.Constants;
import com.telvelio.telvelio_android.ui.activity.Login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stub server at the app's own setting, Constants.kURL_BASE. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the base address, so setting telvelio.server changes both where the
        // app sends and where the stub listens; the data folder is relative to the working
        // directory.
        server = new StubServer(URI.create(Constants.kURL_BASE).getPort(), new File("stubs/data"));
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port for the next test's server.
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Robolectric doesn't run posted tasks by itself; idling runs them, such as the toast
            // that showError posts.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails after ten seconds; a condition that is true on the first pass returns at once
            // without sleeping.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short pause gives the HTTP client's own threads time to answer.
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener, so a missing handler
        // fails here.
        assertTrue(view.performClick());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, as a user would. */
    public static void login(String mobile, String password) throws Exception {
        Activity login = start(LoginActivity.class, null);
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // LoginActivity finishes only on a good answer, so a wrong password makes this wait time
        // out.
        waitUntil(login::isFinishing);
    }

    /** The user as the server answers it now. */
    public static JsonObject serverUser(String id) throws Exception {
        // Reads straight from the server over a plain connection, without the app's client or
        // cookies.
        try (Reader reader = new InputStreamReader(new URL(Constants.kURL_BASE + "/users/" + id).openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("user");
        }
    }

    /** Waits for the toast with this text. */
    public static void waitForToast(String message) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(message));
    }

    /** The next activity that the given one started, or null. */
    public static Intent next(Activity activity) {
        // Each call takes one intent off Robolectric's queue, so a second call gives the next
        // started activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
