/*
 * Binds mock test rank entries to raw_mockrank rows, one TestRanklistModel.Datum per row. Each row
 * shows the id, rank, score, student name, batch and question paper as text. Only the score is
 * transformed, and only when it contains a decimal point.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.TestRanklistModel;
import com.torlano.aim.R;
import com.torlano.aim.Utils.Constants;

import java.util.List;

public class TestRankAdapter extends RecyclerView.Adapter<TestRankAdapter.RecyclerviewHolder> {

    List<TestRanklistModel.Datum> rank_list;
    Context mContext;

    public TestRankAdapter(List<TestRanklistModel.Datum> rank_list, Context mContext) {
        this.rank_list = rank_list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_mockrank, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewHolder holder, int position) {
        if (rank_list != null) {
            TestRanklistModel.Datum model = rank_list.get(position);
            holder.txtId.setText(model.getMtr_id());
            holder.txtRank.setText(model.getRank());
            // A score containing "." such as "72.3456" is parsed to a double and formatted by
            // Constants.roundTwoDecimals. A whole score such as "72" is shown unchanged. getScore
            // must be non-null, and a dotted score must parse as a number, or binding throws.
            if(model.getScore().contains(".")){
                holder.txtScore.setText(Constants.roundTwoDecimals(Double.parseDouble(model.getScore())));
            }else{
                holder.txtScore.setText(model.getScore());
            }

            holder.txtName.setText(model.getStudent());
            // The exam code column shows the entry's batch value.
            holder.txtExamcode.setText(model.getBatch());
            holder.txtQuestion.setText(model.getQpaper());
        }
    }

    @Override
    public int getItemCount() {
        return rank_list.size();
    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView txtId,txtRank,txtScore,txtName,txtExamcode,txtQuestion;

        public RecyclerviewHolder(@NonNull View view) {
            super(view);
            txtId = view.findViewById(R.id.tv_id);
            txtRank = view.findViewById(R.id.tv_rank);
            txtScore = view.findViewById(R.id.tv_score);
            txtName = view.findViewById(R.id.tv_name);
            txtExamcode = view.findViewById(R.id.tv_examcode);
            txtQuestion = view.findViewById(R.id.tv_qpaper);
        }
    }
}
