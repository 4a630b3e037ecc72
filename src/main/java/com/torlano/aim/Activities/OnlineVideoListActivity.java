/*
 * Fetches a list of videos or PDFs for the stored exam and batch and shows it in one RecyclerView,
 * with the mode fixed once in setUielements from the intent extra. Each fetch stores the
 * response's base path in burl before setting the adapter, so any row the user can tap already has
 * burl available for the click handler's empty-URL test. Opening a PDF goes through a
 * storage-permission check; when a request is needed, onRequestPermissionsResult completes the
 * open using the URL remembered in aware_vedio_url. Back always returns to HomeActivity.
 */
package com.torlano.aim.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Adapters.PdfAdapter;
import com.torlano.aim.Adapters.VideoLIst_Adapter;
import com.torlano.aim.Models.PdfModel;
import com.torlano.aim.Models.VideoListModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.PreferenceHelper;
import com.torlano.aim.Utils.RecyclerItemClickListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists either online videos ("v") or study PDFs ("p"), chosen by the "str" intent extra. Tapping
 * a row opens Video_view or AnswerKey_View.
 */
public class OnlineVideoListActivity extends AppCompatActivity {
    ImageView iv_back;
    Context context;
    TextView tv_title,tv_no_item1;
    RecyclerView recy_videolist;
   RecyclerView.LayoutManager layoutManager;
    CoordinatorLayout coordinatorLayout;
    /**
     * json_data holds the latest response's items, and coachingvideo_list is the list actually
     * handed to VideoLIst_Adapter. The PDF pair below works the same way for PdfAdapter.
     */
    List<VideoListModel.Datum> json_data=new ArrayList<>();
    List<PdfModel.Datum>json_pdfdata=new ArrayList<>();
    ArrayList<VideoListModel.Datum>coachingvideo_list=new ArrayList<>();
    ArrayList<PdfModel.Datum>pdf_list=new ArrayList<>();
   /**
    * type is the mode read from the intent, aware_vedio_url keeps the last tapped URL so the
    * permission callback can still open it, and burl is the base path from the latest successful
    * response.
    */
   String type,aware_vedio_url,burl;
    ProgressDialog progressDialog;
    /**
     * onRequestPermissionsResult checks this value so it only reacts to the storage request made
     * by checkAndRequestPermissions.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 1112;
    String[] appPermissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video_list);
        context=OnlineVideoListActivity.this;
        setUielements();
        // Any type other than v or p makes no request, leaving the list empty and the title
        // unchanged.
        if (type.equals("v")){
            get_video();
        }
        else  if (type.equals("p")){
            get_pdfs();
        }
    }
    /**
     * Must run before the type checks in onCreate, since this is where type is read from the
     * intent extra.
     */
    void setUielements(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        recy_videolist=findViewById(R.id.recy_awareness);
        coordinatorLayout=findViewById(R.id.coordinatorLayout);
        recy_videolist.setItemAnimator(new DefaultItemAnimator());
        recy_videolist.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recy_videolist.setLayoutManager(layoutManager);
        tv_no_item1=findViewById(R.id.tv_no_item1);
        type=getIntent().getStringExtra("str");
        if (type.equals("v")){
            tv_title.setText("Online Videos");

        }
        else  if (type.equals("p")){
            tv_title.setText("Study Materials");

        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        // Row details are read back from the tapped row's TextViews rather than from the data
        // lists, so each adapter's row layout must contain all four ids, including the hidden or
        // shown URL view.
        recy_videolist.addOnItemTouchListener(new RecyclerItemClickListener(context, recy_videolist, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                String aware_date= ((TextView)view.findViewById(R.id.tv_awre_date)).getText().toString();
                String aware_title=((TextView)view.findViewById(R.id.tv_aware_tilte)).getText().toString();
                String aware_description=((TextView)view.findViewById(R.id.tv_awre_description)).getText().toString();
                aware_vedio_url=((TextView)view.findViewById(R.id.tv_awre_url)).getText().toString();
                // A URL counts as missing when removing the base path leaves only whitespace. For
                // example, with burl "B/" a row showing "B/ " reduces to "", so it gets a snackbar
                // instead of opening.
                if (aware_vedio_url.replace(burl, "").trim().equals("")){
                    if (type.equals("v")){
                        Snackbar.make(coordinatorLayout, "Video not found", Snackbar.LENGTH_SHORT).show();
                    }
                    else{
                        Snackbar.make(coordinatorLayout, "Url not found", Snackbar.LENGTH_SHORT).show();
                    }
                }
                else {
                    // A video row opens Video_view with the row's date, title, description and
                    // URL, then finishes this list so back from the player does not return here.
                    if (type.equals("v")) {
                        Intent intent = new Intent(context, Video_view.class);
                        intent.putExtra("aware_date", aware_date);
                        intent.putExtra("aware_title", aware_title);
                        intent.putExtra("awre_description", aware_description);
                        intent.putExtra("aware_vedio_url", aware_vedio_url);
                        startActivity(intent);
                        finish();
                    } else {
                        // In PDF mode, only URLs containing .pdf open; any other link is ignored
                        // without a message.
                        if (aware_vedio_url.contains(".pdf")) {
                            // If storage permissions are missing, this returns false after asking
                            // for them, and the open happens later in onRequestPermissionsResult
                            // using aware_vedio_url.
                            if (checkAndRequestPermissions()) {
                                Intent intent = new Intent(context, AnswerKey_View.class);
                                intent.putExtra("pdf_url", aware_vedio_url);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }

        }));
    }
    private void setProgressDialog() {

        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Collects only the permissions not yet granted and requests them together, returning true
     * only when none were missing. For example, if read is granted and write is not, one request
     * for write alone is sent and false is returned.
     */
    public  boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String perm : appPermissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(perm);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }
    /**
     * Requests the PDF list for the stored examid and user_batch preferences. On success it copies
     * the items into pdf_list and sets a PdfAdapter built with the base path and the thumbnail
     * URL.
     */
    private void get_pdfs() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apiInterface.getPDFList("YOUR_API_KEY",new PreferenceHelper(this).getString("examid"),new PreferenceHelper(this).getString("user_batch")).enqueue(new Callback<PdfModel>() {
            @Override
            public void onResponse(Call<PdfModel> call, Response<PdfModel> response) {
                Log.d("TAG",response.code()+"");
                PdfModel jsonResponse = response.body();
                if(jsonResponse!=null) {
                    // The status is compared as text, so only a value whose string form is exactly
                    // true counts as success; anything else just closes the spinner and shows no
                    // dialog.
                    if (response.body().getStatus().toString().equals("true")) {
                        // The field burl is what the click handler strips, and the adapter joins it
                        // to each file name.
                        burl=response.body().getPdf_path();
                        String thumbUrl = response.body().getThumb_image();
                        json_pdfdata = response.body().getData();
                        // Items are appended to pdf_list, the list the adapter receives, rather
                        // than replacing its contents.
                        for(int i=0;i<json_pdfdata.size();i++){
                            pdf_list.add(json_pdfdata.get(i));
                        }
                        recy_videolist.setAdapter(new PdfAdapter(getApplicationContext(), pdf_list,burl,thumbUrl));
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();

                    }
                }else {
                    progressDialog.dismiss();
                    showDialog("Error","Something went wrong. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<PdfModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error","Something went wrong. Please try again later.");
            }
        });
    }
    /**
     * Follows get_pdfs step for step, but uses the video endpoint, the video_path base and
     * VideoLIst_Adapter with coachingvideo_list.
     */
    private void get_video() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apiInterface.getVideoList("YOUR_API_KEY",new PreferenceHelper(this).getString("examid"),new PreferenceHelper(this).getString("user_batch")).enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                Log.d("TAG",response.code()+"");
                VideoListModel jsonResponse = response.body();
                if(jsonResponse!=null) {
                    if (response.body().getStatus().toString().equals("true")) {
                        burl=response.body().getVideo_path();
                        String thumbUrl = response.body().getThumb_image();
                        json_data = response.body().getData();
                        for(int i=0;i<json_data.size();i++){
                            coachingvideo_list.add(json_data.get(i));
                        }
                        recy_videolist.setAdapter(new VideoLIst_Adapter(getApplicationContext(), coachingvideo_list,burl,thumbUrl));
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                    showDialog("Error","Something went wrong. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error","Something went wrong. Please try again later.");
            }
        });
    }
    /**
     * Builds a non-cancelable dialog whose only button, ok, closes it; it is used for the load
     * errors above.
     */
    private void showDialog(String title, String message) {

        new AlertDialog.Builder(this)
                .setTitle(title)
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
    /**
     * Starts HomeActivity and finishes this screen, so back never returns to whatever preceded it
     * on the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    /**
     * Counts denials only for this activity's request code and keeps each denied name in a map for
     * the follow-up dialogs below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            HashMap<String, Integer> permissionResults = new HashMap<>();
            int deniedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionResults.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }

            // When every permission is granted, the PDF remembered from the tap that triggered the
            // request is opened. An interrupted request returns no results and opens nothing.
            if (deniedCount == 0 && grantResults.length > 0) {
                Intent intent = new Intent(context, AnswerKey_View.class);
                intent.putExtra("pdf_url", aware_vedio_url);
                startActivity(intent);
                finish();
            }
            else {
                // For each denied permission the system still lets the app ask about, a rationale
                // dialog is shown whose Yes button calls checkAndRequestPermissions again, which
                // brings control back here. With both storage permissions denied and askable, two
                // such dialogs appear. The first permanently denied one shows the settings dialog
                // and stops the loop. Because HashMap order is unspecified, the settings dialog
                // may come before or after rationale dialogs.
                if (deniedCount != 0) {
                    for (Map.Entry<String, Integer> entry : permissionResults.entrySet()) {
                        String permName = entry.getKey();
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                            showDialog("", "This app needs  Storage permissions to continue.", "Yes, Grant permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    checkAndRequestPermissions();
                                }
                            }, "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);
                        }
                        else {
                            showDialog("", "You have denied some permissions. Allow all permissions at [Setting] > [Permissions]", "Go to Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Opens this app's details page in system settings, where
                                    // storage can be granted by hand; the tapped PDF is not opened
                                    // automatically on return.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", OnlineVideoListActivity.this.getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }, "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);
                            break;
                        }
                    }
                }
            }
            }
        }
        /**
         * Builds a two-button dialog from the given labels and listeners, shows it and returns it.
         * isCancelAble decides whether the dialog can be cancelled without pressing a button.
         */
        public AlertDialog showDialog(String title, String msg, String positiveLabel, DialogInterface.OnClickListener positiveOnClickListener, String negativeLabel, DialogInterface.OnClickListener negativeOnClickListener, boolean isCancelAble) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineVideoListActivity.this);
            builder.setTitle(title);
            builder.setCancelable(isCancelAble);
            builder.setMessage(msg);
            builder.setPositiveButton(positiveLabel, positiveOnClickListener);
            builder.setNegativeButton(negativeLabel, negativeOnClickListener);
            AlertDialog alert = builder.create();
            alert.show();
            return alert;
        }
    }
