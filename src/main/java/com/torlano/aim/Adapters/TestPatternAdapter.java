/*
 * Lists mock test papers, and what a tap does depends on the type string given at construction.
 * With type "0", it stores the paper's id and name in preferences and asks the server whether this
 * user already has a result for the exam and paper. It then either shows the server's message or
 * offers to start the test. Any other type opens the rank list screen instead. Starting a test
 * passes the paper's time to TestQuestionsActivity and finishes the hosting activity, so mContext
 * must be an Activity.
 */
package com.torlano.aim.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Activities.MockRanklistViewActivity;
import com.torlano.aim.Activities.TestQuestionsActivity;
import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.Models.TestQuestionpaperModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.APIClient;
import com.torlano.aim.Utils.APIInterface;
import com.torlano.aim.Utils.Constants;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestPatternAdapter extends RecyclerView.Adapter<TestPatternAdapter.RecyclerviewHolder> {

    List<TestQuestionpaperModel.Datum> exampattern_list;

    Context mContext;
    /**
     * Checked against "0" on each tap: "0" means take the test, and any other value means view
     * ranks. It must be non-null, because equals is called on it.
     */
    String type ;
    public TestPatternAdapter(List<TestQuestionpaperModel.Datum> exampattern_list, Context mContext,String type) {
        this.exampattern_list = exampattern_list;
        this.mContext = mContext;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_mocktest, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewHolder holder, int position) {
        if(exampattern_list!=null){
            final TestQuestionpaperModel.Datum model = exampattern_list.get(position);
            holder.txtName.setText(model.getMqp_name());
            holder.Ivnext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before checkResultExists runs, which reads "PatternID" back from
                    // preferences to build its request.
                    new PreferenceHelper(mContext).putString("PatternID", model.getMqp_id());
                    new PreferenceHelper(mContext).putString("Patternname", model.getMqp_name());
                    // Both branches run after the id and name are saved, so the chosen paper is
                    // stored whichever screen opens next.
                    if(type.equals("0")){
                        if (Constants.isNetworkConnected(mContext)) {
                            checkResultExists(model.getMqp_time());
                        } else {
                            Toast.makeText(mContext, "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Intent intent = new Intent(mContext,MockRanklistViewActivity.class);
                        mContext.startActivity(intent);
                        ((Activity)mContext).finish();
                    }

                }
            });
            // Tapping anywhere on the row replays the arrow's click listener, so both behave the
            // same.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.Ivnext.performClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return exampattern_list.size();
    }

    /**
     * Reads the user id, exam id and the just-saved pattern id from preferences and sends them to
     * the result-exists endpoint. The call runs asynchronously, and Retrofit on Android delivers
     * onResponse and onFailure on the main thread, which lets the dialogs be shown directly from
     * them. The time string is only carried through to showstartDialog.
     */
    private void checkResultExists(final String timeminutes) {
        String userId = new PreferenceHelper(mContext).getString("user_id");
        String examId = new PreferenceHelper(mContext).getString("examid");
        String patternId = new PreferenceHelper(mContext).getString("PatternID");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CommonResponseModel> call = apiInterface.check_mock_test_result_exist("API_KEY_PLACEHOLDER", examId, patternId, userId);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", "" + response.code());
                CommonResponseModel model = response.body();
                // Retrofit leaves the body null when the server answers with a non-success status
                // code, so that case falls to the generic message. A status of "true" means a
                // result already exists, and only the server's message is shown; any other status
                // offers the start dialog.
                if(model!=null){
                    if (model.status.equals("true")) {
                        showDialog("Message", model.message);
                    } else {
                        showstartDialog(timeminutes);
                    }
                }else{
                    showDialog("Message", "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted. The user
                // sees the same generic message as for a null body.
                call.cancel();
                showDialog("Message", "Something went wrong");
            }
        });

    }

    /**
     * The dialog is non-cancelable, so back presses and outside touches do not close it; only the
     * "ok" button does.
     */
    private void showDialog(String title, String message) {

        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Confirms the start with a custom, title-less dialog that back presses cannot dismiss. Cancel
     * only closes it. Start closes it and checks the network again, since time may have passed
     * since the list tap. If connected, it launches TestQuestionsActivity with timeminute under
     * "totalminute"; a paper time of "60", for example, arrives there as the string "60". The list
     * activity is then finished.
     */
    void showstartDialog(final String timeminute) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.raw_continuelayout);

        TextView dialoghead = dialog.findViewById(R.id.txtdialo);
        Button dialogButtonCancel = dialog.findViewById(R.id.btn_cancel);
        Button dialogButtonContinue = dialog.findViewById(R.id.btn_continue);
        dialoghead.setText(R.string.are_you_sure_want_to_start);
        dialogButtonContinue.setText(mContext.getString(R.string.start));
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (Constants.isNetworkConnected(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("totalminute", timeminute);
                    Intent intent = new Intent(mContext, TestQuestionsActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    showDialog("Message", "Please check your network connectivity");
                }
            }
        });

        dialog.show();
    }


    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView Ivnext;
        LinearLayout ll;

        public RecyclerviewHolder(@NonNull View view) {
            super(view);
            txtName = view.findViewById(R.id.name);
            Ivnext = view.findViewById(R.id.btnnext);
            ll = view.findViewById(R.id.ll);
        }
    }
}
