/*
 * Lists live classes for the user's batch and opens a tapped row's link in an external app. Rows
 * are loaded once at creation from the "user_batch" preference, and nothing is loaded when
 * offline. The link is read back from the text of the row's tv_awre_url view, so the adapter must
 * put the URL there. Back returns by starting HomeActivity, which finished itself when it opened
 * this screen.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Adapters.LiveClassAdapter;
import com.torlano.aim.Models.LiveClassModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;
import com.torlano.aim.Utils.RecyclerItemClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClassActivity extends AppCompatActivity {

    RecyclerView recy_live;
    ImageView iv_back;
    TextView tv_title;
    Context context;
    CoordinatorLayout coordinatorLayout;
    RecyclerView.LayoutManager layoutManager;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_class);
        // Set before setUielements, which uses it for the layout manager and the item touch
        // listener.
        context=this;
        setUielements();
    }

    void setUielements() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        progressDialog = new ProgressDialog(this);
        recy_live = findViewById(R.id.recy_live);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recy_live.setItemAnimator(new DefaultItemAnimator());
        recy_live.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recy_live.setLayoutManager(layoutManager);
        tv_title.setText("Live Class");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // When offline only a toast is shown. The list stays empty, and there is no retry until
        // the screen is reopened.
        if (Constants.isNetworkConnected(this)) {
            get_live_classes();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }

        recy_live.addOnItemTouchListener(new RecyclerItemClickListener(context, recy_live, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The URL comes from the row's displayed text and not from the model list, so it
                // is only as current as the adapter's binding.
                String url=((TextView)view.findViewById(R.id.tv_awre_url)).getText().toString();
                // An empty URL shows "No Url found" instead of starting an intent.
                if(url!=null&& !url.isEmpty()){
                    if (Constants.isNetworkConnected(LiveClassActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showDialog("Try Later", "No app found to open this link");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    showDialog("Try Later","No Url found");
                }

            }

            // Long presses are received but ignored.
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }


    /**
     * Starts HomeActivity again before finishing, because HomeActivity closed itself when it
     * opened this screen, so there is nothing below to go back to.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }


    /**
     * Reuses the single dialog made in setUielements; it can't be cancelled, so only a callback
     * dismisses it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Loads the list for the batch stored under "user_batch". Any status other than "true" shows a
     * "No data were found" dialog. A null body or a failed call shows an error dialog. The progress
     * dialog is dismissed on every outcome.
     */
    private void get_live_classes() {
        String batch =new PreferenceHelper(this).getString("user_batch");
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apii.getliveList("YOUR_API_KEY",batch).enqueue(new Callback<LiveClassModel>() {
            @Override
            public void onResponse(Call<LiveClassModel> call, Response<LiveClassModel> response) {
                Log.d("TAG", response.code() + "");
                LiveClassModel model=response.body();
                if (model!= null) {
                    if (response.body().status.equals("true")) {
                        // The adapter is given the model's data list; the earlier status check
                        // guards only the status field, not the list.
                        recy_live.setAdapter(new LiveClassAdapter(LiveClassActivity.this,model.data));
                        progressDialog.dismiss();
                    } else {
                       showDialog("Message","No data were found");
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Error","Something went wrong. Please try again later.");
                }
            }

                @Override
                public void onFailure (Call < LiveClassModel > call, Throwable e){
                    call.cancel();
                    progressDialog.dismiss();
                    showDialog("Error","Something went wrong. Please try again later.");
                }
        });
    }

    /**
     * Shows a non-cancelable alert with the given title and message. Its single "ok" button only
     * dismisses it.
     */
    private void showDialog(String status, String message) {
        new AlertDialog.Builder(LiveClassActivity.this)
                .setTitle(status)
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

}
