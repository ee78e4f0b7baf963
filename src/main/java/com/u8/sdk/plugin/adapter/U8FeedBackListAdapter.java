/*
 * Lists the user's feedback questions, one row each with its creation time and content, and opens
 * the detail screen when a row is tapped. The list arrives in the constructor and can be replaced
 * through setList. Binding fills the two text views and attaches a click handler. That handler
 * starts U8FeedBackDetailActivity and passes the question's id as the "question_id" extra. Binding
 * also picks the row background from the unread flag. All layout, view and drawable resources are
 * looked up by name in the host package.
 */
package com.u8.sdk.plugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u8.sdk.plugin.U8FeedBackDetailActivity;
import com.u8.sdk.plugin.bean.U8FeedBackBean;

import java.util.List;

public class U8FeedBackListAdapter extends RecyclerView.Adapter<U8FeedBackListAdapter.YingFeedBackViewHolder> {

    private Context context;

    /**
     * A list is needed here because getItemCount calls size on it. A null list fails as soon as
     * the RecyclerView asks for the count.
     */
    public U8FeedBackListAdapter(Context context, List<U8FeedBackBean.FeedBackList> feedBacks) {
        this.context = context;
        this.feedBacks = feedBacks;
    }

    private List<U8FeedBackBean.FeedBackList> feedBacks;

    @Override
    public YingFeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = context.getResources().getIdentifier("u8sdk_adapter_feed_back_list_item","layout",context.getPackageName());
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new YingFeedBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YingFeedBackViewHolder holder, int position) {
        holder.time.setText(feedBacks.get(position).getCreated_at());
        holder.desc.setText(feedBacks.get(position).getContent());
        // Each bind sets a new listener, which replaces the one left over from the row's previous
        // position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, U8FeedBackDetailActivity.class);
                // The list is read when the click happens, not when the row was bound. If setList
                // has swapped the list in between, the id comes from the same position in the new
                // list.
                intent.putExtra("question_id",feedBacks.get(position).getId());
                context.startActivity(intent);
            }
        });
        // A has_unread of 0 selects u8sdk_feed_back_desc_bg_style; any other value, such as 1,
        // selects u8sdk_feed_back_desc_read_bg_style.
        if(feedBacks.get(position).getHas_unread() == 0){
            holder.contentLayout.setBackgroundResource(context.getResources().getIdentifier("u8sdk_feed_back_desc_bg_style", "drawable", context.getPackageName()));
        }else {
            holder.contentLayout.setBackgroundResource(context.getResources().getIdentifier("u8sdk_feed_back_desc_read_bg_style", "drawable", context.getPackageName()));
        }
    }

    public void setList(List<U8FeedBackBean.FeedBackList> list) {
        // Replaces only the list reference. Rows already on screen keep their bound text until
        // they are bound again.
        this.feedBacks = list;
    }

    @Override
    public int getItemCount() {
        return feedBacks.size();
    }

    class YingFeedBackViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView desc;
        LinearLayout item;
        LinearLayout contentLayout;

        public YingFeedBackViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(context.getResources().getIdentifier("u8sdk_tv_feedback_time", "id", context.getPackageName()));
            desc = itemView.findViewById(context.getResources().getIdentifier("u8sdk_tv_feedback_desc", "id", context.getPackageName()));
            item = itemView.findViewById(context.getResources().getIdentifier("u8sdk_feedback_ll_item", "id", context.getPackageName()));
            contentLayout = itemView.findViewById(context.getResources().getIdentifier("u8sdk_feed_back_list_content_ll", "id", context.getPackageName()));
        }
    }
}
