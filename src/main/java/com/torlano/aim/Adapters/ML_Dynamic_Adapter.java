/*
 * Builds mark-list rows whose column count depends on the data: for each
 * Marklist_Item_Model.Datum, onBindViewHolder fills the row's LinearLayout with TextViews
 * generated by addTextview. The cells run exam number, one mark_true per subject, then total and
 * false mark. Rows therefore line up only when they carry the same number of subjects.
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
import com.torlano.aim.Models.Marklist_Item_Model;
import com.torlano.aim.R;

import java.util.List;

public class ML_Dynamic_Adapter extends RecyclerView.Adapter<ML_Dynamic_Adapter.RecyclerviewHolder> {

    Context mContext;
    List<Marklist_Item_Model.Datum> marklist;

    public ML_Dynamic_Adapter(Context mContext, List<Marklist_Item_Model.Datum> marklist) {
        this.marklist = marklist;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ML_Dynamic_Adapter.RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ml_item_dynamic, parent, false);
        return new ML_Dynamic_Adapter.RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ML_Dynamic_Adapter.RecyclerviewHolder holder, final int position) {
        if(marklist != null){
            Marklist_Item_Model.Datum datum = marklist.get(position);
            // Clearing is required because a recycled holder still holds the cells of its previous
            // row; without it, each rebind would append to them.
            holder.ll_subjects.removeAllViews();
            addTextview(datum.getExam_no(),holder.ll_subjects);

            // getSubjects must return a non-null list; a datum with three subjects yields 1 + 3 +
            // 2 = 6 cells.
            List<ML_Subjects_Model> subjectList = datum.getSubjects();
            for(int i=0;i<subjectList.size();i++){
                addTextview(subjectList.get(i).getMark_true(),holder.ll_subjects);
            }
            addTextview(datum.getMark_total(),holder.ll_subjects);
            addTextview(datum.getMark_false(),holder.ll_subjects);

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return marklist.size();

    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_subjects;

        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            ll_subjects = itemView.findViewById(R.id.ll_subjects);

        }
    }

    /**
     * Creates a new TextView on every call, so each bind allocates one view per cell. Each cell is
     * 150 pixels wide, fills the row's height and shows its text centred in the hint colour.
     */
    private void addTextview(String text, LinearLayout llid){
        // fixed-width, centred cell appended to the row
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(150,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params_text.gravity = Gravity.CENTER;


        TextView txt_subjects = new TextView(mContext);
        txt_subjects.setLayoutParams(params_text);
        txt_subjects.setGravity(Gravity.CENTER);
        txt_subjects.setText(text);
        txt_subjects.setTextColor(mContext.getResources().getColor(R.color.hint));

        llid.setGravity(Gravity.AXIS_CLIP);
        llid.addView(txt_subjects);

    }
}
