/*
 * Lets the user pick an exam, exam number, batch and branch from spinners filled by Retrofit
 * calls, then opens the rank-list view with those choices. Exam codes load first, and only their
 * successful response requests the branches. Each exam selection requests that exam's numbers and
 * batches. Every spinner shows a name list and has a matching id list in the same order, so a
 * listener reads the id at the selected position. All requests share one ProgressDialog that each
 * call shows and its callback dismisses.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.Models.BatchModel;
import com.torlano.aim.Models.BranchModel;
import com.torlano.aim.Models.ExamCodesModel;
import com.torlano.aim.Models.ExamNoModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankListActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_title;

    /**
     * Each id list is index-aligned with a name list: exam_idslist with exam_codeslist,
     * batch_idslist with batchlist, branch_idslist with branchlist, and exam_nos_id with exam_nos.
     * Each pair is filled in the same loop, so one position reads both.
     */
    List<String> exam_idslist, batch_idslist, branch_idslist, exam_codeslist;
    List<String> batchlist, branchlist, exam_nos,exam_nos_id;

    Spinner sp_exam, sp_batch, sp_branch, sp_exam_no;

    Button bt_submit;

    /**
     * One dialog is shared by every request, so whichever callback runs first dismisses it for all
     * requests still running.
     */
    ProgressDialog progressDialog;
    /**
     * Id of the selected exam. It is sent with the batch and exam-number requests and passed on as
     * the "Exam_code" extra.
     */
    String exam_id;
    String branch_id;
    String batch_id;
    String selected_examno_id;
    String selected_exam_no;
    String exam_no;
    String selected_exam_code;
    String selected_exam_id;

    FrameLayout fl_container;

    LinearLayout ll_batch, ll_exam_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        setUpUI();
    }

    private void setUpUI() {


        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        sp_exam = findViewById(R.id.sp_exam);
        sp_exam_no = findViewById(R.id.sp_exam_no);
        sp_batch = findViewById(R.id.sp_batch);
        sp_branch = findViewById(R.id.sp_branch);
        bt_submit = findViewById(R.id.bt_submit);
        ll_batch = findViewById(R.id.ll_batch);
        ll_exam_no = findViewById(R.id.ll_exam_no);

        tv_title.setText("Rank list");

        fl_container = findViewById(R.id.fl_container);

        // The lists must exist before any request starts, because the callbacks append to them and
        // the spinner listeners read them.
        exam_codeslist = new ArrayList<>();
        exam_idslist = new ArrayList<>();
        exam_nos = new ArrayList<>();
        exam_nos_id = new ArrayList<>();
        branchlist = new ArrayList<>();
        branch_idslist = new ArrayList<>();
        batchlist = new ArrayList<>();
        batch_idslist = new ArrayList<>();
        progressDialog = new ProgressDialog(RankListActivity.this);

        // The connectivity check guards only this first request. Branches, batches and exam
        // numbers are all reached through it, so without a network the spinners stay empty.
        if (Constants.isNetworkConnected(RankListActivity.this)) {

            getExamCodes();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }

        sp_exam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (exam_codeslist != null) {
                    // The same position indexes both exam lists because getExamCodes adds to them
                    // together under the same filter.
                    selected_exam_code = exam_codeslist.get(position);
                    exam_id = exam_idslist.get(position);
                    // Cleared so that nothing of the previous exam is submitted when this exam's
                    // numbers or batches are empty or fail to load.
                    selected_exam_no = "";
                    selected_examno_id = "";
                    batch_id = "";

                    // Both requests run at once and both show the shared dialog. The batch
                    // listener and exam-number listener then overwrite the cleared values once the
                    // new adapters are set.
                    getExamNos();
                    getBatches();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_exam_no.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty exam-number list leaves nothing to select, so both values go back to
                // empty and "" is what gets submitted.
                if (exam_nos.size() > 0) {
                    selected_examno_id = exam_nos_id.get(position);
                    selected_exam_no = exam_nos.get(position);
                } else {
                    selected_exam_no="";
                    selected_examno_id="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (batchlist != null) {
                    // batchlist is never null here, so this always reads the id at the selected
                    // position from the list getBatches built.
                    batch_id = batch_idslist.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (branchlist != null) {
                    // An id of "0" here is the "All" entry that getBranches inserts at position 1.
                    branch_id = branch_idslist.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A batch id of "1" is sent as an empty string rather than blocking submission.
                if ("1".equals(batch_id)) {
                    batch_id = "";
                }
                // A branch id of "1" stops submission; instead the branch spinner shows an error
                // and opens its list.
                if ("1".equals(branch_id)) {
                    setSpinnerError(sp_branch, "Select branch");
                } else {

                    // The "Exam_code" extra carries the exam id, not the displayed code. "Center"
                    // carries the branch id. "Exam_no" carries the exam number's display text, not
                    // its id. finish() removes this screen, so going back from the view does not
                    // return here.
                    Intent i = new Intent(RankListActivity.this, RanklistViewActivity.class);
                    i.putExtra("Exam_code", exam_id);
                    i.putExtra("Batch", batch_id);
                    i.putExtra("Center", branch_id);
                    i.putExtra("Exam_no", selected_exam_no);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * Fetches all exam codes and keeps only some of them. It keeps every entry whose status is
     * "0", and also the entry whose id equals the stored "examid" preference when its status is
     * "1". For example, with a stored id of "7" and entries (7,"1"), (8,"1"), (9,"0"), only 7 and
     * 9 are shown.
     */
    private void getExamCodes() {
        final PreferenceHelper preferenceHelper = new PreferenceHelper(RankListActivity.this);
        // Read once, before the request. If the preference is absent, the status-"1" match fails
        // unless an entry's id equals the value returned.
        final String examcodeid = preferenceHelper.getString("examid");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        retrofit2.Call<ExamCodesModel> call = apiInterface.getAllExamCodes("aim@123");
        call.enqueue(new Callback<ExamCodesModel>() {
            @Override
            public void onResponse(@NonNull Call<ExamCodesModel> call, @NonNull Response<ExamCodesModel> response) {
                Log.d("TAG", response.code() + "");
                ExamCodesModel displayResponse = response.body();
                if (displayResponse != null) {
                    // The body reports success as the string "true". Any other value only
                    // dismisses the dialog, so the exam spinner stays empty and branches are never
                    // requested.
                    if (displayResponse.status.equals("true")) {


                        List<ExamCodesModel.Datum> datalist = response.body().getData();
                        for (int i = 0; i < datalist.size(); i++) {
                            if ((examcodeid.equals(datalist.get(i).getId()) && datalist.get(i).getExam_status().equals("1")) || datalist.get(i).getExam_status().equals("0")) {
                                exam_codeslist.add(datalist.get(i).getExam_code());
                                exam_idslist.add(datalist.get(i).getId());
                            }

                        }

                        // Setting the adapter lets the spinner make its first selection, which
                        // runs the exam listener and loads that exam's numbers and batches.
                        ArrayAdapter adapter = new ArrayAdapter(RankListActivity.this, R.layout.spinner_item, exam_codeslist);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        sp_exam.setAdapter(adapter);
                        // On success the dialog is left open here, and getBranches shows it again
                        // before its own callback dismisses it.
                        if (Constants.isNetworkConnected(RankListActivity.this)) {

                            getBranches();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExamCodesModel> call, @NonNull Throwable t) {
                // Unlike the other requests, a failure here shows no message; the screen is left
                // with empty spinners.
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the branch list. It appends without clearing first, which holds only because
     * getExamCodes, its single caller, runs once per setUpUI.
     */
    private void getBranches() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        retrofit2.Call<BranchModel> call = apiInterface.getAllBranches("aim@123");
        call.enqueue(new Callback<BranchModel>() {
            @Override
            public void onResponse(@NonNull Call<BranchModel> call, @NonNull Response<BranchModel> response) {
                Log.d("TAG", response.code() + "");
                BranchModel displayResponse = response.body();
                if (displayResponse != null) {
                    if (displayResponse.status.equals("true")) {


                        // first center, then "All", then the remaining centers
                        List<BranchModel.Datum> datalist = response.body().getCenters();
                        // Builds one more entry than the server sent, with "All" (id "0") inserted
                        // at position 1. For centers A, B, C the spinner shows A, All, B, C and
                        // the ids are A's, "0", B's, C's; from i = 2 on, the center index is i -
                        // 1. An empty list adds nothing.
                        for (int i = 0; !datalist.isEmpty() && i <= datalist.size(); i++) {
                            // Only i == 0 reads datalist.get(0), and i == 1 reads no center, so
                            // center index 0 is never repeated.
                            if (i == 0) {
                                branchlist.add(datalist.get(i).getCen_name());
                                branch_idslist.add(datalist.get(i).getCen_pk_id());

                            } else if (i == 1) {
                                branchlist.add("All");
                                branch_idslist.add("0");
                            } else {
                                branchlist.add(datalist.get(i - 1).getCen_name());
                                branch_idslist.add(datalist.get(i - 1).getCen_pk_id());
                            }
                        }

                        ArrayAdapter adapter = new ArrayAdapter(RankListActivity.this, R.layout.spinner_item, branchlist);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        // The first entry is the first real center, not "All", so the initial
                        // branch_id is that center's id.
                        sp_branch.setAdapter(adapter);
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BranchModel> call, @NonNull Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(RankListActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the batches for the current exam_id each time an exam is selected.
     */
    private void getBatches() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        retrofit2.Call<BatchModel> call = apiInterface.getBatches("aim@123", exam_id);
        call.enqueue(new Callback<BatchModel>() {
            @Override
            public void onResponse(@NonNull Call<BatchModel> call, @NonNull Response<BatchModel> response) {
                Log.d("TAG", response.code() + "");
                BatchModel displayResponse = response.body();
                if (displayResponse != null) {
                    if (displayResponse.status.equals("true")) {

                        List<BatchModel.Datum> datalist = response.body().getBatch();
                        // Cleared only on a "true" status. A false status or a null body keeps the
                        // previous exam's batches in the list and on the spinner, while batch_id
                        // stays at the empty string set by the exam listener.
                        batch_idslist.clear();
                        batchlist.clear();
                        for (int i = 0; i < datalist.size(); i++) {
                            batchlist.add(datalist.get(i).getBat_name());
                            batch_idslist.add(datalist.get(i).getBat_pk_id());
                        }

                        ArrayAdapter adapter = new ArrayAdapter(RankListActivity.this, R.layout.spinner_item, batchlist);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        // A new adapter makes the spinner select again, which sets batch_id from
                        // the new list.
                        sp_batch.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BatchModel> call, @NonNull Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(RankListActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the exam numbers for the current exam_id. The list is replaced on success and
     * emptied on a non-"true" status, but a null body leaves it unchanged.
     */
    private void getExamNos() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<ExamNoModel> call = apiInterface.getExamNumber("aim@123", exam_id);
        call.enqueue(new Callback<ExamNoModel>() {
            @Override
            public void onResponse(@NonNull Call<ExamNoModel> call, @NonNull Response<ExamNoModel> response) {
                ExamNoModel displayResponse = response.body();
                if (displayResponse != null) {
                    if (displayResponse.status.equals("true")) {


                        List<ExamNoModel.Datum> datalist = response.body().getSubjects();
                        exam_nos.clear();
                        exam_nos_id.clear();
                        for (int i = 0; i < datalist.size(); i++) {
                            exam_nos.add(datalist.get(i).getExn_exam_no());
                            exam_nos_id.add(datalist.get(i).getExn_id());
                        }

                        ArrayAdapter adapter = new ArrayAdapter(RankListActivity.this, R.layout.spinner_item, exam_nos);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        sp_exam_no.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        exam_nos.clear();
                        exam_nos_id.clear();
                        // With no adapter the spinner has no selection, so its listener does not
                        // run and the empty values set by the exam listener are what gets
                        // submitted.
                        sp_exam_no.setAdapter(null);
                        Toast.makeText(RankListActivity.this, "No Exam no: found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExamNoModel> call, @NonNull Throwable t) {
                // A failed exam-number request is not retried. The previous exam's numbers remain
                // in the lists.
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reconfigures and shows the shared dialog. Because it cannot be cancelled, the screen stays
     * blocked until a callback dismisses it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }


    /**
     * Marks the spinner's selected item view as an error. The view's text is replaced by the
     * message, shown in red, and the list is opened. If nothing is selected, or the view is not a
     * TextView, nothing happens.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            // setError shows the error icon on the view, and this string is its popup text.
            selectedTextView.setError("error"); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
            selectedTextView.setText(error); // actual error message
            spinner.performClick(); // to open the spinner list if error is found.

        }
    }

    /**
     * Back, including the back icon, always opens HomeActivity and finishes this screen instead of
     * popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }
}
