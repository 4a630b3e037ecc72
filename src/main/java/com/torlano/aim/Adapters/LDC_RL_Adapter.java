/*
 * Turns each LDC_RL_Model into one read-only rank row of eight text views inflated from
 * ldc_lpup_rl_item: rank, name, the gk, mal, eng and mat values, then total and isfalse. Unlike
 * LDC_ML_Adapter, it carries rank and name and has no psy column.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.LDC_RL_Model;
import com.torlano.aim.R;

import java.util.List;

public class LDC_RL_Adapter extends RecyclerView.Adapter<LDC_RL_Adapter.RecyclerviewHolder> {
    Context mContext;
    /**
     * Kept by reference and must be non-null; getItemCount reads its size with no check, so the
     * row count follows the caller's list.
     */
    List<LDC_RL_Model> ldc_ranklist;

    public LDC_RL_Adapter(Context mContext, List<LDC_RL_Model> ldc_ranklist) {
        this.ldc_ranklist = ldc_ranklist;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public LDC_RL_Adapter.RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ldc_lpup_rl_item, parent, false);
        return new LDC_RL_Adapter.RecyclerviewHolder(view);
    }

    /**
     * Each bind overwrites all eight views, so a recycled holder keeps nothing from the row it
     * showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull LDC_RL_Adapter.RecyclerviewHolder holder, final int position) {
        if(ldc_ranklist != null){
            LDC_RL_Model ldcRLModel = ldc_ranklist.get(position);
            holder.tv_rank.setText(ldcRLModel.getRank());
            holder.tv_name.setText(ldcRLModel.getName());
            holder.tv_gk.setText(ldcRLModel.getGk());
            holder.tv_mal.setText(ldcRLModel.getMal());
            holder.tv_eng.setText(ldcRLModel.getEng());
            holder.tv_mat.setText(ldcRLModel.getMat());
            holder.tv_total.setText(ldcRLModel.getTotal());
            holder.tv_isfalse.setText(ldcRLModel.getIsfalse());
        }
    }

    @Override
    public int getItemCount() {
        return ldc_ranklist.size();

    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once in the constructor and reused for every row this holder shows.
         */
        TextView tv_rank, tv_name, tv_gk, tv_mal, tv_eng, tv_mat, tv_total, tv_isfalse;

        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_gk = itemView.findViewById(R.id.tv_gk);
            tv_mal = itemView.findViewById(R.id.tv_mal);
            tv_eng = itemView.findViewById(R.id.tv_eng);
            tv_mat = itemView.findViewById(R.id.tv_mat);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_isfalse = itemView.findViewById(R.id.tv_isfalse);
        }
    }
}
