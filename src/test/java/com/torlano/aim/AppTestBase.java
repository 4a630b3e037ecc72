package com.torlano.aim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.torlano.aim.Activities.LoginActivity;
import com.torlano.aim.Utils.PreferenceHelper;
import com.torlano.aim.stub.ApiStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test class against its own API stand-in (a fresh copy of the seed data) on a free
 * local port, with the app's providers in place as Android would create them from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded active account (stubs/apiserver/seed.json). */
    protected static final String MOBILE = "9876543210";
    protected static final String PASSWORD = "aim@123";

    protected static ApiStandIn server;

    @BeforeClass
    public static void startServer() {
        server = ApiStandIn.start(0);
        System.setProperty("aim.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void createProviders() {
        reachable();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torlano.aim.com.squareup.picasso");
    }

    /** Points the app at this class's stand-in again. */
    protected static void reachable() {
        System.setProperty("aim.api.url", server.baseUrl());
    }

    /** Points the app at a local port where nothing listens, so its requests fail at once. */
    protected static void unreachable() {
        try {
            silent().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app at a local port that takes requests and never answers; close it when done. */
    protected static ServerSocket silent() throws IOException {
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("aim.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        return silent;
    }

    /** Takes the device off the network, as Constants.isNetworkConnected sees it. */
    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Whether a progress dialog of any screen is still on show. */
    protected static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, letting replies from the stand-in arrive, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the app's clock, running what falls due (timers, delayed posts). */
    protected static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** The prefs LoginActivity saves for the seeded account, without signing in on the stand-in. */
    protected static void signedInPrefs() {
        String[][] values = {{"user_id", "1"}, {"user_name", "Anu Thomas"}, {"mobile", MOBILE}, {"user_password", PASSWORD},
                {"user_center", "2"}, {"user_batch", "2"}, {"user_center_name", "Thrissur"}, {"user_batch_name", "LDC Morning"},
                {"examid", "1"}, {"login_flag", "true"}};
        for (String[] value : values) {
            prefs().putString(value[0], value[1]);
        }
    }

    /** Types the mobile and password into LoginActivity and presses Login. */
    protected static LoginActivity login(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.eT_Name)).setText(mobile);
        ((EditText) login.findViewById(R.id.eT_Password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next screen the app started, waiting for it; null if none came. */
    protected static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start the given screen, and opens it with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /** The newest dialog on screen other than a progress dialog, waiting for one. */
    protected static Dialog dialog() {
        final Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && !(d instanceof ProgressDialog)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static String message(Dialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        assertNotNull(text);
        return text.getText().toString();
    }

    /** Waits for the list to show rows, laid out as on a screen. */
    protected static void waitForRows(RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        layOut(list, 1920);
    }

    /** Lays the list out as on a screen this many pixels high. */
    protected static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** Taps a row of the list with a down and up touch, as a finger would. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
