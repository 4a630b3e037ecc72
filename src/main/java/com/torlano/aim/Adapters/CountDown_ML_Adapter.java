/*
 * Binds each CountDown_ML_Model to a read-only row of two text views, exam number and mark,
 * inflated from countdown_wse_ml_item; views are found once per holder and refilled on each bind.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.CountDown_ML_Model;
import com.torlano.aim.R;

import java.util.List;

public class CountDown_ML_Adapter extends RecyclerView.Adapter<CountDown_ML_Adapter.RecyclerviewHolder> {

    Context mContext;
    /**
     * Held by reference to the caller's list, not a copy, and must be non-null because
     * getItemCount reads its size with no check.
     */
    List<CountDown_ML_Model> countdown_marklist;

    public CountDown_ML_Adapter(Context mContext, List<CountDown_ML_Model> countdown_marklist) {
        this.countdown_marklist = countdown_marklist;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CountDown_ML_Adapter.RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.countdown_wse_ml_item, parent, false);
        return new CountDown_ML_Adapter.RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountDown_ML_Adapter.RecyclerviewHolder holder, final int position) {
        if(countdown_marklist != null){
            // The position indexes the list directly, so the list must not shrink without the
            // adapter being notified, or get throws IndexOutOfBoundsException.
            CountDown_ML_Model countDown_ml_model = countdown_marklist.get(position);
            holder.tv_exam_no.setText(countDown_ml_model.getExam_no());
            holder.tv_mark.setText(countDown_ml_model.getMark());
        }
    }

    @Override
    public int getItemCount() {
        return countdown_marklist.size();

    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView tv_exam_no,tv_mark;

        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_exam_no = itemView.findViewById(R.id.tv_exam_no);
            tv_mark = itemView.findViewById(R.id.tv_mark);
        }
    }
}
