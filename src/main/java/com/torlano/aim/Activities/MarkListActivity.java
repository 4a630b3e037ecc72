/*
 * Shows the signed-in user's mark list for an exam chosen from a spinner, and can request an
 * analysis of those marks. On start, getExamCodes fills the exam code spinner from the server.
 * Choosing a code sets selected_exam_id and starts getExamNos, which fills the exam number
 * spinner, and getMarklists, which builds a header row of subject labels and hands the rows to
 * ML_Dynamic_Adapter. The analysis button sends the chosen code and number to getMarkAnalysis,
 * which opens MarkAnalysisActivity and closes this screen. All requests share one ProgressDialog
 * and read the user id and centre from PreferenceHelper.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Adapters.ML_Dynamic_Adapter;
import com.torlano.aim.Models.AnalyseMarklist_Model;
import com.torlano.aim.Models.ExamCodesModel;
import com.torlano.aim.Models.ExamNoModel;
import com.torlano.aim.Models.LDC_ML_Model;
import com.torlano.aim.Models.ML_Subjects_Model;
import com.torlano.aim.Models.Marklist_Item_Model;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen state lives in fields set by the spinner listeners and read by the request methods, so a
 * request always uses whatever code and number were last selected.
 */
public class MarkListActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_title;
    Spinner sp_exam_code, sp_exam_no;
    /**
     * selected_exam_id is sent with every request after a code is chosen; selected_exam_no stays
     * null until an exam number has been selected for the current code.
     */
    String selected_exam_code, selected_exam_id, selected_exam_no, selected_examno_id;
    int exam_id;
    /**
     * Parallel lists: index i of exam_codeslist and exam_idslist describe the same exam, as do
     * index i of exam_nos and exam_nos_id, and each index equals the spinner position.
     */
    List<String> exam_codeslist, exam_idslist, exam_nos, exam_nos_id;
    ProgressDialog progressDialog;
    int branch_id;
    int mode_id;

    RecyclerView rv_marklist;
    Button bt_analysis;
    List<LDC_ML_Model> ldc_marklist;
    /**
     * Toggles between 0 and 1 on every addTextview call and is never reset, so a rebuilt header
     * can start in either colour. With 2 subjects the header has 5 labels coloured red, splash,
     * red, splash, red, leaving color_count at 1, so the next rebuild starts with splash.
     */
    int color_count = 0;
    LinearLayoutManager layoutManager;
    LinearLayout cv_analyse, ll_subjects, ll_header;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_list_dynamic);
        setUpUI();
    }

    private void setUpUI(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        sp_exam_code = findViewById(R.id.sp_exam_code);
        sp_exam_no = findViewById(R.id.sp_exam_no);
        tv_title.setText("Mark list");
        exam_codeslist = new ArrayList<>();
        exam_idslist = new ArrayList<>();
        exam_nos = new ArrayList<>();
        exam_nos_id = new ArrayList<>();

        sp_exam_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The lists are empty until getExamCodes has added codes, so no index lookup is
                // made on an empty list.
                if (exam_codeslist != null && exam_codeslist.size() > 0){
                    selected_exam_code = exam_codeslist.get(position);
                    selected_exam_id = exam_idslist.get(position);
                    // Cleared until this code's numbers load, so no number of the previous code
                    // is sent.
                    selected_exam_no = null;


                    exam_id = position;

                    // Both requests are enqueued at once and show the same progress dialog; their
                    // callbacks can arrive in either order.
                    getExamNos();
                    getMarklists();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_exam_no.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // exam_nos and exam_nos_id are cleared and refilled together in getExamNos, so one
                // position reads a matching number and id.
                if (exam_nos.size() > 0){
                    selected_examno_id = exam_nos_id.get(position);
                    selected_exam_no = exam_nos.get(position);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created before the network check so that every later call to setProgressDialog finds a
        // dialog to show.
        progressDialog = new ProgressDialog(MarkListActivity.this);
        if (Constants.isNetworkConnected(MarkListActivity.this)){
            getExamCodes();
        }else{
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
        // Runs even when offline, so the list views and the analysis button are always found and
        // wired.
        setUpMarklistUI();
    }

    private void setdata()
    {
        LDC_ML_Model mod = new LDC_ML_Model("209","35","34","40","30","40","5","220");
        ldc_marklist.add(mod);

        mod = new LDC_ML_Model("210","32","36","45","32","32","7","218");
        ldc_marklist.add(mod);

        mod = new LDC_ML_Model("219","30","33","44","39","35","8","202");
        ldc_marklist.add(mod);

        mod = new LDC_ML_Model("220","31","34","41","40","38","2","205");
        ldc_marklist.add(mod);

        mod = new LDC_ML_Model("215","30","39","48","35","42","4","200");
        ldc_marklist.add(mod);
    }

    /**
     * Finds the mark list views and wires the analysis button; the list's adapter is only set
     * later, by getMarklists.
     */
    private void setUpMarklistUI(){
        rv_marklist = findViewById(R.id.rv_marklist);
        bt_analysis = findViewById(R.id.bt_analysis);
        cv_analyse = findViewById(R.id.cv_analyse);
        ll_subjects = findViewById(R.id.ll_subjects);
        ll_header = findViewById(R.id.ll_header);
        ldc_marklist  = new ArrayList<>();

        setdata();
        rv_marklist.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(MarkListActivity.this);

            rv_marklist.setLayoutManager(layoutManager);


        rv_marklist.setItemAnimator(new DefaultItemAnimator());

        bt_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time, since it may have changed after the
                // screen opened.
                if (Constants.isNetworkConnected(MarkListActivity.this)){
                    getMarkAnalysis();
                }else{
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the stored "examid", requests every exam code, keeps the matching entries in server
     * order and gives them to the code spinner. Once the adapter is attached the spinner reports
     * its first item as selected, which starts the exam number and mark list requests.
     */
    private void getExamCodes(){
        final String examcodeid = new PreferenceHelper(MarkListActivity.this).getString("examid");
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();

        retrofit2.Call<ExamCodesModel> call = apii.getAllExamCodes("YOUR_API_CODE");
        call.enqueue(new retrofit2.Callback<ExamCodesModel>() {
            @Override
            public void onResponse(Call<ExamCodesModel> call, Response<ExamCodesModel> response) {
                Log.d("TAG", "" + response.code());

                ExamCodesModel dt = response.body();
                if (dt != null){
                    // The status field is compared with the string "true"; any other value only
                    // closes the progress dialog.
                    if (dt.status.equals("true")){
                        List<ExamCodesModel.Datum> exs = response.body().getData();
                        for (int i = 0; i < exs.size(); i++){
                            if (examcodeid.equals(exs.get(i).getId()) && exs.get(i).getExam_status().equals("1") || exs.get(i).getExam_status().equals("0")){
                                // Entries are appended without clearing, and getExamCodes is
                                // called only from setUpUI.
                                exam_codeslist.add(exs.get(i).getExam_code());
                                exam_idslist.add(exs.get(i).getId());
                            }

                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MarkListActivity.this,
                                R.layout.spinner_item, exam_codeslist);
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_exam_code.setAdapter(dataAdapter);

                        progressDialog.dismiss();
                    }else{
                        progressDialog.dismiss();
                    }
                }else{
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ExamCodesModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests the exam numbers of selected_exam_id, replaces both number lists and attaches a new
     * adapter to sp_exam_no.
     */
    private void getExamNos(){
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();

        retrofit2.Call<ExamNoModel> call = apii.getExamNumber("YOUR_API_CODE",selected_exam_id);
        call.enqueue(new retrofit2.Callback<ExamNoModel>() {
            @Override
            public void onResponse(Call<ExamNoModel> call, Response<ExamNoModel> response) {

                ExamNoModel dt = response.body();

                if (dt != null){

                    if (dt.status.equals("true")){
                        List<ExamNoModel.Datum> exs = response.body().getSubjects();
                        // Both lists are cleared before refilling, so numbers of a previously
                        // chosen code do not remain and positions stay aligned.
                        exam_nos.clear();
                        exam_nos_id.clear();
                        for (int i = 0; i < exs.size(); i++){
                            exam_nos.add(exs.get(i).getExn_exam_no());
                            exam_nos_id.add(exs.get(i).getExn_id());
                        }
                        // A fresh adapter makes the spinner report its first item as selected, so
                        // selected_exam_no takes the first number of the new code.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MarkListActivity.this,
                                R.layout.spinner_item, exam_nos);
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_exam_no.setAdapter(dataAdapter);
                    }else{
                        progressDialog.dismiss();
                    }
                }else{
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ExamNoModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests the rows for the stored user and centre and selected_exam_id. A non-empty result
     * shows the list, rebuilds the header and sets a new adapter; an empty or missing list hides
     * them and shows a message.
     */
    private void getMarklists(){
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();

        retrofit2.Call<Marklist_Item_Model> call = apii.getMarklist("YOUR_API_CODE",new PreferenceHelper(MarkListActivity.this).getString("user_id"),
                new PreferenceHelper(MarkListActivity.this).getString("user_center"), selected_exam_id);
        call.enqueue(new retrofit2.Callback<Marklist_Item_Model>() {
            @Override
            public void onResponse(Call<Marklist_Item_Model> call, Response<Marklist_Item_Model> response) {

                Log.d("TAG", ""+ response.code());

                Marklist_Item_Model dt = response.body();

                if(dt != null)
                {
                    List<Marklist_Item_Model.Datum> mlist = dt.mlist;
                    if (mlist != null && mlist.size() > 0){
                        // An empty list is handled as a null one: the header and rows are hidden
                        // and "No Marklist found" is shown.
                        ll_header.setVisibility(View.VISIBLE);
                        rv_marklist.setVisibility(View.VISIBLE);
                        bt_analysis.setVisibility(View.VISIBLE);
                        cv_analyse.setVisibility(View.VISIBLE);

                        // Old labels are removed first; without this each exam change would append
                        // another full set of headers.
                        if (ll_subjects.getChildCount() > 0)
                            ll_subjects.removeAllViews();

                        addTextview("Exam No.");
                        // The header is built from the first row only, so it lines up with the
                        // rows only if every row lists the same subjects in the same order.
                        List<ML_Subjects_Model> subjects = mlist.get(0).getSubjects();
                        // For subjects Maths and Physics the header reads Exam No., Maths, Phy,
                        // Total, False: length 5 is under 6 so Maths stays whole, length 7 is not
                        // so Physics is cut to substring(0,3).
                        for (int i = 0; i < subjects.size(); i++){
                            // Long subject names are shortened to their first three letters
                            if (subjects.get(i).getSubject().length() < 6)
                                addTextview(subjects.get(i).getSubject());
                            else
                                addTextview(subjects.get(i).getSubject().substring(0,3));
                        }
                        addTextview("Total");
                        addTextview("False");

                        // A new adapter is set on each load, replacing the rows of the previous
                        // exam code.
                        rv_marklist.setAdapter(new ML_Dynamic_Adapter(MarkListActivity.this, mlist));

                        progressDialog.dismiss();
                    }else{
                        if (ll_subjects.getChildCount() > 0)
                            ll_subjects.removeAllViews();
                        // INVISIBLE keeps the header and list space in the layout, while GONE
                        // removes the analysis card and button from it.
                        ll_header.setVisibility(View.INVISIBLE);
                        rv_marklist.setVisibility(View.INVISIBLE);
                        cv_analyse.setVisibility(View.GONE);
                        bt_analysis.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        showDialog("Message","No Marklist found");
                    }
                }
                else
                {
                    progressDialog.dismiss();
                    // A null body, such as Retrofit returns for a non-success HTTP code, shows a
                    // generic error.
                    showDialog("Error","Something went wrong. Please try again later.");
                }

            }

            @Override
            public void onFailure(Call<Marklist_Item_Model> call, Throwable t) {
                call.cancel();
                // A failed request only closes the dialog; no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the user, centre, selected_exam_id and selected_exam_no, which is null when no exam
     * number has been selected yet.
     */
    private void getMarkAnalysis(){
        final APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();

        retrofit2.Call<AnalyseMarklist_Model> call = apii.getMarkAnalysis("YOUR_API_CODE",new PreferenceHelper(MarkListActivity.this).getString("user_id"),
                new PreferenceHelper(MarkListActivity.this).getString("user_center"),selected_exam_id, selected_exam_no);
        call.enqueue(new retrofit2.Callback<AnalyseMarklist_Model>() {
            @Override
            public void onResponse(Call<AnalyseMarklist_Model> call, Response<AnalyseMarklist_Model> response) {

                Log.d("TAG", ""+ response.code());

                AnalyseMarklist_Model dt = response.body();

                if(dt != null)
                {
                    AnalyseMarklist_Model.Datum datum = dt.getData();
                    if (datum != null){
                        String improve_subject = datum.getImprove_subject();
                        String status = datum.getMark_status();
                        // A non-empty mark status opens MarkAnalysisActivity, passing the status
                        // under both "performance_code" and "status" and the subject to improve
                        // under "improve"; finish() then removes this screen from the back stack.
                        if (!status.equals("")){
                            Intent inty = new Intent(MarkListActivity.this, MarkAnalysisActivity.class);
                            inty.putExtra("performance_code", status);
                            inty.putExtra("improve", improve_subject);
                            inty.putExtra("status", status);
                            startActivity(inty);
                            finish();
                        }else{
                            showDialog("Message","Something went wrong.");
                        }

                        // Runs after both branches above, so the dialog closes whether the
                        // analysis screen opened or a message was shown.
                        progressDialog.dismiss();
                    }else{
                        progressDialog.dismiss();
                        showDialog("Message","Cannot analyse your mark. Try again later.");
                    }
                }
                else
                {
                    progressDialog.dismiss();
                    showDialog("Error","Something went wrong. Please try again later.");
                }

            }

            @Override
            public void onFailure(Call<AnalyseMarklist_Model> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }


        });
    }

    /**
     * Reconfigures and shows the shared dialog; being non-cancelable, it cannot be closed by the
     * user and stays until a callback dismisses it.
     */
    private void setProgressDialog(){
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    private void addTextview(String subject) {

        // The width is 150 pixels per label, so a header with 3 subjects (6 labels) is 900 pixels
        // wide.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;

        TextView valueTV = new TextView(this);
        valueTV.setLayoutParams(param);
        valueTV.setGravity(Gravity.CENTER);
        valueTV.setText(subject);
        // Header labels alternate between two colours
        if (color_count == 0){
            color_count = 1;
            valueTV.setTextColor(getResources().getColor(R.color.red));
        }else{
            color_count = 0;
            valueTV.setTextColor(getResources().getColor(R.color.splash));
        }


        ll_subjects.addView(valueTV);
    }

    /**
     * Shows a non-cancelable alert that closes only through its "ok" button.
     */
    private void showDialog(String title,String msg){
        AlertDialog.Builder builder =new AlertDialog.Builder(MarkListActivity.this);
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
     * Both the system back action and iv_back open HomeActivity and finish this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MarkListActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }


}
