/*
 * Fills a RecyclerView with one image row per URL for the feedback detail view. The caller builds
 * it with a Context and supplies URLs through setList. Rows are inflated from a layout found by
 * name at run time. Binding passes the URL at each position to Glide, which loads it into the
 * row's ImageView.
 */
package com.u8.sdk.plugin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class U8FeedBackDetailAdapter extends RecyclerView.Adapter<U8FeedBackDetailAdapter.U8FeedBackViewHolder> {
    private Context context;

    public U8FeedBackDetailAdapter(Context context) {
        this.context = context;
    }
    /**
     * Empty by default, so no rows appear until setList supplies URLs.
     */
    private List<String> imgUrls = new ArrayList<>();

    @Override
    public U8FeedBackDetailAdapter.U8FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = context.getResources().getIdentifier("u8sdk_adapter_feed_back_detail_img_item","layout",context.getPackageName());
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new U8FeedBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(U8FeedBackDetailAdapter.U8FeedBackViewHolder holder, int position) {
        String url = imgUrls.get(position);
        // Glide.with ties the image load to this adapter's Context, and into replaces whatever the
        // recycled ImageView showed before.
        Glide.with(context).load(url).into(holder.feedbackImg);
    }

    @Override
    public int getItemCount() {
        return imgUrls.size();
    }

    public void setList(List<String> imgUrls) {
        // Stores the given list itself, so later changes the caller makes to that list show up on
        // the next bind.
        this.imgUrls = imgUrls;
    }

    class U8FeedBackViewHolder extends RecyclerView.ViewHolder {
        ImageView feedbackImg;
        public U8FeedBackViewHolder(View itemView) {
            super(itemView);
            feedbackImg = itemView.findViewById(context.getResources().getIdentifier("u8sdk_feedback_detail_item_iv", "id", context.getPackageName()));
        }
    }
}
