/*
 * Lists the question papers for the stored exam id and batch in a RecyclerView using
 * TestPatternAdapter. On start, if the device is online, getExamPatterns sends one request and
 * fills the list from its result while a progress dialog is shown. The request is kept in a field
 * so onDestroy can cancel it, and the dialog is dismissed there as well.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MockRanklistActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_title;
    RecyclerView rv_mockranklist;
    Spinner spinner;
    ProgressDialog progressDialog;
    String selected_exam_code, selected_exam_id;
    List<String> exam_codeslist, exam_idslist;
    /**
     * Kept as a field, not a local, so onDestroy can cancel the request if the screen closes
     * before it completes.
     */
    retrofit2.Call<TestQuestionpaperModel> call;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_ranklist);
        setUpUI();
    }

    private void setUpUI(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Rank list");
        rv_mockranklist = findViewById(R.id.rv_questionlist);
        spinner = findViewById(R.id.sp_examcode);
        exam_codeslist = new ArrayList<>();
        exam_idslist = new ArrayList<>();
        rv_mockranklist.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MockRanklistActivity.this);
        rv_mockranklist.setLayoutManager(layoutManager1);
        rv_mockranklist.setItemAnimator(new DefaultItemAnimator());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created before the network check so onDestroy can dismiss it even when no request was
        // made.
        progressDialog = new ProgressDialog(MockRanklistActivity.this);
        if (Constants.isNetworkConnected(MockRanklistActivity.this)){
            getExamPatterns();
        }else{
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stored "examid" and "user_batch", requests the matching question papers and sets
     * the adapter from the result.
     */
    private void getExamPatterns(){
        String examcodeid = new PreferenceHelper(MockRanklistActivity.this).getString("examid");
        String batch = new PreferenceHelper(MockRanklistActivity.this).getString("user_batch");
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();

        // Assigning the field here is what lets onDestroy reach this request.
        call = apii.getQuestionpapers("YOUR_API_CODE",examcodeid,batch);
        call.enqueue(new retrofit2.Callback<TestQuestionpaperModel>() {
            @Override
            public void onResponse(Call<TestQuestionpaperModel> call, Response<TestQuestionpaperModel> response) {

                Log.d("TAG", ""+ response.code());

                TestQuestionpaperModel dt = response.body();

                if (dt != null){
                    if (dt.status.equals("true")){
                        List<TestQuestionpaperModel.Datum> qpapers = response.body().getQpapers();
                        // An empty list leaves the current adapter in place and shows no message,
                        // unlike a non-"true" status, which clears the adapter and shows "No data
                        // were found".
                        if (qpapers.size() > 0){
                            rv_mockranklist.setAdapter(new TestPatternAdapter(qpapers, MockRanklistActivity.this, "1"));
                        }
                        progressDialog.dismiss();
                    }else{
                        rv_mockranklist.setAdapter(null);
                        progressDialog.dismiss();
                        showDialog("Message","No data were found");
                    }
                }else{
                    // A null body, such as Retrofit returns for a non-success HTTP code, only
                    // closes the dialog.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TestQuestionpaperModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancelable alert that closes only through its "ok" button.
     */
    private void showDialog(String title,String msg){
        AlertDialog.Builder builder =new AlertDialog.Builder(MockRanklistActivity.this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setNegativeButton("ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel the dialog
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reconfigures and shows the dialog; being non-cancelable, it stays until a callback or
     * onDestroy dismisses it.
     */
    private void setProgressDialog(){
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * A request still running is cancelled and its dialog closed, so neither outlives the screen.
     */
    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Opens HomeActivity and finishes this screen, for both the system back action and iv_back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MockRanklistActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
