/*
 * Drives the mock-test screens end to end under Robolectric. signIn saves the preferences the
 * screens read, and startPaper opens a paper from the question-paper list and confirms its start
 * dialog. Each test then taps options and navigation buttons, advances the clock and follows the
 * activity each screen starts. Results are checked in three places: the score screen's views and
 * pie chart, the answer-key page fetched over HTTP from the server the app uses, and the rank-list
 * rows. signIn runs first in every test that opens a paper.
 */
package com.torlano.aim;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.torlano.aim.Activities.AnswerKey_View;
import com.torlano.aim.Activities.MockRanklistActivity;
import com.torlano.aim.Activities.MockRanklistViewActivity;
import com.torlano.aim.Activities.TestQPatternActivity;
import com.torlano.aim.Activities.TestQuestionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Jobs 10, 11 and 12: taking a mock test, its answer key and the mock test rank list. */
public class MockTestTest extends AppTestBase {

    /**
     * Ids of the four option check boxes, indexed by option number minus one, so box(quiz, 1) is
     * the first. Option 0 has no entry, which is why the answering loop clicks a box only when the
     * choice is above zero.
     */
    private static final int[] BOXES = {R.id.check_option1, R.id.check_option2, R.id.check_option3, R.id.check_option4};

    /**
     * Saves a signed-in session: the given user with exam 1 and batch 2. The user id and exam 1
     * reappear as userid and examid in the answer-key URL the score screen loads.
     */
    private static void signIn(String userId) {
        prefs().putString("user_id", userId);
        prefs().putString("examid", "1");
        prefs().putString("user_batch", "2");
        prefs().putString("login_flag", "true");
    }

