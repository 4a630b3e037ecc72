/*
 * Fills a RecyclerView with video entries, using the same raw_videolist row layout as the PDF
 * list. Each VideoListModel.Datum supplies the title, date and description. The displayed address
 * is fileBaseUrl with the item's video file name appended. Every thumbnail is fetched with Picasso
 * from the single thumbUrl given to the constructor.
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

import com.torlano.aim.Models.VideoListModel;
import com.torlano.aim.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoLIst_Adapter extends RecyclerView.Adapter<VideoLIst_Adapter.RecyclerviewHolder> {
    Context context;
    String thumbUrl,fileBaseUrl;
    /**
     * Replaced in the constructor by a reference to the caller's list. The adapter reads that list
     * directly, so changes to it appear once the adapter is notified.
     */
    List<VideoListModel.Datum> video_list = new ArrayList<>();

    public VideoLIst_Adapter(Context context, List<VideoListModel.Datum> video_list,String fileBaseUrl,String thumbUrl) {
        this.context = context;
        this.video_list = video_list;
        this.fileBaseUrl = fileBaseUrl;
        this.thumbUrl = thumbUrl;
    }

    @NonNull
    @Override
    public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_videolist, parent, false);
        return new RecyclerviewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerviewHolder holder, int position) {
        // An empty list makes getItemCount report zero, so no row is requested and this guard does
        // not block real binds.
        if(video_list.size()!=0) {
            VideoListModel.Datum datum = video_list.get(position);
            holder.tv_aware_tilte.setText(datum.getVid_title());
            holder.tv_awre_date.setText(datum.getVid_date());
            holder.tv_awre_description.setText(datum.getVid_description());
            // No separator is inserted: a base of "B/" and a file of "v.mp4" show "B/v.mp4". A
            // null file name would appear as the text "null" after the base.
            holder.tv_awre_url.setText(fileBaseUrl+datum.getVid_video_file());
            // The same image URL serves every row. Picasso reuses its cached copy and cancels any
            // earlier load still pending on a recycled ImageView.
            Picasso.get().load(thumbUrl).into(holder.img_aware_icon);
        }
    }



    @Override
    public int getItemCount() {
        // The row count is the list size, and zero items gives zero rows.
        return video_list.size()==0?0:video_list.size();
    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView tv_aware_tilte,tv_awre_date,tv_awre_description,tv_awre_url,tv_awre_id;
        ImageView img_aware_icon;
        public RecyclerviewHolder(View view) {
            super(view);
            tv_aware_tilte = view.findViewById(R.id.tv_aware_tilte);
            tv_awre_date = view.findViewById(R.id.tv_awre_date);
            tv_awre_description = view.findViewById(R.id.tv_awre_description);
            tv_awre_url = view.findViewById(R.id.tv_awre_url);
            img_aware_icon = view.findViewById(R.id.img_aware_icon);
            tv_awre_id = view.findViewById(R.id.tv_awre_id);

        }
    }
}
