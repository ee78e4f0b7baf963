/*
 * Shows official replies to a feedback question as a list of text rows in a RecyclerView. A caller
 * builds it with a Context and then passes the answers through setList. Each row is inflated from
 * a layout looked up by name at run time, and its one TextView shows the answer content after a
 * fixed label.
 */
package com.u8.sdk.plugin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u8.sdk.plugin.bean.U8FeedBackInfoBean;

import java.util.ArrayList;
import java.util.List;

public class U8FeedBackAnswerAdapter extends RecyclerView.Adapter<U8FeedBackAnswerAdapter.YingFeedBackViewHolder> {
    private Context context;

    public U8FeedBackAnswerAdapter(Context context) {
        this.context = context;
    }
    /**
     * Starts empty, so getItemCount returns zero until setList supplies answers.
     */
    private List<U8FeedBackInfoBean.AnswerBean> answerBeans = new ArrayList<>();

    @Override
    public U8FeedBackAnswerAdapter.YingFeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is found by name in the app's package, so the host app must ship a layout
        // with exactly this name.
        int resId = context.getResources().getIdentifier("u8sdk_adapter_feed_back_answer_list_item","layout",context.getPackageName());
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new YingFeedBackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(U8FeedBackAnswerAdapter.YingFeedBackViewHolder holder, int position) {
        String content = answerBeans.get(position).getContent();
        // The label means "Official reply:" and always comes before the content; a null content is
        // shown as the text "null".
        holder.textView.setText("官方回复："+content);

    }

    @Override
    public int getItemCount() {
        return answerBeans.size();
    }

    public void setList(List<U8FeedBackInfoBean.AnswerBean> answerBeans) {
        // Keeps the caller's list by reference instead of copying it.
        this.answerBeans = answerBeans;
    }

    class YingFeedBackViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public YingFeedBackViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(context.getResources().getIdentifier("u8sdk_tv_feedback_answer", "id", context.getPackageName()));
        }
    }
}
