/*
 * Turns each LDC_ML_Model into one read-only row of eight text views: the exam number, the gk,
 * mal, eng, mat and psy values, then total and isfalse. The views are found once per holder and
 * refilled by position on each bind.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.LDC_ML_Model;
import com.torlano.aim.R;

import java.util.List;

public class LDC_ML_Adapter extends RecyclerView.Adapter<LDC_ML_Adapter.RecyclerviewHolder> {

    Context mContext;
    /**
     * Kept by reference and must be non-null, as getItemCount reads its size with no check;
     * changes to the list show only after the adapter is notified.
     */
    List<LDC_ML_Model> ldc_marklist;

    public LDC_ML_Adapter(Context mContext, List<LDC_ML_Model> ldc_marklist) {
        this.ldc_marklist = ldc_marklist;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public LDC_ML_Adapter.RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates ml_item_dynamic, the same layout that ML_Dynamic_Adapter uses; every id looked
        // up in RecyclerviewHolder must be present in it, or the bind throws on a null view.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ml_item_dynamic, parent, false);
        return new LDC_ML_Adapter.RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LDC_ML_Adapter.RecyclerviewHolder holder, final int position) {
        if(ldc_marklist != null){
            LDC_ML_Model ldcMlModel = ldc_marklist.get(position);
            holder.tv_exam_no.setText(ldcMlModel.getExam_no());
            holder.tv_gk.setText(ldcMlModel.getGk());
            holder.tv_mal.setText(ldcMlModel.getMal());
            holder.tv_eng.setText(ldcMlModel.getEng());
            holder.tv_mat.setText(ldcMlModel.getMat());
            holder.tv_psy.setText(ldcMlModel.getPsy());
            holder.tv_total.setText(ldcMlModel.getTotal());
            holder.tv_isfalse.setText(ldcMlModel.getIsfalse());
        }
    }

    @Override
    public int getItemCount() {
        return ldc_marklist.size();

    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView tv_exam_no, tv_gk, tv_mal, tv_eng, tv_mat, tv_psy, tv_total, tv_isfalse;

        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_exam_no = itemView.findViewById(R.id.tv_exam_no);
            tv_gk = itemView.findViewById(R.id.tv_gk);
            tv_mal = itemView.findViewById(R.id.tv_mal);
            tv_eng = itemView.findViewById(R.id.tv_eng);
            tv_mat = itemView.findViewById(R.id.tv_mat);
            tv_psy = itemView.findViewById(R.id.tv_psy);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_isfalse = itemView.findViewById(R.id.tv_isfalse);
        }
    }
}
