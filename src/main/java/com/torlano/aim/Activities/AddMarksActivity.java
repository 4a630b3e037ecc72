/*
 * Lets a signed-in user pick an exam and an exam number, enter marks for each subject and post
 * them to the server through a chain of Retrofit calls. Loading exam codes fills the first
 * spinner. Picking a code loads its exam numbers, and that response in turn loads the exam's
 * subjects into the mark list. Submitting runs a session check, then a check for marks already
 * added, then totals and serializes the entered marks before posting them. The selected_* fields
 * and the parallel code/id lists carry state between these callbacks, and one shared
 * ProgressDialog is reshown by each request and dismissed at the end of each branch.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Adapters.Add_Marks_Adapter;
import com.torlano.aim.Models.AddMarksMark_Model;
import com.torlano.aim.Models.AddMarksPost_Model;
import com.torlano.aim.Models.AddMarksStudent_Model;
import com.torlano.aim.Models.Add_Marks_Item_Model;
import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.Models.ExamCodesModel;
import com.torlano.aim.Models.ExamNoModel;
import com.torlano.aim.Models.ExamSubjects_Model;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMarksActivity extends AppCompatActivity {

    ImageView iv_back;
    TextView tv_title;
    Spinner sp_exam_code, sp_exam_no;
    /**
     * exam_codes and exam_ids are parallel lists: index i of both comes from the same server
     * entry, so one spinner position picks both the shown code and its id. The exam code spinner's
     * adapter is built over exam_codes itself.
     */
    List<String> exam_codes;
    List<String> exam_ids;
    /**
     * exam_nos and exam_nos_id are parallel in the same way, and both are cleared and refilled on
     * every successful getExamNos response.
     */
    List<String> exam_nos;
    List<String> exam_nos_id;

    /**
     * Set by the spinner listeners and read later by the requests, so getExamNos, getSubjects,
     * checkIfMarksAdded and setDataForPost all use whatever was picked last.
     */
    String selected_exam_id;
    String selected_exam_code;
    String selected_exam_no;
    String selected_examno_id;

    ProgressDialog progressDialog;
    FrameLayout fl_container;
    AddMarksPost_Model marksPost_model;

    RecyclerView rv_marklist;
    /**
     * One row per subject of the selected exam. Each row's two mark strings start as a single
     * space and are changed through updateMarkToList.
     */
    List<Add_Marks_Item_Model> add_marks_item_list;
    LinearLayoutManager layoutManager;

    LinearLayout ll_title;
    Button bt_submit;

    boolean login_status = true;

    /**
     * s_student and s_marks hold the JSON bodies that setDataForPost builds and postMarks sends.
     */
    String s_marks,s_student;
    /**
     * Running total of all entered marks for one submission. setDataForPost resets it to 0 on both
     * outcomes, so a rejected attempt does not carry into the next one.
     */
    int sum_of_all = 0;
    int sum_each=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_marks_dynamic);

        setUpUI();

        exam_codes = new ArrayList<>();
        exam_ids = new ArrayList<>();
        exam_nos = new ArrayList<>();
        exam_nos_id = new ArrayList<>();

        progressDialog = new ProgressDialog(this);

        // Only the first request starts here; every later one follows from spinner selections or
        // the submit button.
        if (Constants.isNetworkConnected(this)) {
            getExamCodes();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }

    }

    private void setUpUI() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        sp_exam_code = findViewById(R.id.sp_exam_code);
        sp_exam_no = findViewById(R.id.sp_exam_no);
        ll_title = findViewById(R.id.ll_titles);
        bt_submit = findViewById(R.id.bt_submit);

        rv_marklist = findViewById(R.id.rv_marklist);
        rv_marklist.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_marklist.setLayoutManager(layoutManager);
        rv_marklist.setItemAnimator(new DefaultItemAnimator());

        tv_title.setText("Add marks");

        fl_container = findViewById(R.id.fl_container);

        add_marks_item_list = new ArrayList<>();

        // Picking an exam code records its id and code by position and reloads the exam numbers.
        // The size check keeps a selection on an empty list from indexing into exam_ids.
        sp_exam_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (exam_codes.size() > 0) {
                    selected_exam_id = exam_ids.get(position);
                    selected_exam_code = exam_codes.get(position);

                    getExamNos();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only records the chosen exam number and reloads nothing, because the subject rows depend
        // on the exam id alone.
        sp_exam_no.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (exam_nos.size() > 0) {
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

        // Submission starts with the session check; the duplicate check and the post run only from
        // its callbacks.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkConnected(AddMarksActivity.this)) {
                   checkIfLoggedOut();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getExamCodes() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(AddMarksActivity.this);
        // The stored exam id is one input of the filter below.
        String examcodeid = preferenceHelper.getString("examid");

        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<ExamCodesModel> call = apii.getAllExamCodes("YOUR_API_KEY");
        call.enqueue(new Callback<ExamCodesModel>() {

            @Override
            public void onResponse(Call<ExamCodesModel> call, Response<ExamCodesModel> response) {
                Log.d("TAG", response.code() + "");

                ExamCodesModel model = response.body();
                if (model != null) {
                    if (model.status.equals("true")) {
                        if (response.body().getData().size() > 0) {
                            List<ExamCodesModel.Datum> datumList = response.body().getData();
                            for (int i=0; i<datumList.size();i++){
                                // Java binds && before ||, so an entry is kept when its id matches
                                // the stored exam id and its status is "1", or when its status is
                                // "0" whatever its id. For example, with stored id "7", entries
                                // (7,"1") and (3,"0") are kept and (3,"1") is dropped.
                                if (examcodeid.equals(datumList.get(i).getId()) && datumList.get(i).getExam_status().equals("1") || datumList.get(i).getExam_status().equals("0")){
                                    exam_codes.add(datumList.get(i).getExam_code());
                                    exam_ids.add(datumList.get(i).getId());
                                }
                            }

                            // Setting the adapter lets the spinner report its first item as
                            // selected, which starts getExamNos, so the progress dialog stays up
                            // for that chain.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                    (AddMarksActivity.this, R.layout.spinner_item, exam_codes);
                            adapter.setDropDownViewResource
                                    (R.layout.spinner_dropdown_item);
                            sp_exam_code.setAdapter(adapter);
                        }
                        // With no code to select, no request follows that would close the dialog.
                        if (exam_codes.isEmpty()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            // A failed request only closes the dialog; no message is shown and the spinner keeps
            // its old content.
            @Override
            public void onFailure(Call<ExamCodesModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    private void getExamNos() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        // On success the dialog shown here stays up and is dismissed by the getSubjects response.
        setProgressDialog();
        Call<ExamNoModel> call = apii.getExamNumber("YOUR_API_KEY", selected_exam_id);
        call.enqueue(new Callback<ExamNoModel>() {

            @Override
            public void onResponse(Call<ExamNoModel> call, Response<ExamNoModel> response) {

                ExamNoModel model = response.body();
                if (model != null) {
                    if (model.status.equals("true")) {

                        // Both lists are cleared before refilling so that numbers of a previously
                        // picked exam do not remain.
                        List<ExamNoModel.Datum> datumList = response.body().getSubjects();
                        exam_nos.clear();
                        exam_nos_id.clear();
                        for (int i=0;i<datumList.size();i++){
                            exam_nos.add(datumList.get(i).getExn_exam_no());
                            exam_nos_id.add(datumList.get(i).getExn_id());
                        }

                        // As with the exam code spinner, the new adapter reports its first number
                        // as selected, which sets selected_exam_no and selected_examno_id.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                (AddMarksActivity.this, R.layout.spinner_item, exam_nos);
                        adapter.setDropDownViewResource
                                (R.layout.spinner_dropdown_item);
                        sp_exam_no.setAdapter(adapter);
                        // The title row, mark list and submit button appear only once an exam has
                        // numbers; the else branch hides them again.
                        ll_title.setVisibility(View.VISIBLE);
                        rv_marklist.setVisibility(View.VISIBLE);
                        bt_submit.setVisibility(View.VISIBLE);

                      if (Constants.isNetworkConnected(AddMarksActivity.this)) {
                          // Subjects are fetched by exam id, not by exam number, so every number
                          // of one exam shows the same subject rows.
                          getSubjects();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // With no numbers, the old spinner content and the mark rows are hidden,
                        // so no marks can be submitted for this exam.
                        progressDialog.dismiss();
                        exam_nos.clear();
                        exam_nos_id.clear();
                        sp_exam_no.setAdapter(null);
                        ll_title.setVisibility(View.GONE);
                        rv_marklist.setVisibility(View.GONE);
                        bt_submit.setVisibility(View.GONE);
                        Toast.makeText(AddMarksActivity.this, "No Exam no: found", Toast.LENGTH_SHORT).show();
                    }
                } else {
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

    private void getSubjects() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<ExamSubjects_Model> call = apii.getExamSubjects("YOUR_API_KEY", selected_exam_id);
        call.enqueue(new Callback<ExamSubjects_Model>() {

            @Override
            public void onResponse(Call<ExamSubjects_Model> call, Response<ExamSubjects_Model> response) {
                // This response ends the load chain started by getExamCodes, so the dialog is
                // dismissed before any branch runs.
                progressDialog.dismiss();

                ExamSubjects_Model getData = response.body();
                if (getData != null) {
                    if (getData.status.equals("true")) {

                        List<ExamSubjects_Model.Datum> results = getData.getSubjects();
                        if (results != null) {

                        // Clearing first keeps rows from a previously selected exam out of the new
                        // list.
                        add_marks_item_list.clear();

                        setdata(results);
                    }else{
                            // showDialog restarts this screen when its button is pressed, so a
                            // missing subject list sends the user back to a fresh exam choice.
                            showDialog("","No Subjects Found..");
                        }} else {
                        showDialog("","No Subjects Found..");
                    }
                }  else {
                    showDialog("","Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<ExamSubjects_Model> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Asks the server whether this user already has marks for the selected exam id and exam
     * number. A "true" status stops the submission with a toast. Any other status hands over to
     * setDataForPost. A missing body stops with a toast.
     */
    private void checkIfMarksAdded() {

        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        PreferenceHelper preferenceHelper = new PreferenceHelper(AddMarksActivity.this);
        String userId = preferenceHelper.getString("user_id");
        setProgressDialog();
        Call<CommonResponseModel> call = apii.checkMarksalreadyadded("YOUR_API_KEY", userId,selected_exam_id,selected_exam_no);
        call.enqueue(new Callback<CommonResponseModel>() {

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");

                CommonResponseModel model = response.body();
                if (model != null) {
                    if (model.status.equals("true")) {
                    progressDialog.dismiss();
                        Toast.makeText(AddMarksActivity.this, "Marks for this exam number is already added.", Toast.LENGTH_SHORT).show();
                    } else {
                        setDataForPost();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(AddMarksActivity.this, "Marks for this exam number cannot be added.", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Checks the stored mobile and password with the server before marks are posted. A "true"
     * status continues to checkIfMarksAdded. Any other status forces a re-login through
     * LoginActivity, and this activity is finished so that back does not return to it.
     */
    private void checkIfLoggedOut() {

        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        PreferenceHelper preferenceHelper = new PreferenceHelper(AddMarksActivity.this);
        String mobile = preferenceHelper.getString("mobile");
        String password = preferenceHelper.getString("user_password");
        setProgressDialog();
        Call<CommonResponseModel> call = apii.isLoggedOut("YOUR_API_KEY", mobile, password);
        call.enqueue(new Callback<CommonResponseModel>() {

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");

                CommonResponseModel model = response.body();
                if (model != null) {
                    if (model.status.equals("true")) {
                        login_status = false;
                        if (Constants.isNetworkConnected(AddMarksActivity.this)) {
                            checkIfMarksAdded();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        new AlertDialog.Builder(AddMarksActivity.this).setTitle("Session Expired")
                                .setCancelable(false)
                                .setMessage("You have been idle for so long. Please re-login.")
                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(AddMarksActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .show();
                        login_status = true;
                    }
                } else {
                    progressDialog.dismiss();
                    login_status = true;
                    Toast.makeText(AddMarksActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds one row per subject, with " " as the empty value of both marks; setDataForPost treats
     * " " and "" alike as 0. A new adapter is set each time instead of notifying the old one.
     */
    void setdata(List<ExamSubjects_Model.Datum> list) {

        for (int i = 0; i < list.size(); i++) {
            add_marks_item_list.add(new Add_Marks_Item_Model(list.get(i).getSubject_id(), list.get(i).getSubject_name(), " "," "));
        }
        Add_Marks_Adapter adapter = new Add_Marks_Adapter(this, add_marks_item_list);
        rv_marklist.setAdapter(adapter);
    }

    /**
     * All requests share this one dialog. It is configured and shown again on every call, and each
     * response branch has to dismiss it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

   /**
    * Stores an edited mark into row pos of add_marks_item_list: field 0 writes the marks value and
    * any other field writes marks_false. pos must be a valid index of that list.
    */
   public void updateMarkToList(int pos,String value,int field){
       if (field==0) {
           add_marks_item_list.get(pos).setMarks(value);
       }else{
           add_marks_item_list.get(pos).setMarks_false(value);
       }

    }

    /**
     * Builds and checks the submission from the current rows, then starts postMarks. The student
     * part comes from stored user data plus the selected exam id and exam number.
     */
    void setDataForPost(){

        marksPost_model = new AddMarksPost_Model();
        List<AddMarksStudent_Model> studentlist = new ArrayList<AddMarksStudent_Model>();
        List<AddMarksMark_Model> marklist  = new ArrayList<>();
        AddMarksStudent_Model studentModel = new AddMarksStudent_Model();

        PreferenceHelper preferenceHelper = new PreferenceHelper(AddMarksActivity.this);
        studentModel.setStudent_id(preferenceHelper.getString("user_id"));
        studentModel.setBatch_id(preferenceHelper.getString("user_batch"));
        studentModel.setCenter_id(preferenceHelper.getString("user_center"));
        studentModel.setExam_code(selected_exam_id);
        studentModel.setExam_no(selected_exam_no);

        studentlist.add(studentModel);

        int f=0;
        for (f=0;f<add_marks_item_list.size();f++){
            // Blank entries (" " or "") become "0", so an untouched row is sent as 0 and 0 and
            // adds nothing to the total.
            String item_mark_false = "0";
            if (!add_marks_item_list.get(f).getMarks_false().equals(" ") && !add_marks_item_list.get(f).getMarks_false().equals("")) {
                item_mark_false = add_marks_item_list.get(f).getMarks_false();
            }
            String item_mark_true = "0";
            if (!add_marks_item_list.get(f).getMarks().equals(" ") && !add_marks_item_list.get(f).getMarks().equals("")) {
                item_mark_true = add_marks_item_list.get(f).getMarks();
            }

                    AddMarksMark_Model addMarksMark_model = new AddMarksMark_Model();
                    addMarksMark_model.setSubject_id(add_marks_item_list.get(f).getSubject_id());
                    addMarksMark_model.setMark_true(item_mark_true);
                    addMarksMark_model.setMark_false(item_mark_false);
                    marklist.add(addMarksMark_model);

                    // Both values go through Integer.parseInt, so any entry that is not a whole
                    // number throws NumberFormatException here. Example: rows (40, 5) and (blank,
                    // 3) give 45 + 3 = 48.
                    sum_each = Integer.parseInt(item_mark_true) + Integer.parseInt(item_mark_false);
                    sum_of_all = sum_of_all + sum_each;
        }
        if (f==add_marks_item_list.size()) {
            // The limit of 100 applies to the whole submission, across all subjects and both
            // fields. Rows (60, 0) and (45, 0) total 105 and show the error dialog instead of
            // posting.
            if (sum_of_all <= 100){
                sum_of_all=0;

                 marksPost_model.setStudent(studentlist);
                 marksPost_model.setMarks(marklist);

                 // Gson turns each list into a JSON array, which is then wrapped by hand as
                 // {"student":[...]} and {"marks":[...]}.
                 Type listtype = new TypeToken<List<AddMarksPost_Model.Studentm>>() {}.getType();
                 Type listtype2 = new TypeToken<List<AddMarksMark_Model>>() {}.getType();
                 JsonArray studentArray = new Gson().toJsonTree(marksPost_model.getStudent(), listtype).getAsJsonArray();
                 String studentlistString = studentArray.toString();

                 JsonArray markArray = new Gson().toJsonTree(marklist, listtype2).getAsJsonArray();
                 String marklistString = markArray.toString();

                 s_student = "{\"student\":"+ studentlistString+"}";
                 s_marks =  "{\"marks\":"+ marklistString+"}";
                 // replaceAll takes a regex, so "\\\\" matches one backslash, and every backslash
                 // is removed from both strings before sending.
                 s_student =   s_student .replaceAll("\\\\","");
                 s_marks = s_marks.replaceAll("\\\\","");

                 if (Constants.isNetworkConnected(this)) {
                       postMarks();
                 } else {
                     Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                 }
            } else{
                progressDialog.dismiss();
                sum_of_all=0;
                new AlertDialog.Builder(AddMarksActivity.this).setTitle("Error")
                        .setCancelable(false)
                        .setMessage("Please check whether your marks are correct or not.")
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                        .show();
            }
        }else{
            progressDialog.dismiss();
            new AlertDialog.Builder(AddMarksActivity.this).setTitle("Error")
                    .setCancelable(false)
                    .setMessage("Add your Marks. Fields cannot be empty.")
                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .show();
        }
    }

    private void postMarks(){
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        // The two JSON strings from setDataForPost are sent unchanged; this call does not rebuild
        // them.
        Call<CommonResponseModel> call = apii.addMarks("YOUR_API_KEY",s_student,s_marks );
        call.enqueue(new Callback<CommonResponseModel>() {

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");

                CommonResponseModel validateModel = response.body();
                if (validateModel != null) {

                     if (validateModel.status.equals("true")) {
                        progressDialog.dismiss();
                        // Every outcome of the post goes through showDialog, so after the user
                        // confirms, the screen restarts whether the post succeeded or failed.
                        showDialog("Success", "Marks added successfully.");
                    } else {
                        progressDialog.dismiss();
                         showDialog("Failed", "Marks cannot be added.");
                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Failed", "Marks cannot be added.");
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                showDialog("Failed", "Something went wrong.");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled. Pressing ok starts a new AddMarksActivity and
     * finishes this one, which clears all selections and rows and loads the exam codes again.
     */
    private void showDialog(String title, String message){
        new AlertDialog.Builder(AddMarksActivity.this).setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(AddMarksActivity.this, AddMarksActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Back always goes to HomeActivity and finishes this screen instead of returning to whatever
     * started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
