/*
 * Fills a RecyclerView with PDF entries, one raw_videolist row per PdfModel.Datum. The constructor
 * keeps the caller's list and two URLs. onBindViewHolder copies the title, date and description
 * into the row, shows the file address as fileBaseUrl followed by the item's file name, and loads
 * a thumbnail with Picasso. Each holder looks up its row views once, so binding only sets values.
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

import com.torlano.aim.Models.PdfModel;
import com.torlano.aim.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.RecyclerviewHolder> {
    Context context;
    String thumbUrl,fileBaseUrl;
    /**
     * The empty list assigned here is replaced in the constructor by a reference to the caller's
     * list. The adapter then reads that list directly, so changes to it appear once the adapter is
     * notified.
     */
    List<PdfModel.Datum> pdf_list = new ArrayList<>();

    public PdfAdapter(Context context,List<PdfModel.Datum> pdf_list,String fileBaseUrl,String thumbUrl) {
        this.context = context;
        this.pdf_list = pdf_list;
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
        // With an empty list getItemCount returns zero, so RecyclerView requests no rows and this
        // branch is not reached.
        if(pdf_list.size()!=0) {
            PdfModel.Datum datum = pdf_list.get(position);
            holder.tv_aware_tilte.setText(datum.getPdf_title());
            holder.tv_awre_date.setText(datum.getPdf_date());
            holder.tv_awre_description.setText(datum.getPdf_description());
            // This is plain concatenation with no separator added: a base of "B/" and a file of
            // "a.pdf" show "B/a.pdf". The base must therefore already end with whatever separator
            // the address needs.
            holder.tv_awre_url.setText(fileBaseUrl+datum.getPdf_file());
            // Every row loads the same thumbUrl rather than a per-item image. Picasso cancels any
            // earlier load still pending on a recycled ImageView before starting this one.
            Picasso.get().load(thumbUrl).into(holder.img_aware_icon);
        }
    }



    @Override
    public int getItemCount() {
        // The row count equals the list size, and an empty list gives zero rows.
        return pdf_list.size()==0?0:pdf_list.size();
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
