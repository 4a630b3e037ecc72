/*
 * Lists exam categories by name. Tapping a row stores that category's id under the preference key
 * "examid", opens TestQPatternActivity and closes the current screen. Tapping either the arrow
 * image or the row layout reaches the same handler, because the row forwards its click to the
 * arrow.
 */
package com.torlano.aim.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Activities.TestQPatternActivity;
import com.torlano.aim.Models.TestExamModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.PreferenceHelper;

import java.util.List;

public class ExamcategoryAdapter extends RecyclerView.Adapter<ExamcategoryAdapter.RecyclerviewHolder> {


    List<TestExamModel.Datum> examcategory_list;
    Context mContext;


    public ExamcategoryAdapter(List<TestExamModel.Datum> examcategory_list, Context mContext) {
        this.examcategory_list = examcategory_list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.raw_mocktest, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerviewHolder holder, final int position) {



        if(examcategory_list != null){
            final TestExamModel.Datum datum = examcategory_list.get(position);
            holder.txtName.setText(datum.getMex_name());

            // The listener captures the datum of this bind, and rebinding a recycled holder
            // replaces it, so a tap always uses the row currently shown.
            holder.Ivnext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PreferenceHelper helper=new PreferenceHelper(mContext);
                    // Written before the activity is started, so the id is already stored when the
                    // new screen is launched.
                    helper.putString("examid",datum.getMex_id());
                    Intent intent1 = new Intent(mContext, TestQPatternActivity.class);
                    mContext.startActivity(intent1);
                    ((Activity)mContext).finish();

                }
            });

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // performClick runs the arrow's listener, so the whole row and the arrow share
                    // one code path.
                    holder.Ivnext.performClick();

                }
            });

        }



    }

    @Override
    public int getItemCount() {
        return examcategory_list.size();

    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder{
        TextView txtName;
        ImageView Ivnext;
        LinearLayout ll;
        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            txtName=itemView.findViewById(R.id.name);
            Ivnext=itemView.findViewById(R.id.btnnext);
            ll=itemView.findViewById(R.id.ll);


        }
    }
}
