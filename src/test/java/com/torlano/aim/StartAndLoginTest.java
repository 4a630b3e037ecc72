/*
 * Checks the launcher and login flow. The splash screen waits, asks the server about the saved
 * account and moves on to the login or the home screen, and logging in stores the user's profile
 * in preferences. Each test reads the outcome from the activity followed, the latest toast and the
 * saved login_flag.
 */
package com.torlano.aim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torlano.aim.Activities.HomeActivity;
import com.torlano.aim.Activities.LoginActivity;
import com.torlano.aim.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 and 2: the launcher's start and logging in. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void startWithoutAccountShowsServerMessageAndLogin() {
        launch(SplashActivity.class);
        // The clock is advanced two seconds so that the splash screen's wait ends before the test
        // follows the next screen.
        advance(Duration.ofSeconds(2));
        follow(LoginActivity.class);
        // With no saved account, the server's refusal text is shown and login_flag is written as
        // false.
        assertEquals("Invalid user.", ShadowToast.getTextOfLatestToast());
        assertEquals("false", prefs().getString("login_flag"));
    }

    @Test
    public void loginSavesProfileThenStartGoesHome() {
        login(MOBILE, PASSWORD);
        follow(HomeActivity.class);
        assertEquals("Anu Thomas", prefs().getString("user_name"));
        assertEquals("1", prefs().getString("examid"));
        assertEquals("true", prefs().getString("login_flag"));

        // With login_flag now true, the splash screen goes straight to home.
        launch(SplashActivity.class);
        advance(Duration.ofSeconds(2));
        follow(HomeActivity.class);
    }

    @Test
    public void loginRefusals() {
        LoginActivity empty = login("", PASSWORD);
        // An empty mobile number is refused as an error on the field itself.
        assertEquals("Field cannot be null", ((EditText) empty.findViewById(R.id.eT_Name)).getError().toString());

        login(MOBILE, "wrong");
        // The refusal arrives asynchronously, so the test waits for a toast. user_id stays empty
        // because nothing was saved.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("user_id"));
    }

    @Test
    public void startWithServerUnreachableSaysSo() {
        unreachable();
        launch(SplashActivity.class);
        advance(Duration.ofSeconds(2));
        // With the server unreachable, the toast carries a generic message; waitUntil covers the
        // failed request's delay.
        waitUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inactiveAccountIsSentToLoginWithItsMessage() {
        // A saved mobile number, password and login flag make the splash screen check this
        // account, which exists but is inactive.
        prefs().putString("mobile", "9123456780");
        prefs().putString("user_password", PASSWORD);
        prefs().putString("login_flag", "true");
        launch(SplashActivity.class);
        advance(Duration.ofSeconds(2));
        follow(LoginActivity.class);
        assertEquals("Your account is not active.", ShadowToast.getTextOfLatestToast());
        assertEquals("false", prefs().getString("login_flag"));
    }
}