    private static CheckBox box(Activity quiz, int option) {
        return quiz.findViewById(BOXES[option - 1]);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps the paper on the question paper list, as the user does. */
    private static void tapPaper(TestQPatternActivity papers, int position) {
        // Waits for two rows because the papers load asynchronously. Position 0 is qpid 1 and
        // position 1 is qpid 2, as the answer-key URL and the fetched pages in the tests show.
        RecyclerView list = papers.findViewById(R.id.rv_testpattern);
        waitForRows(list, 2);
        tapRow(list, position);
    }

    /** Opens the paper from the question paper list and starts it, waiting for question 1. */
    private static TestQuestionsActivity startPaper(int position) {
        tapPaper(launch(TestQPatternActivity.class), position);
        // Tapping a paper opens a dialog whose btn_continue reads Start; clicking it is what
        // starts TestQuestionsActivity.
        Dialog start = dialog();
        assertEquals("Start", ((TextView) start.findViewById(R.id.btn_continue)).getText().toString());
        start.findViewById(R.id.btn_continue).performClick();
        TestQuestionsActivity quiz = follow(TestQuestionsActivity.class);
        // The questions arrive after the screen opens, so this waits for question 1's number and
        // text. Callers can then read or answer question 1 at once.
        waitUntil(() -> text(quiz, R.id.txt_Qno).equals("1") && !text(quiz, R.id.txt_Question).isEmpty());
        return quiz;
    }

    /** Fetches the answer key page that the stand-in serves for this user and paper. */
    private static String answerKey(String userId, String qpid) throws IOException {
        // Robolectric's shadow WebView only records the URLs it is asked to load and renders
        // nothing. The page's text is therefore read by requesting the same URL directly, with
        // examid fixed at 1 to match signIn.
        URL url = new URL(server.baseUrl() + "Test_pdf/pdf_answerkey?userid=" + userId + "&examid=1&qpid=" + qpid);
        return new String(url.openStream().readAllBytes(), UTF_8);
    }

    /** A request of the page for one of its images. */
    private static WebResourceRequest image(String url) {
        // Describes a sub-resource request. isForMainFrame is false, so an error reported for it
        // concerns an image and not the page itself.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Reads the values of the first three slices of the score screen's pie chart, in the chart's
     * entry order. The tests compare them with answer counts such as 3, 1 and 1.
     */
    private static float[] pie(Activity score) {
        PieDataSet set = ((PieChart) score.findViewById(R.id.piechart)).getData().getDataSet();
        return new float[]{set.getEntryForIndex(0).getVal(), set.getEntryForIndex(1).getVal(), set.getEntryForIndex(2).getVal()};
    }

    // Jobs 10-12: take paper 1, see the score screen, open the answer key, then the rank list
    @Test
    public void takeTestThenScoreAnswerKeyAndRankList() throws IOException {
        signIn("1");
        TestQuestionsActivity quiz = startPaper(0);
        assertEquals("What is 12 x 12?", text(quiz, R.id.txt_Question));
        assertEquals("144", text(quiz, R.id.txt_option2));

        // q1 right, q2 right, q3 wrong, q4 skipped, q5 right
        int[] choices = {2, 3, 1, 0, 1};
        // Each pass answers the shown question, or leaves it blank when the choice is 0, then
        // clicks Next. The last Next goes past question 5 and opens the submit dialog that is
        // confirmed after the loop.
        for (int i = 0; i < choices.length; i++) {
            if (choices[i] > 0) {
                box(quiz, choices[i]).performClick();
            }
            // The two minutes pass only before the final Next, so the whole test takes 02:00 on
            // the clock, as the score screen checks.
            if (i == choices.length - 1) {
                advance(Duration.ofMinutes(2));
            }
            click(quiz, R.id.btn_next);
        }
        dialog().findViewById(R.id.btn_continue).performClick();

        TestFinalScoreActivity score = follow(TestFinalScoreActivity.class);
        // Score 3 is the count of right answers: q1, q2 and q5 from the choices above.
        assertEquals("3", text(score, R.id.txt_Score));
        float[] slices = pie(score);
        assertEquals(3f, slices[0], 0f);
        assertEquals(1f, slices[1], 0f);
        assertEquals(1f, slices[2], 0f);
        assertEquals("02:00", text(score, R.id.tv_tot));
        // 00:24 is the 120 seconds spread over the five questions of the loop, 120 / 5 = 24.
        assertEquals("00:24", text(score, R.id.txt_per));
        RecyclerView subjects = score.findViewById(R.id.recycle_lay);
        waitForRows(subjects, 4);
        // Right answers per subject, in the screen's order; they add up to the score, 2 + 0 + 0 +
        // 1 = 3.
        String[][] rows = {{"Maths", "2"}, {"English", "0"}, {"GK", "0"}, {"Malayalam", "1"}};
        for (int i = 0; i < rows.length; i++) {
            View row = subjects.getLayoutManager().findViewByPosition(i);
            assertEquals(rows[i][0], text(row, R.id.raw_one));
            assertEquals(rows[i][1], text(row, R.id.raw_two));
        }

        click(score, R.id.btn_answerkey);
        AnswerKey_View key = follow(AnswerKey_View.class);
        WebView web = key.findViewById(R.id.webview);
        // The score screen loads the answer key for userid 1, examid 1 and qpid 1, the first paper
        // in the list.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "Test_pdf/pdf_answerkey?userid=1&examid=1&qpid=1", url);
        // An image of the page that fails to load leaves the page shown.
        shadowOf(web).getWebViewClient().onReceivedError(web, image(server.baseUrl() + "logo.png"), null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page lists each question with its correct option and the option recorded for this
        // user. The loop's wrong answer and its skipped question appear as Childs and Skipped.
        String page = answerKey("1", "1");
        assertTrue(page, page.contains("LDC Model Test 1"));
        assertTrue(page, page.contains("Choose the plural of 'child'.<br>Correct answer: Children<br>Your answer: Childs"));
        assertTrue(page, page.contains("Capital of Kerala?<br>Correct answer: Thiruvananthapuram<br>Your answer: Skipped"));

        // The rank list is opened fresh. Its first paper row leads to that paper's ranks, where
        // the score of 3 just submitted holds rank 1.
        MockRanklistActivity papers = launch(MockRanklistActivity.class);
        RecyclerView list = papers.findViewById(R.id.rv_questionlist);
        waitForRows(list, 2);
        tapRow(list, 0);
        MockRanklistViewActivity ranks = follow(MockRanklistViewActivity.class);
        RecyclerView rankRows = ranks.findViewById(R.id.rv_list);
        waitForRows(rankRows, 1);
        View first = rankRows.getLayoutManager().findViewByPosition(0);
        assertEquals("Anu Thomas", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_score));
        assertEquals("1", text(first, R.id.tv_rank));
    }

    // Job 10 rules: one option at a time, previous shows the recorded answer locked, Back -> Yes submits
    // the shown choice and the rest as skipped, and stops the timer
    @Test
    public void answersAreKeptAndQuittingSubmits() throws IOException {
        signIn("1");
        TestQuestionsActivity quiz = startPaper(1);
        // Clicking option 2 after option 1 leaves only option 2 checked: one option at a time.
        box(quiz, 1).performClick();
        box(quiz, 2).performClick();
        assertFalse(box(quiz, 1).isChecked());
        assertTrue(box(quiz, 2).isChecked());

        click(quiz, R.id.btn_next);
        assertEquals("2", text(quiz, R.id.txt_Qno));
        // Question 2 opens with no option checked and its boxes enabled.
        assertFalse(box(quiz, 2).isChecked());
        assertTrue(box(quiz, 2).isEnabled());

        // btn_skip takes the quiz back to question 1. There the recorded answer shows checked and
        // all four boxes are disabled, so it cannot be changed.
        click(quiz, R.id.btn_skip);
        assertEquals("1", text(quiz, R.id.txt_Qno));
        for (int option = 1; option <= 4; option++) {
            assertEquals(option == 2, box(quiz, option).isChecked());
            assertFalse(box(quiz, option).isEnabled());
        }

        // Back on question 2, which was left blank: a choice made now is submitted for it.
        click(quiz, R.id.btn_next);
        // On return to question 2, which has no recorded answer yet, the boxes are enabled again.
        assertTrue(box(quiz, 4).isEnabled());
        box(quiz, 4).performClick();
        // Back asks for confirmation. The negative button is the one that quits and submits, after
        // which the question-paper list is shown.
        quiz.onBackPressed();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestQPatternActivity papers = follow(TestQPatternActivity.class);
        tapPaper(papers, 1);
        // Reopening the same paper now reports it as attended, so quitting stored a result.
        assertEquals("You have already attended this exam.", message(dialog()));
        // Quitting stopped the timer: the test's time passes with no "TimeOut" dialog.
        advance(Duration.ofMinutes(21));
        assertEquals("You have already attended this exam.", message(dialog()));
        // The stored answers are question 1's choice, the choice made on question 2 just before
        // quitting, and question 3, never reached, as Skipped.
        String page = answerKey("1", "2");
        assertTrue(page, page.contains("What is 81 / 9?<br>Correct answer: 9<br>Your answer: 8"));
        assertTrue(page, page.contains("Opposite of 'ancient'?<br>Correct answer: Modern<br>Your answer: Aged"));
        assertTrue(page, page.contains("Longest river in Kerala?<br>Correct answer: Periyar<br>Your answer: Skipped"));
    }

    // Job 10 rule: opened offline, the test screen's buttons and Back -> Yes leave it as it is
    @Test
    public void offlineTestScreenTakesTapsAndQuit() {
        offline();
        // While offline, the screen is launched directly with only a totalminute extra, without
        // going through the paper list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestQuestionsActivity.class).putExtra("totalminute", "20");
        TestQuestionsActivity quiz = launch(TestQuestionsActivity.class, intent);
        assertEquals("Please check your network connectivity", ShadowToast.getTextOfLatestToast());
        click(quiz, R.id.btn_next);
        click(quiz, R.id.btn_skip);
        quiz.onBackPressed();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Opening with no network showed one toast. The count staying at 1 means Next, btn_skip,
        // Back and the quit confirmation added no toast and threw nothing.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // Job 11 rule: a result whose totals lack the question count still shows the score
    @Test
    public void scoreWithoutQuestionCountStillShows() {
        // The totals carry answer, skipped and wrong but no questions key; ttltime and starttime
        // are passed as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestFinalScoreActivity.class)
                .putExtra("jsonresults", "{\"totals\":{\"answer\":\"2\",\"skipped\":\"1\",\"wrong\":\"1\"}}")
                .putExtra("ttltime", "60000").putExtra("starttime", "120000");
        TestFinalScoreActivity score = launch(TestFinalScoreActivity.class, intent);
        // The score is the totals' answer value, 2, and the pie's first slice holds the same
        // count.
        assertEquals("2", text(score, R.id.txt_Score));
        assertEquals(2f, pie(score)[0], 0f);
    }

    // Job 12 rule: leaving the paper list while it loads closes its loading dialog
    @Test
    public void leavingMockRankListWhileLoadingClosesItsDialog() throws IOException {
        signIn("1");
        try (ServerSocket silent = silent()) {
            // The socket from silent() stays open for the whole block. Right after setup() the
            // progress dialog shows, so it is destroy() that must dismiss it.
            ActivityController<MockRanklistActivity> papers = Robolectric.buildActivity(MockRanklistActivity.class).setup();
            assertTrue(progressShowing());
            papers.destroy();
            assertFalse(progressShowing());
        }
    }

    // Job 10 rule: when time runs out, ok submits the shown answer and the rest as skipped
    @Test
    public void timeOutSubmitsRestAsSkipped() {
        // User 2 takes paper qpid 2 in this test.
        signIn("2");
        TestQuestionsActivity quiz = startPaper(1);
        // Option 3 is chosen on question 1; option 1 is then chosen on question 2 but not
        // confirmed with Next.
        box(quiz, 3).performClick();
        click(quiz, R.id.btn_next);
        box(quiz, 1).performClick();

        // After 21 minutes the TimeOut dialog appears; its negative button submits.
        advance(Duration.ofMinutes(21));
        AlertDialog timeOut = (AlertDialog) dialog();
        assertEquals("TimeOut", message(timeOut));
        timeOut.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        TestFinalScoreActivity score = follow(TestFinalScoreActivity.class);
        // Score 1 means exactly one of the two chosen options is right, and every question not
        // reached counts as skipped.
        assertEquals("1", text(score, R.id.txt_Score));
        float[] slices = pie(score);
        assertEquals(1f, slices[0], 0f);
        assertEquals(2f, slices[1], 0f);
        assertEquals(1f, slices[2], 0f);
    }
}
