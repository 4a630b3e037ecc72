/*
 * Shows a rank list in which each CountDown_RL_Model becomes one read-only row of six text views
 * inflated from countdown_wse_rl_item. onCreateViewHolder looks the views up once per holder, and
 * onBindViewHolder copies the model's fields into them by list position.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.CountDown_RL_Model;
import com.torlano.aim.R;

import java.util.List;

public class CountDown_RL_Adapter extends RecyclerView.Adapter<CountDown_RL_Adapter.RecyclerviewHolder> {

    Context mContext;
    /**
     * Kept by reference, not copied, and must be non-null because getItemCount reads its size
     * without a check.
     */
    List<CountDown_RL_Model> countdown_marklist;

    public CountDown_RL_Adapter(Context mContext, List<CountDown_RL_Model> countdown_marklist) {
        this.countdown_marklist = countdown_marklist;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CountDown_RL_Adapter.RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.countdown_wse_rl_item, parent, false);
        return new CountDown_RL_Adapter.RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountDown_RL_Adapter.RecyclerviewHolder holder, final int position) {
        if(countdown_marklist != null){
            CountDown_RL_Model countDown_rl_model = countdown_marklist.get(position);
            holder.tv_rank.setText(countDown_rl_model.getRank());
            holder.tv_name.setText(countDown_rl_model.getName());
            holder.tv_total.setText(countDown_rl_model.getTotal());
            holder.tv_false.setText(countDown_rl_model.getIsfalse());
            holder.tv_batch.setText(countDown_rl_model.getBatch());
            // The model's center value goes into the view named tv_branch and isfalse into
            // tv_false; every other field goes to the view whose name matches it.
            holder.tv_branch.setText(countDown_rl_model.getCenter());
        }
    }

    @Override
    public int getItemCount() {
        return countdown_marklist.size();

    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        /**
         * Each id must exist in the inflated layout, or findViewById returns null and the matching
         * setText in onBindViewHolder throws.
         */
        TextView tv_rank, tv_name, tv_total, tv_false,tv_batch,tv_branch;

        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_false = itemView.findViewById(R.id.tv_false);
            tv_batch = itemView.findViewById(R.id.tv_batch);
            tv_branch = itemView.findViewById(R.id.tv_branch);

        }
    }
}
