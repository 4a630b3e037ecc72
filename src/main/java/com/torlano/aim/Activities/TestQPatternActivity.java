/*
 * Lists question papers for the exam id and batch saved in preferences, showing them in a vertical
 * RecyclerView through TestPatternAdapter. setupUI sets up the list and, when online, starts
 * getExamPatterns, whose callback either sets the adapter or shows a message dialog. The ok button
 * of any dialog, and every back action, lead to HomeActivity and finish this screen.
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

import com.torlano.aim.Adapters.TestPatternAdapter;
import com.torlano.aim.Models.TestQuestionpaperModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestQPatternActivity extends AppCompatActivity {
    RecyclerView rv_testpattern;
    TextView tv_title;
    ProgressDialog progressDialog;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qpattern);


        setupUI();
    }


    private void setupUI() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rv_testpattern = findViewById(R.id.rv_testpattern);

        tv_title.setText("Question Papers");


        // setHasFixedSize lets RecyclerView skip measuring itself again when adapter contents
        // change.
        rv_testpattern.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_testpattern.setLayoutManager(mLayoutManager);
        rv_testpattern.setItemAnimator(new DefaultItemAnimator());
        progressDialog = new ProgressDialog(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without a network nothing is fetched, and the list stays empty after the toast.
        if (Constants.isNetworkConnected(this)) {
            getExamPatterns();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    private void getExamPatterns() {
        // The "examid" and "user_batch" preference values select which papers the server returns.
        String examId = new PreferenceHelper(this).getString("examid");
        String batch = new PreferenceHelper(this).getString("user_batch");
        APIInterface apii = APIClient.getClient().create(APIInterface.class);

        setProgressDialog();
        apii.getQuestionpapers("YOUR_API_KEY", examId, batch).enqueue(new Callback<TestQuestionpaperModel>() {
            @Override
            public void onResponse(Call<TestQuestionpaperModel> call, Response<TestQuestionpaperModel> response) {
                Log.d("TAG", response.code() + "");

                TestQuestionpaperModel qpaperModel = response.body();

                if (qpaperModel != null) {
                    if (qpaperModel.status.equals("true")) {
                        List<TestQuestionpaperModel.Datum> list = response.body().getQpapers();
                        // A non-empty list is handed to a new TestPatternAdapter along with the
                        // "0" argument. An empty one shows "No data were found", whose ok button
                        // leaves for HomeActivity.
                        if (list.size() > 0) {
                            TestPatternAdapter adapter = new TestPatternAdapter(list, TestQPatternActivity.this,"0");
                            rv_testpattern.setAdapter(adapter);
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            showDialog("Message", "No data were found");
                        }
                    } else {
                        progressDialog.dismiss();
                        showDialog("Message", "No data were found");
                    }
                } else {
                    // With no parsed body only the dialog is dismissed, leaving an empty list and
                    // no message.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TestQuestionpaperModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                // The error dialog's ok button also leads to HomeActivity, so a failed load never
                // leaves the user on an empty screen.
                showDialog("Error", "Something went wrong. Please try again later.");
            }
        });
    }

    /**
     * Non-cancelable, so each branch of the callback must dismiss it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * The ok button calls onBackPressed, so every message shown here ends by leaving for
     * HomeActivity.
     */
    private void showDialog(String title,String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                }).show();
    }

    /**
     * Back always starts HomeActivity and finishes this screen, rather than returning to whatever
     * opened it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

}
