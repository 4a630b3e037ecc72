/*
 * Robolectric tests drive the classroom screens and check where each tap leads. Live-class rows
 * open a link or show a dialog, video rows start a player or show a snackbar, and study-material
 * rows ask for storage before a PDF viewer opens. Hosted fragments and the exam-category adapter
 * show and act on their rows. The private helpers start the shared list screen in one mode, wait
 * for rows to bind, read snackbar text and host a fragment in a throwaway activity, while
 * launching, following and tapping come from AppTestBase.
 */
package com.torlano.aim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Activities.AnswerKey_View;
import com.torlano.aim.Activities.LiveClassActivity;
import com.torlano.aim.Activities.OnlineVideoListActivity;
import com.torlano.aim.Activities.TestQPatternActivity;
import com.torlano.aim.Activities.Video_view;
import com.torlano.aim.Adapters.ExamcategoryAdapter;
import com.torlano.aim.Fragments.CountDown_WSEMarklistFragment;
import com.torlano.aim.Fragments.CountDown_WSERanklistFragment;
import com.torlano.aim.Fragments.LDCAddMarkFragment;
import com.torlano.aim.Fragments.LDC_LPUPMarklistFragment;
import com.torlano.aim.Fragments.LDC_LPUPRanklistFragment;
import com.torlano.aim.Models.TestExamModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/** Jobs 7, 8, 9 and 16: live classes, online videos, study materials, the fragments and ExamcategoryAdapter. */
public class ClassroomTest extends AppTestBase {

