/*
 * Signs a student in through a chain of asynchronous Retrofit calls. Once the name and password
 * pass a non-empty check, the server is first asked whether the account already has a session,
 * then the login request is sent, then the exam for the student's batch is fetched. Each step
 * starts the next only from its success branch. The login step writes the profile into
 * PreferenceHelper so that the batch request and any logout can read user_batch and user_id back.
 * Only the exam step sets login_flag to true and opens HomeActivity; a failure there logs the
 * account out on the server.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.Models.ExamBatchModel;
import com.torlano.aim.Models.LoginResponse_Model;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for both the login button and the sign-up link through one onClick, dispatched by
 * view id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_login;
    EditText eT_name, eT_password;
    /**
     * Created once in setUpUI and reused by every request; setProgressDialog shows it, and each
     * callback branch dismisses it before the next request shows it again.
     */
    ProgressDialog progressDialog;
    TextView txt_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; the flag is set before the content view is
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);

        setUpUI();

    }

    private void setUpUI() {

        btn_login = findViewById(R.id.button_login);
        eT_name = findViewById(R.id.eT_Name);
        eT_password = findViewById(R.id.eT_Password);
        txt_signup = findViewById(R.id.txt_signnup);

        btn_login.setOnClickListener(this);
        txt_signup.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:

                // Values are checked untrimmed here, so a field holding only spaces passes this
                // check, while every request below sends trimmed values.
                String username_string = eT_name.getText().toString();
                String password_string = eT_password.getText().toString();

                // Only the first empty field gets the error and focus; the password is checked
                // only once the name is non-empty.
                if (username_string.isEmpty()) {
                    eT_name.setError("Field cannot be null");
                    eT_name.requestFocus();
                } else if (password_string.isEmpty()) {
                    eT_password.setError("Field cannot be null");
                    eT_password.requestFocus();
                } else {
                    // No request is made offline, and the session check is always the first call
                    // in the chain.
                    if (Constants.isNetworkConnected(this)) {
                        checkIfUserLoggedorNot();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.txt_signnup:

                // Opens the sign-up flow with the extra from=login, and finishes this screen so it
                // is removed from the back stack.
                Intent intent = new Intent(LoginActivity.this, SignupFirstActivity.class);
                intent.putExtra("from", "login");
                startActivity(intent);
                finish();

                break;
        }
    }

    /**
     * Second step, reached only after the session check returns status "false". It sends the
     * trimmed credentials. On status "true" it copies the first Datum's fields into preferences
     * under fixed keys and moves on to getBatchexam; otherwise it shows the server message or a
     * generic error.
     */
    private void loginfromServer() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<LoginResponse_Model> call = apiInterface.login("API_HEADER_USERNAME", eT_name.getText().toString().trim(), eT_password.getText().toString().trim());
        call.enqueue(new Callback<LoginResponse_Model>() {
            @Override
            public void onResponse(Call<LoginResponse_Model> call, Response<LoginResponse_Model> response) {
                // Only the HTTP code is logged; for an error code Retrofit gives a null body,
                // which falls through to the generic toast below.
                Log.d("TAG", response.code() + "");

                LoginResponse_Model loginResponse_Model = response.body();
                if (loginResponse_Model != null) {

                    List<LoginResponse_Model.Datum> data = loginResponse_Model.getData();
                    String status = loginResponse_Model.getStatus();
                    String message = loginResponse_Model.getMessage();

                    // status is a string compared against "true"; any other value, including
                    // "false", is treated as a rejected login.
                    if (status.equals("true")) {
                        progressDialog.dismiss();

                        // Only the first entry of data is read, and every field stored below comes
                        // from that same record.
                        String name = data.get(0).getSt_name();
                        /*sharing user info to shared prefernce*/
                        new PreferenceHelper(LoginActivity.this).putString("user_name", name);
                        // user_id is read back by logoutFromServer and user_batch by getBatchexam,
                        // so these writes must happen before either of them runs.
                        new PreferenceHelper(LoginActivity.this).putString("user_id", data.get(0).getSt_pk_id());
                        new PreferenceHelper(LoginActivity.this).putString("user_house", data.get(0).getSt_house_name());
                        new PreferenceHelper(LoginActivity.this).putString("user_place", data.get(0).getSt_place());
                        new PreferenceHelper(LoginActivity.this).putString("user_city", data.get(0).getSt_city());
                        new PreferenceHelper(LoginActivity.this).putString("user_dob", data.get(0).getSt_dob());
                        new PreferenceHelper(LoginActivity.this).putString("user_center", data.get(0).getSt_center());
                        new PreferenceHelper(LoginActivity.this).putString("user_batch", data.get(0).getSt_batch());
                        new PreferenceHelper(LoginActivity.this).putString("user_center_name", data.get(0).getCen_name());
                        new PreferenceHelper(LoginActivity.this).putString("user_batch_name", data.get(0).getBat_name());
                        new PreferenceHelper(LoginActivity.this).putString("mobile", data.get(0).getSt_mobile());
                        new PreferenceHelper(LoginActivity.this).putString("userimage", data.get(0).getSt_image());
                        new PreferenceHelper(LoginActivity.this).putString("user_password", eT_password.getText().toString().trim());

                        // The dialog was dismissed above; getBatchexam shows it again for its own
                        // request.
                        if (Constants.isNetworkConnected(LoginActivity.this)) {
                            getBatchexam();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse_Model> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by every request: it re-applies the same settings and shows the one dialog. It is not
     * cancelable, so the user cannot dismiss it while a call is pending.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }



    /**
     * First step of the chain. Only status "false" goes on to loginfromServer. Any other status
     * shows the server's message, sets login_flag to false and restarts this activity in a new,
     * cleared task.
     */
    private void checkIfUserLoggedorNot() {
        setProgressDialog();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CommonResponseModel> call = apiInterface.isLoggedOut("API_HEADER_USERNAME", eT_name.getText().toString().trim(), eT_password.getText().toString().trim());

        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {

                Log.d("TAG", response.code() + "");

                CommonResponseModel commonResponseModel = response.body();

                if (commonResponseModel != null) {

                    String status = commonResponseModel.status;
                    String message = commonResponseModel.message;

                    if (status.equals("false")) {
                        //User is not already logged in

                        progressDialog.dismiss();
                        if (Constants.isNetworkConnected(LoginActivity.this)) {

                            loginfromServer();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();

                        new PreferenceHelper(LoginActivity.this).putString("login_flag", "false");
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                        // the relaunched login screen is the only one left; finish ends this
                        // instance.
                        Intent i = new Intent(LoginActivity.this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }

                } else {
                    // A null body, as from an error HTTP code, stops the chain with a toast and
                    // leaves preferences unchanged.
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, " No response. Try Later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                progressDialog.dismiss();
                call.cancel();
                Toast.makeText(LoginActivity.this, " Something went wrong. Try Later", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Third step. It requests the exam list for the batch id saved by loginfromServer. On success
     * it marks the user as logged in, stores the first entry's exam id as examid and opens
     * HomeActivity.
     */
    private void getBatchexam() {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        setProgressDialog();

        Call<ExamBatchModel> call = apiInterface.getexambatch("API_HEADER_USERNAME", new PreferenceHelper(LoginActivity.this).getString("user_batch"));
        call.enqueue(new Callback<ExamBatchModel>() {
            @Override
            public void onResponse(Call<ExamBatchModel> call, Response<ExamBatchModel> response) {
                Log.d("TAG", response.code() + "");

                ExamBatchModel examBatchModel = response.body();

                if (examBatchModel != null) {
                    // getStatus here is a boolean, unlike the string status of the other
                    // responses.
                    if (examBatchModel.getStatus()) {
                        progressDialog.dismiss();
                        // login_flag becomes "true" only here, after both the login and the exam
                        // lookup have succeeded.
                        new PreferenceHelper(LoginActivity.this).putString("login_flag", "true");
                        String examid = examBatchModel.getData().get(0).getBatExamId();
                        new PreferenceHelper(LoginActivity.this).putString("examid", examid);

                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        progressDialog.dismiss();
                        // Without an exam id the sign-in cannot finish, so logoutFromServer is
                        // called for the user_id stored during login.
                        Toast.makeText(LoginActivity.this, "ExamId not found to continue.", Toast.LENGTH_SHORT).show();
                        logoutFromServer();
                    }

                } else {
                    // A null body and a network failure are both handled by logging out, but
                    // without a toast.
                    progressDialog.dismiss();
                    logoutFromServer();
                }


            }

            @Override
            public void onFailure(Call<ExamBatchModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                logoutFromServer();
            }
        });
    }


    /**
     * Ends the server session for the user_id stored at login. Only status "true" resets
     * login_flag and relaunches this screen as a fresh task. Any other status shows a toast, and a
     * null body or failure only dismisses the dialog, leaving the stored profile in place.
     */
    private void logoutFromServer() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<CommonResponseModel> call = apiInterface.logout("API_HEADER_USERNAME",
                new PreferenceHelper(LoginActivity.this).getString("user_id"));

        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");
                CommonResponseModel commonResponseModel = response.body();

                if (commonResponseModel != null) {
                    if (commonResponseModel.status.equals("true")) {

                        progressDialog.dismiss();
                        new PreferenceHelper(LoginActivity.this).putString("login_flag", "false");
                        Intent i = new Intent(LoginActivity.this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity.this,"Something went wrong. Please try again later",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
