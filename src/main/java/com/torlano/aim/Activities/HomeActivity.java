/*
 * Home screen: a navigation drawer plus a set of tiles, each of which opens another screen and
 * closes this one, most after a connectivity check. With a network at startup it makes two
 * requests. One stores the exam id for the user's batch. The other checks that the stored mobile
 * and password are still active; if not, it clears the login flag and restarts at the login
 * screen, and if so it loads notifications into a sliding ViewPager. A Timer pages that slider
 * until onDestroy cancels it. One progress dialog is shared by the batch request, the activity
 * check and logout.
 */
package com.torlano.aim.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.torlano.aim.Adapters.SliderAdapter;
import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.Models.ExamBatchModel;
import com.torlano.aim.Models.NotificationModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    LinearLayout ll1, ll2, ll3, ll4;
    Boolean isPressed = false;
    ConstraintLayout cl5, cl6, cl7;
    DrawerLayout drawer;
    NavigationView navigationView;
    /**
     * Null until setUpUI finds a network at startup. Filled by getNotifications and read from the
     * UI thread by SliderTimer, which checks it for null before use.
     */
    List<String> notificationlist;
    ViewPager viewPager;
    TabLayout indicator;
    ImageView iv_back;
    TextView tv_title;
    /**
     * One shared instance, created in setUpUI. It is shown by getBatchexam and logoutFromServer,
     * and dismissed by their callbacks and by the inactive-user branch of checkIfUserActive.
     */
    ProgressDialog progressDialog;
    /**
     * Created in setUpUI on every start, including the offline path that finishes at once, so
     * onDestroy always finds it assigned.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator disabled, the toggle shows the custom menu icon but stops
        // opening the drawer when it is tapped, so the listener set below opens it explicitly.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu_);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        TextView tvUser = headerView.findViewById(R.id.tv_user);
        TextView tvMob = headerView.findViewById(R.id.tv_mob);
        // The drawer header shows the name and mobile number saved in preferences; nothing here
        // checks that they were ever written.
        tvUser.setText(new PreferenceHelper(this).getString("user_name"));
        tvMob.setText(new PreferenceHelper(this).getString("mobile"));
        getSupportActionBar().setTitle("");
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        setUpUI();

    }


    /**
     * Binds the tiles, starts the startup requests when online and schedules the slider timer. It
     * must run after setContentView, because every lookup here depends on the inflated layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setUpUI() {
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        // These three views are ConstraintLayouts, but their ids are ll5 to ll7, and onClick
        // matches on those ids.
        cl5 = findViewById(R.id.ll5);
        cl6 = findViewById(R.id.ll6);
        cl7 = findViewById(R.id.ll7);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        cl5.setOnClickListener(this);
        cl6.setOnClickListener(this);
        cl7.setOnClickListener(this);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        // Must exist before getBatchexam, which shows it straight away through setProgressDialog.
        progressDialog = new ProgressDialog(this);


        if (Constants.isNetworkConnected(this)) {
            // Created before checkIfUserActive runs, because that request's success path calls
            // getNotifications, which appends to this list.
            notificationlist = new ArrayList<>();
            getBatchexam();
            checkIfUserActive();

        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
            // Without a network the screen closes at once, yet the timer below is still scheduled;
            // onDestroy cancels it.
            finish();
        }

        timer = new Timer();
        // The first slide change comes 4000 ms after start, and each later one comes 6000 ms after
        // the one before.
        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer's background thread so that no further slide changes are posted to a
        // destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Each tile opens its screen only when a network is present and then finishes this activity.
     * The opened screen returns here by starting HomeActivity again, as LiveClassActivity's back
     * handler does. When offline, a toast is shown and this screen stays.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, LiveClassActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll2:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, TestQPatternActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll3:
                if (Constants.isNetworkConnected(this)) {
                    Intent intent = new Intent(HomeActivity.this, OnlineVideoListActivity.class);
                    // ll3 and ll4 open the same list activity and differ only in the "str" extra:
                    // "v" here and "p" for ll4.
                    intent.putExtra("str", "v");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll4:
                if (Constants.isNetworkConnected(this)) {
                    Intent intent = new Intent(HomeActivity.this, OnlineVideoListActivity.class);
                    intent.putExtra("str", "p");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll5:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, AddMarksActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll6:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, MockRanklistActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll7:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, RankListActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it ask whether to
        // exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            exitDialog();
        }
    }


    /**
     * Drawer items mirror the tiles. Profile, add mark, mark list and rank list open without a
     * connectivity check, home does nothing, and logout only shows a confirmation. The drawer is
     * closed after every choice, and returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                break;
            case R.id.nav_profile:
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                finish();
                break;
            case R.id.nav_mocktest:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, TestQPatternActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_mocktestrank:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, MockRanklistActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_videolist:
                if (Constants.isNetworkConnected(this)) {
                    Intent intent = new Intent(HomeActivity.this, OnlineVideoListActivity.class);
                    intent.putExtra("str", "v");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_pdflist:
                if (Constants.isNetworkConnected(this)) {
                    Intent intent = new Intent(HomeActivity.this, OnlineVideoListActivity.class);
                    intent.putExtra("str", "p");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_liveclass:
                if (Constants.isNetworkConnected(this)) {
                    startActivity(new Intent(HomeActivity.this, LiveClassActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_add_mark:
                startActivity(new Intent(HomeActivity.this, AddMarksActivity.class));
                finish();
                break;
            case R.id.nav_marklist:
                startActivity(new Intent(HomeActivity.this, MarkListActivity.class));
                finish();
                break;
            case R.id.nav_ranklist:
                startActivity(new Intent(HomeActivity.this, RankListActivity.class));
                finish();
                break;
            case R.id.nav_logout:
                logoutDialog();
                break;

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The dialog can't be cancelled by tapping outside it, so it closes only through its buttons;
     * only "Logout" reaches the server.
     */
    private void logoutDialog() {
        new AlertDialog.Builder(HomeActivity.this)
                .setTitle("Confirmation")
                .setCancelable(false)
                .setMessage("Are you sure want to logout?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        logoutFromServer();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * "yes" only finishes this activity. Whatever lies below it in the task comes back into view.
     */
    private void exitDialog() {
        new AlertDialog.Builder(HomeActivity.this)
                .setTitle("Confirmation")
                .setCancelable(false)
                .setMessage("Do you want to exit?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        HomeActivity.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Called only after checkIfUserActive confirms the user. A non-null body always yields at
     * least one page: each notification text, or the single placeholder when the status isn't
     * "true". A null body or a failed call leaves the pager without an adapter, and SliderTimer
     * then pages nothing.
     */
    private void getNotifications() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        apii.getAllNotifications("YOUR_API_KEY").enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                NotificationModel model = response.body();
                if (model != null)
                    if (model.status.equals("true")) {
                        List<NotificationModel.Datum> notify = response.body().getNotify();
                        for (int i = 0; i < notify.size(); i++) {
                            // Texts are appended in server order, so three notifications give
                            // pages 0, 1 and 2.
                            notificationlist.add(notify.get(i).getNoti_notification());
                        }
                        viewPager.setAdapter(new SliderAdapter(HomeActivity.this, notificationlist));
                        // Passing true makes the tab indicator refresh itself when the adapter's
                        // page count changes.
                        indicator.setupWithViewPager(viewPager, true);
                    } else {
                        notificationlist.add("No notification found");
                        viewPager.setAdapter(new SliderAdapter(HomeActivity.this, notificationlist));
                        indicator.setupWithViewPager(viewPager, true);
                    }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable e) {
                call.cancel();
            }
        });
    }

    /**
     * Shows the progress dialog and sends the stored user id. Only a "true" status clears the
     * login flag and leaves for the login screen. A false status dismisses the dialog with a
     * toast, while a null body or a failure dismisses it silently and keeps the user here.
     */
    private void logoutFromServer() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apii.logout("YOUR_API_KEY", new PreferenceHelper(this).getString("user_id")).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");
                CommonResponseModel model = response.body();
                if (model != null) {
                    if (model.status.equals("true")) {
                        progressDialog.dismiss();
                        new PreferenceHelper(HomeActivity.this).putString("login_flag", "false");
                        // sending back to the login screen
                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);

                        // CLEAR_TASK takes effect only together with NEW_TASK. It empties the
                        // task, so back from the login screen can't return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable e) {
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

    /**
     * Sends the stored mobile and password to check whether the account is still active. A null
     * body or a failed call does nothing, so in those cases notifications are never loaded.
     */
    private void checkIfUserActive() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        apii.CheckStatus("YOUR_API_KEY", new PreferenceHelper(this).getString("mobile"), new PreferenceHelper(this).getString("user_password")).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");
                CommonResponseModel model = response.body();
                if (model != null) {
                    String status = model.status;
                    String message = model.message;
                    if (status.equals("true")) {
                        // user is still active: load the notifications
                        if (Constants.isNetworkConnected(HomeActivity.this)) {
                            getNotifications();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Shows the server's message; concatenating with "" turns a null message
                        // into the text "null" instead of throwing.
                        Toast.makeText(getApplicationContext(), message + "", Toast.LENGTH_SHORT).show();
                        // Dismisses the dialog that getBatchexam may still be showing, before the
                        // activity is closed.
                        progressDialog.dismiss();
                        new PreferenceHelper(HomeActivity.this).putString("login_flag", "false");
                        // sending back to the login screen
                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable e) {
                call.cancel();
            }
        });
    }

    /**
     * Shows the progress dialog and asks for the exam of the batch stored under "user_batch". The
     * dialog is dismissed on every outcome.
     */
    private void getBatchexam() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apii.getexambatch("YOUR_API_KEY", new PreferenceHelper(this).getString("user_batch")).enqueue(new Callback<ExamBatchModel>() {
            @Override
            public void onResponse(Call<ExamBatchModel> call, Response<ExamBatchModel> response) {
                Log.d("TAG", response.code() + "");
                ExamBatchModel model = response.body();
                if (model != null) {
                    if (model.getStatus()) {
                        progressDialog.dismiss();
                        // Only the first entry's exam id is stored, under "examid", and it
                        // replaces any earlier value.
                        new PreferenceHelper(HomeActivity.this).putString("examid", model.getData().get(0).getBatExamId());
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ExamBatchModel> call, Throwable e) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Steps the notification slider forward one page per tick and wraps to the first page.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the ViewPager is touched only
            // inside a Runnable posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // the list is never created when there was no network at startup
                    if (notificationlist == null) {
                        return;
                    }
                    // With 3 pages, positions 0 and 1 advance to 1 and 2, and position 2 fails 2 <
                    // 2 and wraps to 0. With an empty list, 0 < -1 is false, so it sets position
                    // 0.
                    if (viewPager.getCurrentItem() < notificationlist.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });

        }
    }
}