    /**
     * The order matches the screen's request, since assertArrayEquals compares element by element.
     * The same pair is granted before the PDF viewer can open.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Starts the shared list screen in one mode: "v" lists online videos and "p" study materials,
     * as the asserted titles show.
     */
    private static OnlineVideoListActivity openList(String str) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineVideoListActivity.class);
        intent.putExtra("str", str);
        return launch(OnlineVideoListActivity.class, intent);
    }

    /**
     * Blocks until the given number of rows are bound, so later taps and position lookups find
     * views.
     */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitForRows(list, count);
        return list;
    }

    /**
     * Returns null while no snackbar is attached, which lets waitUntil poll for one. The text view
     * id comes from the Material library.
     */
    private static String snackbar(Activity screen) {
        TextView text = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Each call builds a fresh FragmentActivity. commitNow adds the fragment synchronously, so
     * getView is already filled in on return.
     */
    private static View host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    // Job 7: the batch's live classes; a link opens in a viewer, no link -> "No Url found".
    @Test
    public void liveClassOpensLinkOrSaysNoUrl() {
        signedInPrefs();
        LiveClassActivity live = launch(LiveClassActivity.class);
        // Two rows are expected: the first carries a link, the second has none.
        RecyclerView list = rows(live, R.id.recy_live, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 0);
        // The link leaves as an ACTION_VIEW intent with the URL as its data, not as a start of one
        // of the app's screens.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://meet.example/ldc-current-affairs", view.getDataString());

        tapRow(list, 1);
        assertEquals("No Url found", message(dialog()));
        dialog().dismiss();

        // With no installed app for the link, the tap says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(list, 0);
        assertEquals("No app found to open this link", message(dialog()));
    }

    // Job 8: a video row plays in Video_view; Back reopens the list, where a row without a file says "Video not found".
    @Test
    public void videoRowPlaysAndRowWithoutFileSaysNotFound() {
        signedInPrefs();
        OnlineVideoListActivity videos = openList("v");
        RecyclerView list = rows(videos, R.id.recy_awareness, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 0);
        // follow takes the started intent and launches the player, so its views can be read.
        Video_view player = follow(Video_view.class);
        assertEquals("Percentages made easy", text(player, R.id.tv_video_title));
        assertEquals("2024-05-20", text(player, R.id.tv_video_date));
        assertEquals("Shortcuts for percentage questions.", text(player, R.id.tv_video_description));
        VideoView video = player.findViewById(R.id.video_view);
        // The row's file path is joined to the server's base URL before it is set on the
        // VideoView.
        assertEquals(server.baseUrl() + "assets/videos/percentages.mp4", shadowOf(video).getVideoURIString());

        player.findViewById(R.id.iv_back).performClick();
        // Back starts the list again, so the new instance is followed and its rows are waited for
        // afresh.
        videos = follow(OnlineVideoListActivity.class);
        assertEquals("Online Videos", text(videos, R.id.tv_title));
        list = rows(videos, R.id.recy_awareness, 2);
        tapRow(list, 1);
        // videos is reassigned above, so the lambda needs this effectively final copy.
        OnlineVideoListActivity shown = videos;
        waitUntil(() -> snackbar(shown) != null);
        assertEquals("Video not found", snackbar(videos));
        // A row without a file starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // Job 9: tapping the .pdf row asks for storage; once granted, AnswerKey_View loads that PDF.
    @Test
    public void pdfRowOpensViewerOnceStorageGranted() {
        signedInPrefs();
        OnlineVideoListActivity pdfs = openList("p");
        assertEquals("Study Materials", text(pdfs, R.id.tv_title));
        RecyclerView list = rows(pdfs, R.id.recy_awareness, 2);

        tapRow(list, 0);
        // Robolectric records the request instead of showing a system prompt, so the test reads it
        // back and delivers the result itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(pdfs).getLastRequestedPermission();
        assertEquals(OnlineVideoListActivity.PERMISSIONS_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        // Grants first, so any permission check made while the result is handled sees both as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        pdfs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        String url = server.baseUrl() + "assets/pdfs/grammar_notes.pdf";
        AnswerKey_View viewer = follow(AnswerKey_View.class);
        // The same URL reaches the viewer twice: as the "pdf_url" extra and as the page the
        // WebView loaded.
        assertEquals(url, viewer.getIntent().getStringExtra("pdf_url"));
        WebView web = viewer.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    // Job 9 rules: a non-PDF row does nothing; a denied storage request shows the settings dialog.
    @Test
    public void nonPdfRowIgnoredAndDenialShowsDialog() {
        signedInPrefs();
        OnlineVideoListActivity pdfs = openList("p");
        RecyclerView list = rows(pdfs, R.id.recy_awareness, 2);

        // Row 1 is not a .pdf, so neither a permission request nor a screen start follows.
        tapRow(list, 1);
        assertNull(shadowOf(pdfs).getLastRequestedPermission());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tapRow(list, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(pdfs).getLastRequestedPermission();
        // Both are denied and nothing is granted in the shadow app, so the settings dialog appears
        // instead of the viewer.
        pdfs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("You have denied some permissions. Allow all permissions at [Setting] > [Permissions]",
                message(dialog()));
    }

    // Job 16: each fragment, hosted, shows its five rows; the LDC add-mark form hides ll_psyco.
    @Test
    public void fragmentsShowTheirRows() {
        // Four list fragments, each expected to show five rows under the same rv_marklist id.
        Fragment[] lists = {new CountDown_WSEMarklistFragment(), new CountDown_WSERanklistFragment(),
                new LDC_LPUPMarklistFragment(), new LDC_LPUPRanklistFragment()};
        for (Fragment fragment : lists) {
            RecyclerView list = host(fragment).findViewById(R.id.rv_marklist);
            waitForRows(list, 5);
            // getChildCount counts attached views, so five confirms every row was laid out, not
            // merely counted by the adapter.
            assertEquals(5, list.getChildCount());
        }
        View form = host(new LDCAddMarkFragment());
        // INVISIBLE rather than GONE, so the hidden block still keeps its space in the form.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.ll_psyco).getVisibility());
    }

    // Job 16: ExamcategoryAdapter shows the exam's name; tapping it saves "examid" and opens TestQPatternActivity.
    @Test
    public void examCategoryRowSelectsExam() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Datum is an inner class, so creating one needs a TestExamModel instance.
        TestExamModel.Datum exam = new TestExamModel().new Datum();
        exam.mex_id = "2";
        exam.mex_name = "LGS 2024";
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new ExamcategoryAdapter(Collections.singletonList(exam), screen));
        // Making the list the content view lets it lay out and bind its single row.
        screen.setContentView(list);
        waitForRows(list, 1);
        assertEquals("LGS 2024", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        tapRow(list, 0);
        assertEquals(TestQPatternActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The exam's mex_id, "2", is what gets saved under "examid", not its name.
        assertEquals("2", prefs().getString("examid"));
        // The adapter finishes the hosting activity after starting the pattern screen.
        assertTrue(screen.isFinishing());
    }
}
