/*
 * Lists live classes: each LiveClassModel.Datum becomes a row with title, date and time,
 * description and link text, plus the same bundled drawable as its icon. Views are looked up once
 * per holder, and onBindViewHolder fills them from the list entry at the given position.
 */
package com.torlano.aim.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlano.aim.Models.LiveClassModel;
import com.torlano.aim.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.RecyclerviewHolder> {

    Context context;
    /**
     * The empty ArrayList is replaced by the constructor's argument, so a null argument leaves the
     * field null and getItemCount throws.
     */
    List<LiveClassModel.Datum> class_list = new ArrayList<>();

    public LiveClassAdapter(Context context, List<LiveClassModel.Datum> class_list) {
        this.context = context;
        this.class_list = class_list;
    }

    @NonNull
    @Override
    public LiveClassAdapter.RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.raw_videolist, parent, false);
        return new LiveClassAdapter.RecyclerviewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LiveClassAdapter.RecyclerviewHolder holder, int position) {
        if(class_list.size()!=0){
            LiveClassModel.Datum datum = class_list.get(position);
            holder.tv_aware_tilte.setText(datum.getLc_title());
            // Date and class time share one view on two lines; a date followed by "10:00" shows
            // the date, a line break, then "10:00". SuppressLint only silences the lint warning
            // about concatenated setText.
            holder.tv_awre_date.setText(datum.getLc_date()+"\n"+datum.getLc_class_time());
            holder.tv_awre_description.setText(datum.getLc_description());
            holder.tv_awre_url.setText(datum.getLc_links());
            // The icon is the same packaged drawable for every row, loaded through Picasso rather
            // than taken from the datum.
            Picasso.get().load(R.drawable.aim).into(holder.img_aware_icon);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size; for an empty list that is 0, and no row is bound.
        if(class_list.size()==0){
            return 0;
        }else {
            return class_list.size();
        }
    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder{

        TextView tv_aware_tilte, tv_awre_date, tv_awre_description,  tv_awre_url , tv_awre_id;
        ImageView img_aware_icon;
        public RecyclerviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_aware_tilte = itemView.findViewById(R.id.tv_aware_tilte);
            tv_awre_date = itemView.findViewById(R.id.tv_awre_date);
            tv_awre_description = itemView.findViewById(R.id.tv_awre_description);
            tv_awre_url = itemView.findViewById(R.id.tv_awre_url);
            img_aware_icon = itemView.findViewById(R.id.img_aware_icon);
            tv_awre_id=itemView.findViewById(R.id.tv_awre_id);
        }
    }
}
