/*
 * Robolectric tests cover adding marks, listing and analysing them, and ranking students, against
 * the server that AppTestBase exposes as server. Most tests either log the seeded account in
 * through the login screen or write a second student's prefs directly. The @After hook logs out
 * through Home's drawer whenever login_flag is "true", before the next test runs. Rank data for
 * the scrolling test is seeded by posting forms with OkHttp before the rank screen is launched.
 */
package com.torlano.aim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.torlano.aim.Activities.AddMarksActivity;
import com.torlano.aim.Activities.HomeActivity;
import com.torlano.aim.Activities.LoginActivity;
import com.torlano.aim.Activities.MarkAnalysisActivity;
import com.torlano.aim.Activities.MarkListActivity;
import com.torlano.aim.Activities.RankListActivity;
import com.torlano.aim.Activities.RanklistViewActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 13 to 15: adding marks, the mark list with its analysis, and the rank list. */
public class MarksTest extends AppTestBase {

    /** Logs the seeded account in through LoginActivity, so the stand-in holds its session. */
    private static void signIn() {
        // The seeded credentials come from AppTestBase, and a successful login starts
        // HomeActivity.
        login(MOBILE, PASSWORD);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Signs out through Home's drawer, so the next test can log in again. */
    @After
    public void signOut() {
        // Runs only when the prefs show a session. Tests using otherStudent also set this flag, so
        // they too go through the drawer logout.
        if ("true".equals(prefs().getString("login_flag"))) {
            HomeActivity home = launch(HomeActivity.class);
            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Logout finishes asynchronously, and waiting for the flag to turn "false" keeps the
            // next test from starting mid-logout.
            waitUntil(() -> "false".equals(prefs().getString("login_flag")));
        }
    }

    /** The prefs of the seed's second student, never signed in on the stand-in and without marks. */
    private static void otherStudent() {
        // User 2 of centre 3 and batch 2, with exam 1 chosen and the login flag set, so the
        // screens open as if signed in.
        prefs().putString("user_id", "2");
        prefs().putString("mobile", "9123456780");
        prefs().putString("user_password", PASSWORD);
        prefs().putString("user_center", "3");
        prefs().putString("user_batch", "2");
        prefs().putString("examid", "1");
        prefs().putString("login_flag", "true");
    }

    /**
     * The exam has four subject rows, and waiting for all four lets field() reach each row by
     * position.
     */
    private static RecyclerView subjectRows(AddMarksActivity add) {
        RecyclerView rows = add.findViewById(R.id.rv_marklist);
        waitForRows(rows, 4);
        return rows;
    }

    /**
     * findViewByPosition returns null for rows that are not attached, so callers must only pass
     * positions currently on screen.
     */
    private static EditText field(RecyclerView rows, int position, int id) {
        return rows.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    /**
     * Fills one subject row's true count (et_marks) and false count (et_marks_false).
     */
    private static void type(RecyclerView rows, int position, String right, String wrong) {
        field(rows, position, R.id.et_marks).setText(right);
        field(rows, position, R.id.et_marks_false).setText(wrong);
    }

    /**
     * String.valueOf turns entries of any type into text so they compare with the expected
     * strings.
     */
    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return items;
    }

    /**
     * Reads the text cells of ll_subjects in order. The header and the data rows share this
     * layout, so one helper serves both.
     */
    private static List<String> cells(View row) {
        LinearLayout cells = row.findViewById(R.id.ll_subjects);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            texts.add(((TextView) cells.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * The acknowledging button of these dialogs is BUTTON_NEGATIVE. Idling the main looper lets
     * work posted by its handler run, such as the next screen start.
     */
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Jobs 13, 14 and 15: marks typed and submitted, then listed, analysed and ranked
    @Test
    public void addedMarksAreListedAnalysedAndRanked() {
        signIn();
        AddMarksActivity add = launch(AddMarksActivity.class);
        RecyclerView rows = subjectRows(add);
        // Exam 3 has status 1 but is not the user's exam, so it is left out.
        assertEquals(Arrays.asList("LDC 2024", "LGS 2024"), items(add.findViewById(R.id.sp_exam_code)));
        // Three exam numbers are offered.
        assertEquals(Arrays.asList("1", "2", "3"), items(add.findViewById(R.id.sp_exam_no)));
        // Position 3 is the fourth subject row.
        assertEquals("Malayalam", text(rows.getLayoutManager().findViewByPosition(3), R.id.tv_sub));
        // The true counts sum to 20+15+25+10 = 70 and the false counts to 3+4+2+5 = 14; both
        // reappear as Total and False in the mark list and the rank row.
        type(rows, 0, "20", "3");
        type(rows, 1, "15", "4");
        type(rows, 2, "25", "2");
        type(rows, 3, "10", "5");
        // A rebound row shows its own false count, not its true one.
        rows.getAdapter().notifyDataSetChanged();
        waitForRows(rows, 4);
        assertEquals("5", field(rows, 3, R.id.et_marks_false).getText().toString());
        add.findViewById(R.id.bt_submit).performClick();
        assertEquals("Marks added successfully.", message(dialog()));

        MarkListActivity list = launch(MarkListActivity.class);
        RecyclerView marks = list.findViewById(R.id.rv_marklist);
        waitForRows(marks, 1);
        // The header abbreviates subject names, while the analysis names a subject in full.
        assertEquals(Arrays.asList("Exam No.", "Maths", "Eng", "GK", "Mal", "Total", "False"),
                cells(list.findViewById(R.id.ll_header)));
        assertEquals(Arrays.asList("1", "20", "15", "25", "10", "70", "14"),
                cells(marks.getLayoutManager().findViewByPosition(0)));
        Spinner examNo = list.findViewById(R.id.sp_exam_no);
        // Waits for the three exam numbers to load before the analysis is opened.
        waitUntil(() -> examNo.getCount() == 3);
        list.findViewById(R.id.bt_analysis).performClick();
        View analysis = follow(MarkAnalysisActivity.class).getWindow().getDecorView();
        // Malayalam, with the lowest true count of the four (10), is the subject named to improve.
        assertEquals("Good", text(analysis, R.id.tv_performance));
        assertEquals(R.drawable.good, shadowOf(((ImageView) analysis.findViewById(R.id.iv_smiley)).getDrawable()).getCreatedFromResId());
        assertEquals("Malayalam", text(analysis, R.id.tv_improve_sub));

        RankListActivity rank = launch(RankListActivity.class);
        Spinner batch = rank.findViewById(R.id.sp_batch);
        Spinner centre = rank.findViewById(R.id.sp_branch);
        Spinner rankExamNo = rank.findViewById(R.id.sp_exam_no);
        // The three lists load separately: 3 exam numbers, 2 batch entries and 5 centre entries
        // including the "Select Centre" prompt.
        waitUntil(() -> rankExamNo.getCount() == 3 && batch.getCount() == 2 && centre.getCount() == 5);
        assertEquals(Arrays.asList("Select Centre", "All", "Thrissur", "Kochi", "Kozhikode"), items(centre));
        // As the sent extras show, batch index 1 becomes batch "2", and centre index 1 ("All")
        // becomes centre "0".
        batch.setSelection(1);
        centre.setSelection(1);
        rank.findViewById(R.id.bt_submit).performClick();
        RanklistViewActivity view = follow(RanklistViewActivity.class);
        Intent sent = view.getIntent();
        // The order is Exam_code, Batch, Center, Exam_no.
        assertEquals(Arrays.asList("1", "2", "0", "1"), Arrays.asList(sent.getStringExtra("Exam_code"),
                sent.getStringExtra("Batch"), sent.getStringExtra("Center"), sent.getStringExtra("Exam_no")));
        RecyclerView ranks = view.findViewById(R.id.rv_ranklist);
        waitForRows(ranks, 1);
        // The rank row reads: rank, name, four subject marks, total, false count, batch name,
        // centre.
        assertEquals(Arrays.asList("1", "Anu Thomas", "20", "15", "25", "10", "70", "14", "LDC Morning", "Thrissur"),
                cells(ranks.getLayoutManager().findViewByPosition(0)));
    }

    // Job 13 rules: a total over 100 is refused and not stored; a second entry for an exam number is refused
    @Test
    public void addMarksRefusesTotalOver100AndRepeatedExamNumber() {
        signIn();
        AddMarksActivity add = launch(AddMarksActivity.class);
        RecyclerView rows = subjectRows(add);
        // Index 1 picks exam number 2.
        add.<Spinner>findViewById(R.id.sp_exam_no).setSelection(1);
        // With the second row, true 40+30 = 70 and false 10+25 = 35 add up to 105, over 100, so
        // the submit is refused.
        type(rows, 0, "40", "10");
        type(rows, 1, "30", "25");
        add.findViewById(R.id.bt_submit).performClick();
        Dialog error = dialog();
        assertEquals("Error", text(error.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("Please check whether your marks are correct or not.", message(error));
        ok(error);

        // Nothing was stored, so the corrected marks go in for the same exam number.
        field(rows, 1, R.id.et_marks_false).setText("15");
        add.findViewById(R.id.bt_submit).performClick();
        Dialog added = dialog();
        assertEquals("Marks added successfully.", message(added));
        ok(added);

        // Dismissing the success dialog opens a fresh add-marks screen.
        AddMarksActivity again = follow(AddMarksActivity.class);
        subjectRows(again);
        again.<Spinner>findViewById(R.id.sp_exam_no).setSelection(1);
        // Exam number 2 now already has marks, so this submit is refused with a toast, not a
        // dialog.
        again.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Marks for this exam number is already added.", ShadowToast.getTextOfLatestToast());
    }

    // Job 13 rule: false counts typed while scrolling stay under their subjects as rows are recycled
    @Test
    public void falseCountsStayWithTheirSubjectsWhenRowsRecycle() {
        otherStudent();
        RecyclerView rows = subjectRows(launch(AddMarksActivity.class));
        // The height of one row, read after the rows are bound.
        int rowHeight = rows.getChildAt(0).getHeight();
        // With the list one row high, each scroll below brings the next subject into view and
        // reuses the previous row's view.
        layOut(rows, rowHeight);
        String[] wrong = {"3", "4", "2", "5"};
        for (int i = 0; i < wrong.length; i++) {
            // After i one-row scrolls, position i is on screen, so field() finds it.
            type(rows, i, "10", wrong[i]);
            rows.scrollBy(0, rowHeight);
        }
        // After rebinding, each position must show the false count typed for it, even though views
        // moved between subjects while scrolling.
        rows.getAdapter().notifyDataSetChanged();
        waitForRows(rows, 4);
        for (int i = 0; i < wrong.length; i++) {
            assertEquals(wrong[i], field(rows, i, R.id.et_marks_false).getText().toString());
        }
    }

    // Job 13 rule: Submit without a session on the stand-in asks to log in again
    @Test
    public void addMarksWithoutSessionAsksToLogInAgain() {
        // This student never logged in through the app, so the server holds no session for them.
        otherStudent();
        AddMarksActivity add = launch(AddMarksActivity.class);
        subjectRows(add);
        add.findViewById(R.id.bt_submit).performClick();
        Dialog expired = dialog();
        assertEquals("Session Expired", text(expired.getWindow().getDecorView(), R.id.alertTitle));
        ok(expired);
        // Dismissing the expiry dialog leads to the login screen.
        follow(LoginActivity.class);
    }

    // Job 14 rule: a student without marks is told so
    @Test
    public void markListWithoutMarksSaysSo() {
        otherStudent();
        MarkListActivity list = launch(MarkListActivity.class);
        assertEquals("No Marklist found", message(dialog()));
        // With no marks, the analysis button is removed from the layout.
        assertEquals(View.GONE, list.findViewById(R.id.bt_analysis).getVisibility());
    }

    /** Posts a form to the stand-in, as the app does. */
    private static void post(String path, String... fields) throws IOException {
        // The fields are name/value pairs in order; an odd count would throw at fields[i + 1].
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The response is closed unread, since only the server-side effect is needed.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build()).execute().close();
    }

    // Job 15 rule: with more students than fit on the screen, rows scrolled into view show their own cells
    @Test
    public void rankRowsScrolledIntoViewShowTheirOwnCells() throws IOException {
        // Eight students, more than the two and a half rows shown below.
        int students = 8;
        for (int i = 0; i < students; i++) {
            // Mobiles 9000000010 to 9000000017 keep each signup distinct, and all join centre 2,
            // batch 2.
            post("User/student_signup", "name", "Student " + i, "mobile", "90000000" + (10 + i), "password", PASSWORD,
                    "center", "2", "batch", "2");
            // Student ids 3+i follow the two seeded students. Each student gets mark 10+i in
            // subject 1 of exam 1, number 3, with no false answers.
            post("Mark/add_marks", "student", "{\"student\":[{\"student_id\":\"" + (3 + i)
                            + "\",\"batch_id\":\"2\",\"center_id\":\"2\",\"exam_code\":\"1\",\"exam_no\":\"3\"}]}",
                    "marks", "{\"marks\":[{\"subject_id\":\"1\",\"mark_true\":\"" + (10 + i) + "\",\"mark_false\":\"0\"}]}");
        }
        // Center "0" asks for every centre, as the "All" entry sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanklistViewActivity.class).putExtra("Exam_code", "1")
                .putExtra("Batch", "2").putExtra("Center", "0").putExtra("Exam_no", "3");
        RecyclerView ranks = launch(RanklistViewActivity.class, intent).findViewById(R.id.rv_ranklist);
        waitForRows(ranks, students);
        int rowHeight = ranks.getChildAt(0).getHeight();
        // A height of two and a half rows leaves most of the eight off screen, so scrolling
        // rebinds recycled views.
        layOut(ranks, rowHeight * 5 / 2);
        for (int step = 0; step < students; step++) {
            for (int i = 0; i < ranks.getChildCount(); i++) {
                View row = ranks.getChildAt(i);
                // The adapter position gives the rank, with totals ordered from highest down.
                int rank = ranks.getChildAdapterPosition(row) + 1;
                // Rank 1 is student 7 with 10+8-1 = 17, and rank 8 is student 0 with 10.
                String total = String.valueOf(10 + students - rank);
                assertEquals(Arrays.asList(String.valueOf(rank), "Student " + (students - rank), total, "0", "0", "0", total, "0",
                        "LDC Morning", "Thrissur"), cells(row));
            }
            // Scrolls one row per step, and every attached row is checked again after each step.
            ranks.scrollBy(0, rowHeight);
        }
    }

    // Job 15 rule: when another exam's numbers and batches fail to load, the failure is told and
    // none of the previous exam's number or batch is sent
    @Test
    public void rankListSendsNothingOfThePreviousExamWhenItsListsFail() {
        // Only the exam id is set, which is enough for the lists to load here.
        prefs().putString("examid", "1");
        RankListActivity rank = launch(RankListActivity.class);
        Spinner batch = rank.findViewById(R.id.sp_batch);
        Spinner centre = rank.findViewById(R.id.sp_branch);
        Spinner examNo = rank.findViewById(R.id.sp_exam_no);
        waitUntil(() -> examNo.getCount() == 3 && batch.getCount() == 2 && centre.getCount() == 5);
        batch.setSelection(1);
        centre.setSelection(1);
        waitUntil(() -> true);
        // From this call on, the loads for a newly chosen exam are expected to fail, as the toast
        // awaited below shows.
        unreachable();
        rank.<Spinner>findViewById(R.id.sp_exam).setSelection(1);
        waitUntil(() -> "Something went wrong. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The progress indicator must be gone after the failure.
        assertFalse(progressShowing());
        rank.findViewById(R.id.bt_submit).performClick();
        Intent sent = nextStarted();
        // The exam code follows the new selection, while batch and exam number are empty instead
        // of the previous exam's "2" and "1". Centre "0" from "All" stays.
        assertEquals(Arrays.asList("2", "", "0", ""), Arrays.asList(sent.getStringExtra("Exam_code"),
                sent.getStringExtra("Batch"), sent.getStringExtra("Center"), sent.getStringExtra("Exam_no")));
    }

    // Job 15 rule: the "Select Centre" entry blocks Submit
    @Test
    public void rankListNeedsACentre() {
        prefs().putString("examid", "1");
        RankListActivity rank = launch(RankListActivity.class);
        Spinner batch = rank.findViewById(R.id.sp_batch);
        Spinner centre = rank.findViewById(R.id.sp_branch);
        waitUntil(() -> batch.getCount() == 2 && centre.getCount() == 5);
        // No centre has been chosen yet, so Submit is refused.
        rank.findViewById(R.id.bt_submit).performClick();
        // The refusal appears as text in the centre spinner's selected view, and no screen starts.
        assertEquals("Select branch", ((TextView) centre.getSelectedView()).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
