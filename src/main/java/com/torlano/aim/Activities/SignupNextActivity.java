/*
 * Second signup screen: it collects a mobile number, a password entered twice, and a centre and
 * batch picked from spinners, then registers the user along with profile details and an image path
 * stored in PreferenceHelper. setUpUI fetches batches and centres at the same time, filling name
 * lists for display and matching id lists that the spinner listeners turn into batch_id and
 * branch_id by position. The signup button runs validate, which on success calls checkMobNo; only
 * a response with status "false" leads on to signUp, which posts a multipart form. A success
 * dialog then sends the user to LoginActivity, while back navigation returns to
 * SignupFirstActivity.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.Models.BatchModel;
import com.torlano.aim.Models.BranchModel;
import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the signup button and the login link, which onClick tells
 * apart by view id.
 */
public class SignupNextActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_next;
    TextView txt_login, tv_title;
    EditText eT_Password, eT_con_password, eT_mob;
    Spinner sp_centre, sp_batch;
    /**
     * s_name, s_house, s_place, s_city and s_dob are read from preferences in setUpUI; s_mob,
     * s_password and s_con_password are read from the form in validate, and s_center and s_batch
     * hold the spinners' shown text.
     */
    String s_con_password, s_place, s_city, s_password, s_mob, s_name, s_house, s_dob, s_center, s_batch, s_exam_id, s_exam_code;
    /**
     * branchlist and branch_idslist are parallel: the name at index i shown in sp_centre has its
     * id at index i of the id list. batchlist and batch_idslist work the same way for sp_batch.
     */
    List<String> branchlist;
    List<String> batchlist;
    List<String> branch_idslist;
    List<String> batch_idslist;
    ProgressDialog progressDialog;
    /**
     * Ids parsed from the selected spinner rows. They stay 0 until a list loads and a row is
     * selected, and validate rejects any value of 1 or less.
     */
    int branch_id, batch_id;
    ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the navigation bar; the flag is set before setContentView
        // inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_signup_next);

        setUpUI();
    }

    private void setUpUI() {
        btn_next = findViewById(R.id.button_signup);
        txt_login = findViewById(R.id.txt_loginSecond);
        sp_centre = findViewById(R.id.sp_centre);
        sp_batch = findViewById(R.id.sp_batch);
        eT_Password = findViewById(R.id.eT_Password);
        eT_con_password = findViewById(R.id.eT_con_password);
        eT_mob = findViewById(R.id.eT_mob);
        iv_back = findViewById(R.id.iv_back);


        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Signup");
        // The lists must exist before the fetches start, because the response callbacks append to
        // them.
        branchlist = new ArrayList<String>();
        branch_idslist = new ArrayList<String>();
        batchlist = new ArrayList<String>();
        batch_idslist = new ArrayList<String>();
        // One dialog instance is shared by every request on this screen, so a dismiss from any
        // callback hides it for all pending ones.
        progressDialog = new ProgressDialog(this);


        sp_centre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The size guard stops a selection from doing anything while no names are loaded.
                // position indexes the id list because it was filled in step with the name list;
                // for example, a server id of "12" becomes branch_id 12.
                if (branchlist != null && branchlist.size() > 0) {
                    branch_id = Integer.parseInt(branch_idslist.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position-to-id lookup as for centres, filling batch_id from the batch id
                // list.
                if (batchlist != null && batchlist.size() > 0) {
                    batch_id = Integer.parseInt(batch_idslist.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_next.setOnClickListener(this);
        txt_login.setOnClickListener(this);

        // Both lookups start at once and each shows the same progress dialog, so the first
        // response to arrive dismisses it while the other may still be loading. With no network
        // neither runs, the spinners stay empty and both ids stay 0, and validate then blocks
        // submission.
        if (Constants.isNetworkConnected(this)) {
            getBatches();
            getBranches();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }


        // These stored profile values are sent unchanged as text parts in signUp.
        s_name = new PreferenceHelper(this).getString("user_name");
        s_house = new PreferenceHelper(this).getString("user_house");
        s_place = new PreferenceHelper(this).getString("user_place");
        s_city = new PreferenceHelper(this).getString("user_city");
        s_dob = new PreferenceHelper(this).getString("user_dob");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_signup:
                validate();
                break;
            case R.id.txt_loginSecond:
                // The login link replaces this screen rather than stacking on top of it.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Fetches all batches and appends each name and primary-key id to the batch lists. The adapter
     * is set on sp_batch only after the loop has filled them.
     */
    private void getBatches() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apii.getAllBatches("YOUR_API_KEY").enqueue(new Callback<BatchModel>() {
            @Override
            public void onResponse(Call<BatchModel> call, Response<BatchModel> response) {
                Log.d("TAG", response.code() + "");

                BatchModel batchModel = response.body();

                if (batchModel != null) {
                    // status is a string flag compared with "true"; any other value shows the HTTP
                    // response message as a toast and leaves the spinner empty.
                    if (batchModel.status.equals("true")) {
                        List<BatchModel.Datum> list = response.body().getBatch();

                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {

                                String batch = list.get(i).getBat_name();
                                String batchID = list.get(i).getBat_pk_id();
                                batchlist.add(batch);
                                batch_idslist.add(batchID);
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SignupNextActivity.this, R.layout.spinner_item, batchlist);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            sp_batch.setAdapter(dataAdapter);

                        } else {
                            // For a null list, a single placeholder row with id "1" is shown.
                            // Because validate requires batch_id above 1, choosing this row still
                            // fails with "Select batch".
                            batchlist.add("Select Batch");
                            batch_idslist.add("1");
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SignupNextActivity.this, R.layout.spinner_item, batchlist);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            sp_batch.setAdapter(dataAdapter);
                        }

                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SignupNextActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(SignupNextActivity.this, "response null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BatchModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(SignupNextActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Mirrors getBatches for centres, filling branchlist and branch_idslist and setting the
     * adapter on sp_centre.
     */
    private void getBranches() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);

        setProgressDialog();
        apii.getAllBranches("YOUR_API_KEY").enqueue(new Callback<BranchModel>() {
            @Override
            public void onResponse(Call<BranchModel> call, Response<BranchModel> response) {
                Log.d("TAG", response.code() + "");

                BranchModel branchModel = response.body();

                if (branchModel != null) {
                    if (branchModel.status.equals("true")) {
                        List<BranchModel.Datum> list = response.body().getCenters();

                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {

                                String centre = list.get(i).getCen_name();
                                String centreID = list.get(i).getCen_pk_id();
                                branchlist.add(centre);
                                branch_idslist.add(centreID);
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SignupNextActivity.this, R.layout.spinner_item, branchlist);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            sp_centre.setAdapter(dataAdapter);
                        } else {
                            // The placeholder row gets id "1", which validate's branch_id <= 1
                            // check rejects, so the user cannot submit with it.
                            branchlist.add("Select Batch");
                            branch_idslist.add("1");
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SignupNextActivity.this, R.layout.spinner_item, branchlist);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            sp_centre.setAdapter(dataAdapter);
                        }
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(SignupNextActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(SignupNextActivity.this, "response null", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BranchModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(SignupNextActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Asks the server whether s_mob is already registered. A status of "false" means the number is
     * free and the flow continues to signUp; any other status puts the server message on the
     * mobile field as an error.
     */
    private void checkMobNo() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);

        setProgressDialog();
        apii.checkMobileExists("YOUR_API_KEY", s_mob).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");

                CommonResponseModel data = response.body();

                if (data != null) {
                    if (data.status.equals("false")) {
                        if (Constants.isNetworkConnected(SignupNextActivity.this)) {
                            // The progress dialog stays up here; signUp shows it again, and its
                            // own callback dismisses it.
                            signUp();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        eT_mob.setError(data.message);
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(SignupNextActivity.this, "Mobile number validation failed. Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(SignupNextActivity.this, "Mobile number validation failed. Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one multipart request: the image file at the stored "pathimg" path goes in part
     * "image", plus a text part for each profile field. Centre and batch ids are sent as decimal
     * strings, so branch_id 12 becomes "12". It is reached only from checkMobNo, so validate has
     * already filled s_mob and s_password.
     */
    private void signUp() {
        String path = new PreferenceHelper(this).getString("pathimg");
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body_pic = MultipartBody.Part.createFormData("image", file.getName(), requestFile);


        RequestBody r_name = RequestBody.create(MediaType.parse("multipart/form-data"), s_name);
        RequestBody r_house = RequestBody.create(MediaType.parse("multipart/form-data"), s_house);
        RequestBody r_place = RequestBody.create(MediaType.parse("multipart/form-data"), s_place);
        RequestBody r_city = RequestBody.create(MediaType.parse("multipart/form-data"), s_city);
        RequestBody r_centre = RequestBody.create(MediaType.parse("multipart/form-data"), branch_id + "");
        RequestBody r_batch = RequestBody.create(MediaType.parse("multipart/form-data"), batch_id + "");
        RequestBody r_dob = RequestBody.create(MediaType.parse("multipart/form-data"), s_dob);
        RequestBody r_mob = RequestBody.create(MediaType.parse("multipart/form-data"), s_mob);
        RequestBody r_pass = RequestBody.create(MediaType.parse("multipart/form-data"), s_password);


        // This upload call gets its client from APIClient.timeextra() rather than getClient().
        APIInterface apii = APIClient.timeextra().create(APIInterface.class);

        setProgressDialog();
        apii.signup("YOUR_API_KEY", r_name, r_house, r_place, r_city, r_centre, r_batch, r_dob, r_mob, r_pass, body_pic).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");

                CommonResponseModel signupModel = response.body();

                if (signupModel != null) {
                    if (signupModel.status.equals("true")) {
                        progressDialog.dismiss();
                        // On success the modal dialog takes over, and its ok button is the only
                        // way off this screen.
                        showDialog("Success", "Signed up successfully. Your account will be active within 6 hours.");
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SignupNextActivity.this, "" + signupModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    // With no parsed body, the toast shows the HTTP status message instead of a
                    // server message.
                    Toast.makeText(SignupNextActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(SignupNextActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Configures and shows the shared dialog. It is non-cancelable, so the user cannot dismiss it
     * and each callback must call dismiss itself.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Non-cancelable alert whose only button opens LoginActivity and finishes this screen; here it
     * is used only after a successful signup.
     */
    private void showDialog(String title, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent myIntent = new Intent(SignupNextActivity.this, LoginActivity.class);
                        startActivity(myIntent);
                        finish();
                    }
                }).show();
    }


    /**
     * Reads the form and checks rules in a fixed order, stopping at the first failure so only one
     * error shows at a time. The order is: mobile present and valid per Constants.isValidMobile,
     * password present, confirmation present and equal, then batch and centre ids above 1. For
     * example, matching passwords with batch_id 0 stop at "Select batch", and the centre is not
     * checked yet. Only when every check passes and the network is up does it call checkMobNo.
     */
    private void validate() {
        s_con_password = eT_con_password.getText().toString();
        s_password = eT_Password.getText().toString();
        s_mob = eT_mob.getText().toString();
        // String.valueOf turns a missing selection into the text "null" instead of throwing.
        s_center = String.valueOf(sp_centre.getSelectedItem());
        s_batch = String.valueOf(sp_batch.getSelectedItem());

        if (s_mob.isEmpty()) {
            eT_mob.setError("Field cannot be null");
            eT_mob.requestFocus();
        } else if (!Constants.isValidMobile(s_mob)) {
            eT_mob.setError("Invalid mobile number");
            eT_mob.requestFocus();
        } else if (s_password.isEmpty()) {
            eT_Password.setError("Field cannot be null");
            eT_Password.requestFocus();
        } else if (s_con_password.isEmpty()) {
            eT_con_password.setError("Field cannot be null");
            eT_con_password.requestFocus();
        } else if (!s_password.equals(s_con_password)) {
            eT_con_password.setError("Password mismatch");
            eT_con_password.requestFocus();
        } else if (batch_id <= 1) {
            setSpinnerError(sp_batch, "Select batch");
        } else if (branch_id <= 1) {
            setSpinnerError(sp_centre, "Select centre");
        } else {
            if (Constants.isNetworkConnected(this)) {
                checkMobNo();
            } else {
                Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marks a spinner invalid by editing the TextView shown as its selection: it sets an error
     * icon, turns the text red, replaces the text with the message, then opens the dropdown with
     * performClick. Nothing happens if the spinner has no selected view or that view is not a
     * TextView.
     */
    private void setSpinnerError(Spinner spinner, 
             String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText(error);
            spinner.performClick();
        }
    }

    /**
     * Back, from either the system button or iv_back, reopens SignupFirstActivity with extra
     * "from" = "signupnext" and finishes this screen instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(SignupNextActivity.this, SignupFirstActivity.class);
        i.putExtra("from", "signupnext");
        startActivity(i);
        finish();
    }
}
