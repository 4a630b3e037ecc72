/*
 * Shows a mock-test rank list. On creation it wires the back button and an empty vertical
 * RecyclerView. If the network check passes, it reads the stored exam and pattern ids and requests
 * ranks through the Retrofit APIInterface. The asynchronous callback either fills the list with a
 * TestRankAdapter or clears it and shows a message dialog, and it dismisses the progress dialog
 * that getRankList opened. Back navigation starts MockRanklistActivity rather than relying on the
 * back stack.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Adapters.TestRankAdapter;
import com.torlano.aim.Models.TestRanklistModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockRanklistViewActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_title;
    ProgressDialog progressDialog;
    RecyclerView rvlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_ranklist_view);
        setUpUI();
    }
    private void setUpUI(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Rank list");
        rvlist = findViewById(R.id.rv_list);
        rvlist.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvlist.setLayoutManager(layoutManager);
        rvlist.setItemAnimator(new DefaultItemAnimator());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The dialog must be created before getRankList runs, because getRankList shows it and
        // both callbacks dismiss it; creating it later would leave a null field there.
        progressDialog = new ProgressDialog(this);
        // When Constants.isNetworkConnected reports no connection, no request is made and the list
        // stays empty; only the short toast tells the user why.
        if (Constants.isNetworkConnected(this)) {
            getRankList();
        } else {
            Toast.makeText(getApplicationContext(),"Please check your network connectivity",Toast.LENGTH_SHORT).show();}
    }
    private void getRankList() {
        // Both values come from PreferenceHelper under the keys examid and PatternID and are
        // passed as they are, after the fixed key string, as the request parameters.
        String examid = new PreferenceHelper(this).getString("examid");
        String patternid = new PreferenceHelper(this).getString("PatternID");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apiInterface.mock_test_rank_list("YOUR_API_KEY",examid,patternid).enqueue(new Callback<TestRanklistModel>() {
            @Override
            public void onResponse(Call<TestRanklistModel> call, Response<TestRanklistModel> response) {
                Log.d("TAG",response.code()+"");
                TestRanklistModel model = response.body();
                if (model != null) {
                    // A null status is treated as success here. Any non-null status, whatever its
                    // value, is taken to mean there are no ranks, so the list is cleared and the
                    // message dialog appears.
                    if (model.status == null) {
                        List<TestRanklistModel.Datum> mRanklist = response.body().getData();
                        // An empty list sets no adapter and shows no message. Because setUpUI
                        // never sets one, a fresh screen just stays blank.
                        if (mRanklist.size() > 0) {
                            rvlist.setAdapter(new TestRankAdapter(mRanklist, MockRanklistViewActivity.this));
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    } else {
                        rvlist.setAdapter(null);
                        progressDialog.dismiss();
                        showDialog("Message","No data were found");
                    }

                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TestRanklistModel> call, Throwable t) {
                // Retrofit reports network errors and unreadable bodies here. The screen stays
                // empty with no message beyond closing the spinner.
                call.cancel();
                progressDialog.dismiss();

            }
        });
    }
    /**
     * The spinner is made non-cancelable so the user cannot dismiss it while the request is
     * running; only the response or failure callback closes it.
     */
    private void setProgressDialog() {

        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Builds a non-cancelable dialog whose only button, ok, closes it, so the user must tap ok to
     * continue.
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
    /**
     * Starts a new MockRanklistActivity and finishes this one, so back always lands there
     * regardless of what the back stack holds.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MockRanklistActivity.class));
        finish();
    }
}
