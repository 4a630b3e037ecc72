/*
 * Drives the real screens under Robolectric against the local API server that AppTestBase starts
 * for the class: each test launches a screen, types and clicks, then picks up the intent the app
 * started and opens the next screen from it, running the main looper until replies arrive.
 * Accounts live on that server and in shared prefs, so a signup made in one test can log in within
 * the same test. The helpers here lay views out, because spinners, pagers and dialogs report
 * selections and make their child views once measured and laid out.
 */
package com.torlano.aim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.torlano.aim.Activities.AddMarksActivity;
import com.torlano.aim.Activities.HomeActivity;
import com.torlano.aim.Activities.LiveClassActivity;
import com.torlano.aim.Activities.LoginActivity;
import com.torlano.aim.Activities.MockRanklistActivity;
import com.torlano.aim.Activities.OnlineVideoListActivity;
import com.torlano.aim.Activities.ProfileActivity;
import com.torlano.aim.Activities.RankListActivity;
import com.torlano.aim.Activities.SignupFirstActivity;
import com.torlano.aim.Activities.SignupNextActivity;
import com.torlano.aim.Activities.SplashActivity;
import com.torlano.aim.Activities.TestQPatternActivity;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/** Jobs 3 to 6: signing up, the home screen, logging out and the profile. */
public class AccountAndHomeTest extends AppTestBase {

