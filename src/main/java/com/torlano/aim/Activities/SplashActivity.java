/*
 * Splash screen that waits two seconds, then, if a network is available, asks the server whether
 * the stored mobile number and password still belong to an active account. An active account goes
 * to HomeActivity when the saved login_flag is "true", and to LoginActivity otherwise. An inactive
 * one clears login_flag and restarts at LoginActivity in a fresh task. onDestroy cancels the
 * pending delayed start so it cannot run after the activity is gone.
 */
package com.torlano.aim.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can remove the runnable posted in onCreate.
     */
    Handler mDelayHandler = null;

    /**
     * Delay in milliseconds, so 2000 means two seconds.
     */
    private static int SPLASH_SCREEN_TIME_OUT = 2000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);
        mDelayHandler = new Handler();


        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a network only a toast appears, and the app stays on the splash screen
                // with no retry.
                if (Constants.isNetworkConnected(SplashActivity.this)) {
                    checkIfUserActive();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        }, SPLASH_SCREEN_TIME_OUT);
    }


    @Override
    protected void onDestroy() {
        if (mDelayHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mDelayHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    private void checkIfUserActive() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        // The credentials come from the "mobile" and "user_password" preference keys and are sent
        // to CheckStatus as they are.
        String mobileNo = new PreferenceHelper(this).getString("mobile");
        String pass = new PreferenceHelper(this).getString("user_password");

        Call<CommonResponseModel> call = apiInterface.CheckStatus("YOUR_API_KEY", mobileNo, pass);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");

                CommonResponseModel statusModel = response.body();

                if (statusModel != null) {
                    String status = statusModel.status;
                    String message = statusModel.message;
                    if (status.equals("true")) {
                        String login_flag = new PreferenceHelper(SplashActivity.this).getString("login_flag");

                        // With the account active, the saved login_flag decides between the home
                        // screen and the login screen.
                        if (login_flag.equals("true")) {
                            Intent in = new Intent(SplashActivity.this, HomeActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            Intent in = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(in);
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                        // Writes "false" so the user is no longer treated as logged in and must
                        // sign in again.
                        new PreferenceHelper(SplashActivity.this).putString("login_flag", "false");
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);

                        // CLEAR_TASK combined with NEW_TASK clears the existing task, leaving
                        // LoginActivity as its only activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(i);
                        finish();
                    }
                } else {
                    // With no parsed body, only a toast appears and the splash stays on screen.
                    Toast.makeText(SplashActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                Toast.makeText(SplashActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
