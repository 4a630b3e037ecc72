/*
 * Shows a rank table whose rows are built at bind time from plain TextViews rather than fixed
 * layout fields. For each Ranklist_Model.Datum, the row's ll_subjects container is cleared and
 * refilled in a fixed order. The order is rank, student, one mark per subject, then total, false
 * marks, batch and center. The subject count comes from the data, so two rows with different
 * numbers of subjects get different numbers of cells.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.ML_Subjects_Model;
import com.torlano.aim.Models.Ranklist_Model;
import com.torlano.aim.R;

import java.util.List;

public class Ranklist_Adapter extends RecyclerView.Adapter<Ranklist_Adapter.RecyclerviewHolder> {

    Context mContext;
    List<Ranklist_Model.Datum> ranklist;

    public Ranklist_Adapter(Context mContext, List<Ranklist_Model.Datum> ranklist) {
        this.ranklist = ranklist;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ml_item_dynamic, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewHolder holder, int position) {
        if (ranklist != null) {
            final Ranklist_Model.Datum model = ranklist.get(position);
            // Holders are recycled, so the cells from the previously bound item must be removed
            // first. Without this, every rebind would append another full set of cells to the same
            // row.
            holder.ll_subjects.removeAllViews();
            addTextview(model.getRank(), holder.ll_subjects);
            addTextview(model.getStudent(), holder.ll_subjects);
            List<ML_Subjects_Model> subjectModels = model.getSubjects();
            // Adds one cell per subject in list order; a row with three subjects gets three mark
            // cells between the student and total cells. getSubjects must return a non-null list
            // here, or the size call throws.
            for (int i = 0; i < subjectModels.size(); i++) {
                addTextview(subjectModels.get(i).getMark_true(), holder.ll_subjects);
            }
            // The last four fields fall back to "__" when null. This keeps the number of trailing
            // cells the same for every row, so those columns stay in place.
            if (model.getMark_total() != null) {
                addTextview(model.getMark_total(), holder.ll_subjects);
            } else {
                addTextview("__", holder.ll_subjects);
            }
            if (model.getMark_false() != null) {
                addTextview(model.getMark_false(), holder.ll_subjects);
            } else {
                addTextview("__", holder.ll_subjects);
            }
            if (model.getBatch() != null) {
                addTextview(model.getBatch(), holder.ll_subjects);
            } else {
                addTextview("__", holder.ll_subjects);
            }
            if (model.getCenter() != null) {
                addTextview(model.getCenter(), holder.ll_subjects);
            } else {
                addTextview("__", holder.ll_subjects);
            }
        }

    }

    @Override
    public int getItemCount() {
        return ranklist.size();
    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_subjects;

        public RecyclerviewHolder(@NonNull View view) {
            super(view);
            ll_subjects = view.findViewById(R.id.ll_subjects);
        }
    }

    /**
     * Appends one table cell: a TextView 200 pixels wide (LayoutParams takes pixels, not dp) and
     * as tall as the row, centred and drawn in the hint colour. The fixed width is what lines up
     * cells at the same index across different rows.
     */
    private void addTextview(String str, LinearLayout linearLayout) {

        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(200,
                LinearLayout.LayoutParams.MATCH_PARENT);
        cellParams.gravity = Gravity.CENTER;

        TextView tv = new TextView(mContext);

        tv.setLayoutParams(cellParams);
        tv.setGravity(Gravity.CENTER);
        tv.setText(str);
        tv.setTextColor(mContext.getResources().getColor(R.color.hint));
        linearLayout.setGravity(Gravity.AXIS_CLIP);
        linearLayout.addView(tv);
    }
}