    /**
     * Fails with ClassCastException if the id is not an EditText in the screen's layout.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        // Null when the field shows no error, so tests can assert on either outcome.
        return error == null ? null : error.toString();
    }

    /** Lays the screen out, so spinners and pagers make their views and report selections. */
    private static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // A fixed 1080 by 1920 pixel window, measured exactly, so every view gets a real size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A condition that already holds still idles the main looper once, running the selection
        // callbacks that layout posted.
        waitUntil(() -> true);
    }

    /** Waits for both spinners of SignupNext to fill from the stand-in. */
    private static SignupNextActivity spinnersFilled(SignupNextActivity next) {
        Spinner centre = next.findViewById(R.id.sp_centre);
        Spinner batch = next.findViewById(R.id.sp_batch);
        // More than one entry means the server's list arrived, since each spinner also holds a
        // prompt item such as "Select batch".
        waitUntil(() -> centre.getCount() > 1 && batch.getCount() > 1);
        layOut(next);
        return next;
    }

    private static void select(SignupNextActivity next, int id, String name) {
        Spinner spinner = next.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // No break: if a name appears twice the last match wins, and a missing name leaves the
            // selection unchanged without failing here.
            if (spinner.getItemAtPosition(i).equals(name)) {
                spinner.setSelection(i);
            }
        }
        layOut(next);
    }

    private static String selectedText(SignupNextActivity next, int id) {
        // getSelectedView is null until the spinner has been laid out, which is why select and
        // spinnersFilled call layOut.
        return ((TextView) ((Spinner) next.findViewById(id)).getSelectedView()).getText().toString();
    }

    private static void clickDrawer(HomeActivity home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Calls the activity's menu handler directly, without opening the drawer, so drawer
        // gestures are not covered.
        home.onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    // Job 3 and 6: sign up with a photo, Back to the first step and on, log in, the profile shows it all.
    @Test
    public void signupThenLoginAndProfile() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.txt_signnup).performClick();
        SignupFirstActivity first = follow(SignupFirstActivity.class);
        type(first, R.id.eT_name, "Meera Nair");
        type(first, R.id.eT_house, "Lakshmi Bhavan");
        type(first, R.id.eT_place, "Edappally");
        type(first, R.id.eT_city, "Kochi");
        type(first, R.id.eT_dob, "10-01-2001");

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4 by 4 PNG, so the screen can decode it; the width 4 checked at the end proves
        // the profile shows this very picture.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/1");
        // The content resolver returns these bytes for the URI the picker result will carry.
        shadowOf(first.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        first.findViewById(R.id.button_photo).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the pick to the screen's activity result handler as a gallery would.
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        first.findViewById(R.id.button_next).performClick();

        SignupNextActivity next = follow(SignupNextActivity.class);
        // Back from step two starts step one again; its fields coming back filled, checked below,
        // show that the typed data survives the round trip.
        next.onBackPressed();
        first = follow(SignupFirstActivity.class);
        assertEquals("Meera Nair", text(first, R.id.eT_name));
        assertEquals("10-01-2001", text(first, R.id.eT_dob));
        first.findViewById(R.id.button_next).performClick();

        // The second visit must wait for both spinner lists before selecting.
        next = spinnersFilled(follow(SignupNextActivity.class));
        select(next, R.id.sp_centre, "Kochi");
        select(next, R.id.sp_batch, "LDC Morning");
        type(next, R.id.eT_mob, "9000012345");
        type(next, R.id.eT_Password, "meera@1");
        type(next, R.id.eT_con_password, "meera@1");
        next.findViewById(R.id.button_signup).performClick();
        // dialog() polls until the reply arrives and the message is up.
        Dialog success = dialog();
        assertEquals("Signed up successfully. Your account will be active within 6 hours.", message(success));
        ((AlertDialog) success).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The success dialog's negative button, clicked above, leads back to Login.
        follow(LoginActivity.class);

        // Logs in with the newly made account, so the server must keep it for the rest of this
        // class.
        login("9000012345", "meera@1");
        follow(HomeActivity.class);
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals("Meera Nair", text(profile, R.id.et_name));
        assertEquals("Lakshmi Bhavan", text(profile, R.id.et_house));
        assertEquals("Edappally", text(profile, R.id.et_place));
        assertEquals("Kochi", text(profile, R.id.et_city));
        assertEquals("10-01-2001", text(profile, R.id.eT_dob));
        assertEquals("9000012345", text(profile, R.id.eT_mob));
        // On the profile layout the ids eT_Password and eT_con_password show the centre and batch
        // names.
        assertEquals("Kochi", text(profile, R.id.eT_Password));
        assertEquals("LDC Morning", text(profile, R.id.eT_con_password));
        ImageView photo = profile.findViewById(R.id.imgprofile);
        // The photo loads through Picasso off the main thread, hence the wait.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 4);
    }

    // Job 3 rules: each step's refusals; a mobile already registered shows the server's message.
    @Test
    public void signupRefusals() {
        // Started directly, not through Login, so the extra is set by hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignupFirstActivity.class).putExtra("from", "login");
        SignupFirstActivity first = launch(SignupFirstActivity.class, intent);
        first.findViewById(R.id.button_next).performClick();
        // With everything empty, the name field gets the error.
        assertEquals("Field cannot be null", error(first, R.id.eT_name));
        type(first, R.id.eT_name, "Meera Nair");
        type(first, R.id.eT_house, "Lakshmi Bhavan");
        type(first, R.id.eT_place, "Edappally");
        type(first, R.id.eT_city, "Kochi");
        first.findViewById(R.id.button_next).performClick();
        // Filling the first four fields moves the refusal on to the date of birth.
        assertEquals("Field cannot be null", error(first, R.id.eT_dob));
        type(first, R.id.eT_dob, "10-01-2001");
        first.findViewById(R.id.button_next).performClick();
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
        // No photo: a toast appears, and no next screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SignupNextActivity next = spinnersFilled(launch(SignupNextActivity.class));
        type(next, R.id.eT_mob, "98765");
        next.findViewById(R.id.button_signup).performClick();
        // Each press fixes one fault and reveals the next, so the checks run mobile, password
        // match, batch, then centre; five digits fail the first.
        assertEquals("Invalid mobile number", error(next, R.id.eT_mob));
        type(next, R.id.eT_mob, MOBILE);
        type(next, R.id.eT_Password, "aim@123");
        type(next, R.id.eT_con_password, "aim@124");
        next.findViewById(R.id.button_signup).performClick();
        assertEquals("Password mismatch", error(next, R.id.eT_con_password));
        type(next, R.id.eT_con_password, "aim@123");
        next.findViewById(R.id.button_signup).performClick();
        // An unset spinner is signalled by its prompt still being selected, not by an error text.
        assertEquals("Select batch", selectedText(next, R.id.sp_batch));
        select(next, R.id.sp_batch, "LDC Morning");
        next.findViewById(R.id.button_signup).performClick();
        assertEquals("Select centre", selectedText(next, R.id.sp_centre));
        select(next, R.id.sp_centre, "Thrissur");
        next.findViewById(R.id.button_signup).performClick();
        // With the form valid, the request reaches the server, which refuses the seeded mobile;
        // the reply is shown as the mobile field's error, so the test waits for it.
        waitUntil(() -> "Mobile number already registered.".equals(error(next, R.id.eT_mob)));
    }

    // Job 3 when requests fail: each failure is told once and closes the spinner; Sign up then sends nothing
    @Test
    public void signupWhenRequestsFail() {
        // Set before launch so both spinner requests fail; two toasts prove each failure is
        // reported once.
        unreachable();
        SignupNextActivity failed = launch(SignupNextActivity.class);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
        // The progress dialog has closed despite the failures.
        assertFalse(progressShowing());
        type(failed, R.id.eT_mob, "9000054321");
        type(failed, R.id.eT_Password, "meera@1");
        type(failed, R.id.eT_con_password, "meera@1");
        failed.findViewById(R.id.button_signup).performClick();
        waitUntil(() -> true);
        // Still two toasts: Sign up with empty spinners made no request that could fail.
        assertEquals(2, ShadowToast.shownToastCount());

        reachable();
        // A fresh screen with the server reachable, so the spinners fill before the signup
        // request.
        SignupNextActivity next = spinnersFilled(launch(SignupNextActivity.class));
        select(next, R.id.sp_centre, "Kochi");
        select(next, R.id.sp_batch, "LDC Morning");
        type(next, R.id.eT_mob, "9000054321");
        type(next, R.id.eT_Password, "meera@1");
        type(next, R.id.eT_con_password, "meera@1");
        // Switching after the spinners loaded makes the signup's mobile check fail; this works
        // because APIClient reads the base URL each time it builds a client.
        unreachable();
        next.findViewById(R.id.button_signup).performClick();
        waitUntil(() -> "Mobile number validation failed. Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShowing());
    }

    // Constants rules the signup and scores rest on: mobile length and letters, two-decimal rounding.
    @Test
    public void mobileAndRoundingRules() {
        assertTrue(Constants.isValidMobile("9876543210"));
        // Ten digits pass, alone or after +91; nine digits, +91 with eleven, and letters fail.
        assertTrue(Constants.isValidMobile("+919876543210"));
        assertFalse(Constants.isValidMobile("987654321"));
        assertFalse(Constants.isValidMobile("+9198765432100"));
        assertFalse(Constants.isValidMobile("abcdefghij"));
        assertEquals("3.14", Constants.roundTwoDecimals(3.14159));
        // The tie 0.125, exact in binary, gives 0.12, so halves are not rounded up.
        assertEquals("0.12", Constants.roundTwoDecimals(0.125));
        // Whole values keep one decimal rather than being padded to two.
        assertEquals("4.0", Constants.roundTwoDecimals(4.0));
    }

    // Job 4: header, notification slider, the seven tiles, a drawer item and Back's exit question.
    @Test
    public void homeShowsUserNotificationsAndOpensScreens() {
        // Prefs are set as after a login, so Home opens signed in without a server login; the
        // header shows the name and mobile stored there.
        signedInPrefs();
        HomeActivity home = launch(HomeActivity.class);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Anu Thomas", ((TextView) header.findViewById(R.id.tv_user)).getText().toString());
        assertEquals(MOBILE, ((TextView) header.findViewById(R.id.tv_mob)).getText().toString());

        ViewPager slider = home.findViewById(R.id.viewPager);
        waitUntil(() -> slider.getAdapter() != null);
        // Three notifications come back from the server, one page each.
        assertEquals(3, slider.getAdapter().getCount());
        // The slider's Timer runs on real time: its first step comes after 4 s.
        waitUntil(() -> slider.getCurrentItem() == 1);
        // Layout makes the pager's pages real views; they are searched by text because child order
        // need not match page order.
        layOut(home);
        String second = "Live class on Current Affairs every Saturday at 7 PM.";
        for (int i = 0; i < slider.getChildCount(); i++) {
            View page = slider.getChildAt(i);
            if (((TextView) page.findViewById(R.id.textView)).getText().toString().equals(second)) {
                page.findViewById(R.id.linearLayout).performClick();
            }
        }
        // Tapping the page opens a dialog with that notification's full text.
        Dialog notification = dialog();
        assertEquals(second, message(notification));
        notification.dismiss();

        int[] tiles = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7};
        // Screens in tile order; tiles three and four both open the video list, told apart by the
        // "str" extra.
        Class<?>[] screens = {LiveClassActivity.class, TestQPatternActivity.class, OnlineVideoListActivity.class,
                OnlineVideoListActivity.class, AddMarksActivity.class, MockRanklistActivity.class, RankListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // nextStarted consumes each intent, so every loop turn sees only that tile's start.
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i == 2 || i == 3) {
                assertEquals(i == 2 ? "v" : "p", started.getStringExtra("str"));
            }
        }
        clickDrawer(home, R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back asks before leaving instead of closing Home.
        home.onBackPressed();
        assertEquals("Do you want to exit?", message(dialog()));
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number by default, which this filter
        // relies on.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    // Job 4 rule: the slider's timer stops with the home screen
    @Test
    public void homeSliderTimerStopsWithTheScreen() {
        signedInPrefs();
        // Timers left by earlier tests may still run, so only threads new since this snapshot
        // count.
        Set<Thread> before = timerThreads();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        // Home made exactly one timer.
        assertEquals(1, started.size());
        home.destroy();
        // Destroying Home must cancel the timer, letting its thread end; isAlive is polled because
        // the thread exits on its own schedule.
        waitUntil(() -> !started.iterator().next().isAlive());
    }

    // Job 5: drawer Logout, confirmed, signs out on the stand-in and the next start goes to Login.
    @Test
    public void logoutSignsOutAndStartGoesToLogin() throws Exception {
        // A real login on the server, so logout has a session to end.
        login(MOBILE, PASSWORD);
        HomeActivity home = follow(HomeActivity.class);
        clickDrawer(home, R.id.nav_logout);
        Dialog confirm = dialog();
        assertEquals("Are you sure want to logout?", message(confirm));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
        // The prefs flag is set to the string "false".
        assertEquals("false", prefs().getString("login_flag"));
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // Asks the server directly with the same client the app uses; the status for this account
        // now reads "false".
        assertEquals("false", api.isLoggedOut("YOUR_API_KEY", MOBILE, PASSWORD).execute().body().status);

        launch(SplashActivity.class);
        // Splash waits on the looper clock; two seconds of it bring the next screen, which is
        // Login because the flag is false.
        advance(Duration.ofSeconds(2));
        follow(LoginActivity.class);
    }
}
