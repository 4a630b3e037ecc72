/*
 * Fetches a rank list from the server for the exam, batch, centre and exam number handed over in
 * the launching Intent, then builds a header row of column titles and fills a RecyclerView with
 * one row per entry. setUpUI reads the extras and creates the progress dialog before getRanklist
 * runs, because the request shows that dialog at once and each reply path dismisses it.
 * addTextview rebuilds the header inside ll_subjects, and the adapter draws the matching cells for
 * each row. Back always reopens RankListActivity.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Adapters.Ranklist_Adapter;
import com.torlano.aim.Models.ML_Subjects_Model;
import com.torlano.aim.Models.Ranklist_Model;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the rank list for the exam, exam number, batch and centre picked in RankListActivity.
 */
public class RanklistViewActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_title;
    ProgressDialog progressDialog;
    RecyclerView rv_ranklist;
    LinearLayout ll_header, ll_subjects;
    String exam_id, batch_id, center_id, exam_no;
    /**
     * Shared by every addTextview call to alternate header colours between 0 and 1; it is never
     * reset between loads.
     */
    int color_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranklist_view);
        setUpUI();
    }

    private void setUpUI() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Rank list");
        ll_header = findViewById(R.id.ll_header);
        ll_subjects = findViewById(R.id.ll_subjects);
        rv_ranklist = findViewById(R.id.rv_ranklist);
        // The list's own size does not depend on its rows, so RecyclerView can skip re-measuring
        // itself when row content changes.
        rv_ranklist.setHasFixedSize(true);
        rv_ranklist.setLayoutManager(new LinearLayoutManager(this));
        rv_ranklist.setItemAnimator(new DefaultItemAnimator());

        // These four extras go to the API unchanged; a missing extra leaves its field null.
        exam_id = getIntent().getStringExtra("Exam_code");
        batch_id = getIntent().getStringExtra("Batch");
        center_id = getIntent().getStringExtra("Center");
        exam_no = getIntent().getStringExtra("Exam_no");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        // Without a connection only a toast appears: no request is made, and the header and list
        // keep the visibility the layout gives them.
        if (Constants.isNetworkConnected(this)) {
            getRanklist();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    private void getRanklist() {
        // A new API interface is built from the shared client on each call.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The dialog is shown before enqueue so it covers the whole request, and it cannot be
        // cancelled, so each callback branch below has to dismiss it.
        setProgressDialog();
        apiInterface.getRanklist("YOUR_API_KEY", batch_id, center_id, exam_id, exam_no).enqueue(new Callback<Ranklist_Model>() {
            @Override
            public void onResponse(Call<Ranklist_Model> call, Response<Ranklist_Model> response) {
                Log.d("TAG", response.code() + "");
                Ranklist_Model model = response.body();
                // Retrofit gives a null body for a non-2xx reply or one it could not parse, and
                // that case goes to the error dialog.
                if (model != null) {
                    List<Ranklist_Model.Datum> data = model.getData();
                    // status is compared as the text "true", and an empty or null list is treated
                    // like a false status, so both show the no rank list dialog.
                    if ("true".equals(model.getStatus()) && data != null && data.size() > 0) {
                        ll_header.setVisibility(View.VISIBLE);
                        rv_ranklist.setVisibility(View.VISIBLE);
                        // Old header cells are cleared first so a repeated load does not append a
                        // second set of titles.
                        if (ll_subjects.getChildCount() > 0)
                            ll_subjects.removeAllViews();

                        // Header cells follow the adapter's cell order; subjects come from the first row.
                        addTextview("Rank");
                        addTextview("Name");
                        List<ML_Subjects_Model> subjects = data.get(0).getSubjects();
                        for (int i = 0; i < subjects.size(); i++) {
                            // Names under six characters are shown whole and longer ones are cut
                            // to their first three: "Maths" (5) stays, while "Botany" (6) becomes
                            // "Bot" and "English" (7) becomes "Eng".
                            if (subjects.get(i).getSubject().length() < 6)
                                addTextview(subjects.get(i).getSubject());
                            else
                                addTextview(subjects.get(i).getSubject().substring(0, 3));
                        }
                        addTextview("Total");
                        addTextview("False");
                        addTextview("Batch");
                        addTextview("Centre");

                        // A fresh adapter is set on every successful load, holding the list as
                        // received.
                        rv_ranklist.setAdapter(new Ranklist_Adapter(RanklistViewActivity.this, data));
                        progressDialog.dismiss();
                    } else {
                        // With no data the stale header cells are removed and both views become
                        // INVISIBLE, which keeps their space in the layout, unlike GONE.
                        if (ll_subjects.getChildCount() > 0)
                            ll_subjects.removeAllViews();
                        ll_header.setVisibility(View.INVISIBLE);
                        rv_ranklist.setVisibility(View.INVISIBLE);
                        progressDialog.dismiss();
                        showDialog("Message", "No Ranklist found");
                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Error", "Something went wrong. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<Ranklist_Model> call, Throwable t) {
                // A network failure only cancels the call and closes the dialog; no message is
                // shown.
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    // Header cells are 200 px wide like Ranklist_Adapter's, so the columns line up.
    private void addTextview(String text) {
        // Widths are raw pixels, not dp, so each cell's width in dp depends on screen density.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;

        TextView valueTV = new TextView(this);
        valueTV.setLayoutParams(param);
        valueTV.setGravity(Gravity.CENTER);
        valueTV.setText(text);
        // Colours alternate per cell: with Rank, Name, two subjects, Total, False, Batch and
        // Centre, the cells go red, splash, red, splash and so on, starting from whatever the last
        // load left in color_count.
        if (color_count == 0) {
            color_count = 1;
            valueTV.setTextColor(getResources().getColor(R.color.red));
        } else {
            color_count = 0;
            valueTV.setTextColor(getResources().getColor(R.color.splash));
        }
        ll_subjects.addView(valueTV);
    }

    /**
     * Shows an alert that cannot be cancelled, whose only button just closes it; the screen itself
     * stays open.
     */
    private void showDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back starts a new RankListActivity and finishes this one instead of popping the back
        // stack.
        startActivity(new Intent(this, RankListActivity.class));
        finish();
    }
}
