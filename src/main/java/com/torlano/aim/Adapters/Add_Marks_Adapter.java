/*
 * Shows one row per Add_Marks_Item_Model with its subject and two editable mark fields, and sends
 * every change in either field back to the hosting AddMarksActivity through updateMarkToList. Each
 * viewHolder owns two MyCustomEditTextListener watchers, flag 0 for et_marks and flag 1 for
 * et_marks_false, both attached once when the holder is built. Because holders are recycled,
 * onBindViewHolder points both watchers at the current row before it fills the fields. Each
 * setText then echoes the model's own value back to the activity.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Activities.AddMarksActivity;
import com.torlano.aim.Models.Add_Marks_Item_Model;
import com.torlano.aim.R;

import java.util.List;

public class Add_Marks_Adapter extends  RecyclerView.Adapter<Add_Marks_Adapter.viewHolder>{

    public class RecyclerviewHolder extends RecyclerView.ViewHolder{
        TextView tv_sub;
        EditText ed_marks;

        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);

            tv_sub=itemView.findViewById(R.id.tv_sub);
            ed_marks=itemView.findViewById(R.id.et_marks);
        }

    }

    /**
     * Kept by reference, not copied, and must be non-null since getItemCount reads its size with
     * no check.
     */
    List<Add_Marks_Item_Model> marksItemList;
    Context context;
    public  Add_Marks_Adapter(Context context, List<Add_Marks_Item_Model> myList) {
        marksItemList=myList;
        this.context=context;
    }

    @NonNull
    @Override
    public Add_Marks_Adapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.add_mark_item, parent, false);
        // The flag-0 watcher is created here and handed to the holder, which also builds its own
        // flag-1 watcher; neither is tied to a row until onBindViewHolder calls updatePosition.
        return new viewHolder(view,new MyCustomEditTextListener(0));
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, int position) {

        // The row index comes from the holder rather than the position argument, and that same
        // index serves the subject, both marks and both watchers.
        holder.tv_sub.setText(marksItemList.get(holder.getAdapterPosition()).getSubject());
        final int position1=holder.getAdapterPosition();
        // These must run before each setText below. setText fires the watcher, which reports
        // whatever position it holds, so a recycled holder would otherwise file this row's mark
        // under its previous row.
        holder.myCustomEditTextListener.updatePosition(position1);
        holder.et_marks.setText(marksItemList.get(holder.getAdapterPosition()).getMarks());
        holder.falseListener.updatePosition(position1);
        holder.et_marks_false.setText(marksItemList.get(holder.getAdapterPosition()).getMarks_false());

    }
    @Override
    public int getItemCount() {
        return marksItemList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{
        TextView tv_sub;
        EditText et_marks;
        EditText et_marks_false;

        public MyCustomEditTextListener myCustomEditTextListener;
        /**
         * Initialised before the constructor body runs, so it is already non-null when it is
         * attached to et_marks_false below.
         */
        MyCustomEditTextListener falseListener = new MyCustomEditTextListener(1);

        public viewHolder(@NonNull View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            tv_sub=itemView.findViewById(R.id.tv_sub);
            et_marks=itemView.findViewById(R.id.et_marks);
            et_marks_false=itemView.findViewById(R.id.et_marks_false);

            this.myCustomEditTextListener = myCustomEditTextListener;
            // Watchers are added only here, once per holder, so rebinding never stacks extra
            // listeners; binding only moves their position.
            et_marks.addTextChangedListener(myCustomEditTextListener);
            et_marks_false.addTextChangedListener(falseListener);
        }

    }

    /**
     * Reports each change of its field, trimmed, for the row last set by updatePosition.
     * Flag 1 marks values from et_marks_false; flag 0 marks values from et_marks.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;
        private final int flag;

        MyCustomEditTextListener(int flag) {
            this.flag = flag;
        }

        public void updatePosition(int position) {
            this.position = position;

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits are reported only when the adapter was built with an AddMarksActivity as its
            // context; with any other context they are dropped. The text is trimmed, so " 12 " is
            // sent as "12".
            if(context instanceof AddMarksActivity){
                ((AddMarksActivity)context).updateMarkToList(position,s.toString().trim(),flag);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
