/*
 * Shows the current role's past feedback as a paged list, with pull-to-refresh, load-more, an
 * empty-state view and a button for writing new feedback. Role and server details are read once
 * from U8SPUtils in initView and sent with every list request. Each onResume clears the list and
 * asks for page 1, and refresh does the same, while load-more adds the next page. getFeedBackList
 * sends the request through U8FeedBackContact. Its callback parses the reply, fills the single
 * list shared with the adapter and picks the list or empty view through hasFeedBackList.
 */
package com.u8.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.adapter.U8FeedBackListAdapter;
import com.u8.sdk.plugin.base.U8ActivityManager;
import com.u8.sdk.plugin.base.U8BaseActivity;
import com.u8.sdk.plugin.bean.U8FeedBackBean;
import com.u8.sdk.plugin.net.HttpsRequest;
import com.u8.sdk.plugin.utils.U8SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class U8FeedBackListActivity extends U8BaseActivity implements View.OnClickListener {
    private static final String TAG = "u8-FeedBackList";

    private ImageView u8sdkFeedbackIvBack;
    private RecyclerView u8sdkFeedbackRecycler;
    private RelativeLayout u8sdkFeedbackRlNoContent;
    private ImageView u8sdkFeedbackIvNoContent;
    private Button u8sdkFeedbackBtnWrite;
    private TextView u8sdkFeedbackBtnWriteIcon;
    private SmartRefreshLayout u8sdkFeedbackSrlRefreshInfo;
    private ClassicsFooter u8sdkFeedbackSrlRefreshInfoFooter;
    private U8FeedBackListAdapter yingFeedBackListAdapter;
    /**
     * The same list object is handed to the adapter; replies are appended to it, and it is cleared
     * before each page-1 request.
     */
    private List<U8FeedBackBean.FeedBackList> feedBackBeans;
    /**
     * 1-based page number sent as current_page; refresh and resume reset it to 1, and load-more
     * raises it only after a full page.
     */
    private int current_page = 1;
    /**
     * Sent as page_size; the load-more check uses a literal 10 for the same page length.
     */
    private String page_size = "10";
    /**
     * Role and server details that U8FeedBackSDK.setUserExtraData stores, read back in initView.
     */
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private String vipLevel;
    private View u8sdk_feed_back_list_close_view;
    /**
     * Replaced in initView by the stored value.
     */
    private String register_time = "";
    private String amount = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is found by name at runtime; when it is missing, onCreate returns before
        // setContentView and initView, so every view field and feedBackBeans stay null.
        int layout = this.getResources().getIdentifier("u8sdk_activity_feed_back", "layout", getPackageName());

        if (layout == 0){
            return;
        }

        View view = View.inflate(this,layout,null);
        setContentView(view);

        initView();
    }

    private void initView() {
        feedBackBeans = new ArrayList<>();
        roleID = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_ID);
        roleLevel = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_LEVEL);
        roleName = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_NAME);
        serverID = U8SPUtils.getInstance().getString(U8SPUtils.SERVER_ID);
        serverName = U8SPUtils.getInstance().getString(U8SPUtils.SERVER_NAME);
        vipLevel = U8SPUtils.getInstance().getString(U8SPUtils.VIP_LEVEL);
        register_time = U8SPUtils.getInstance().getString(U8SPUtils.REGISTER_TIME);
        amount = U8SPUtils.getInstance().getString(U8SPUtils.AMOUNT);

        u8sdkFeedbackIvBack = findViewById(this.getResources().getIdentifier("u8sdk_feedback_iv_back", "id", getPackageName()));
        u8sdkFeedbackIvBack.setOnClickListener(this);
        u8sdkFeedbackRecycler = findViewById(this.getResources().getIdentifier("u8sdk_feedback_recycler", "id", getPackageName()));
        u8sdkFeedbackRlNoContent = findViewById(this.getResources().getIdentifier("u8sdk_feedback_rl_no_content", "id", getPackageName()));
        u8sdkFeedbackIvNoContent = findViewById(this.getResources().getIdentifier("u8sdk_feedback_iv_no_content", "id", getPackageName()));
        u8sdkFeedbackBtnWrite = findViewById(this.getResources().getIdentifier("u8sdk_feedback_btn_write", "id", getPackageName()));
        u8sdkFeedbackBtnWrite.setOnClickListener(this);
        u8sdkFeedbackBtnWriteIcon = findViewById(this.getResources().getIdentifier("u8sdk_feedback_btn_write_icon", "id", getPackageName()));
        u8sdkFeedbackSrlRefreshInfo = findViewById(this.getResources().getIdentifier("u8sdk_feedback_srl_refresh_info", "id", getPackageName()));
        u8sdkFeedbackSrlRefreshInfoFooter = findViewById(this.getResources().getIdentifier("u8sdk_feedback_srl_refresh_info_footer", "id", getPackageName()));
        u8sdk_feed_back_list_close_view = findViewById(this.getResources().getIdentifier("u8sdk_feed_back_list_close_view", "id", getPackageName()));
        u8sdk_feed_back_list_close_view.setOnClickListener(this);


        // Starts in the empty state; the list views appear only once a reply adds items.
        hasFeedBackList(false);

        // The adapter gets feedBackBeans, the same list that getFeedBackList later clears and
        // fills.
        yingFeedBackListAdapter = new U8FeedBackListAdapter(U8FeedBackListActivity.this, feedBackBeans);
        u8sdkFeedbackRecycler.setLayoutManager(new LinearLayoutManager(U8FeedBackListActivity.this, LinearLayoutManager.VERTICAL, false));
        u8sdkFeedbackRecycler.setAdapter(yingFeedBackListAdapter);

        //刷新和加载功能
        u8sdkFeedbackSrlRefreshInfo.setEnableFooterFollowWhenNoMoreData(true);
        u8sdkFeedbackSrlRefreshInfo.setEnableRefresh(true);
        u8sdkFeedbackSrlRefreshInfo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d("Ying-FeedBackList", "onRefresh: ");

                // Refresh restarts paging from page 1.
                current_page = 1;
                getFeedBackList(String.valueOf(current_page), true);
            }
        });

        u8sdkFeedbackSrlRefreshInfo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("Ying-FeedBackList", "onLoadMore: ");
                // Moves on only when the loaded pages are full. With 10 items on page 1, 10 >= 1 *
                // 10, so page 2 is requested. With 7 items the page stays 1 and is fetched again,
                // and the size-versus-total check in the callback then ends loading.
                if (feedBackBeans.size() >= current_page * 10) {
                    current_page++;
                }
                getFeedBackList(String.valueOf(current_page), false);
            }
        });
    }

    /**
     * With content, shows the refresh layout and recycler and hides the empty view and the
     * write-button icon; without content it does the reverse, which also hides the refresh layout.
     */
    private void hasFeedBackList(boolean hasContent) {
        if (hasContent) {
            u8sdkFeedbackSrlRefreshInfo.setVisibility(View.VISIBLE);
            u8sdkFeedbackRecycler.setVisibility(View.VISIBLE);
            u8sdkFeedbackRlNoContent.setVisibility(View.GONE);
            u8sdkFeedbackBtnWriteIcon.setVisibility(View.GONE);
        } else {
            u8sdkFeedbackRecycler.setVisibility(View.GONE);
            u8sdkFeedbackSrlRefreshInfo.setVisibility(View.GONE);
            u8sdkFeedbackRlNoContent.setVisibility(View.VISIBLE);
            u8sdkFeedbackBtnWriteIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every onResume, so coming back from the submit screen reloads page 1 from scratch.
     */
    private void initData() {
        // Without the layout, initView never ran and there is nothing to load into.
        if (feedBackBeans == null) {
            return;
        }
        feedBackBeans.clear();
        current_page = 1;
        getFeedBackList(String.valueOf(current_page), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Ying-FeedBackList", "onResume ");
        initData();
    }

    @Override
    public void onClick(View v) {
        // The close view finishes every activity tracked by U8ActivityManager, not only this one.
        if (v.getId() == u8sdkFeedbackIvBack.getId()) {
            finish();
        } else if (v.getId() == u8sdkFeedbackBtnWrite.getId()) {
            Intent intent = new Intent(U8FeedBackListActivity.this, U8FeedBackSubmitActivity.class);
            startActivity(intent);
        } else if (v.getId() == u8sdk_feed_back_list_close_view.getId()) {
            U8ActivityManager.getInstance().finishAllActivity();
        }
    }

    /**
     * current_page is a string here and shadows the int field, which this method never changes.
     * When showLoading is true, the list is emptied first, and the adapter told, so the response
     * replaces it instead of being appended; the refresh finishes when the response arrives.
     */
    private void getFeedBackList(String current_page, final boolean showLoading) {
        if (showLoading) {
            if (feedBackBeans != null) {
                feedBackBeans.clear();
                yingFeedBackListAdapter.notifyDataSetChanged();
            }
        }

        // Apart from the ids and paging, every value comes from the fields loaded in initView;
        // account is always sent empty.
        Map params = new HashMap<>();
        params.put("app_id", "" + U8SDK.getInstance().getAppID());
        params.put("channel_id", "" + U8SDK.getInstance().getCurrChannel());
        params.put("open_id", U8SDK.getInstance().getSDKUserID());
        params.put("current_page", current_page);
        params.put("page_size", page_size);
        params.put("os_type", "Android");
        params.put("role_id", roleID);
        params.put("level", roleLevel);
        params.put("role_name", roleName);
        params.put("zone_id", serverID);
        params.put("zone_name", serverName);
        params.put("account", "");
        params.put("sdk_version", U8SDK.getInstance().getSDKVersionCode());
        params.put("vip_level", vipLevel);
        params.put("register_time", register_time);
        params.put("amount", amount);
        U8FeedBackContact.feedbackList(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Log.d(TAG, "feedbackList onSuccess data: " + obj);
                // The refresh spinner is stopped only for page-1 calls; load-more is finished
                // further down.
                if (showLoading) {
                    u8sdkFeedbackSrlRefreshInfo.finishRefresh();
                }
                try {
                    // The reply must be JSON whose data member holds the U8FeedBackBean; a
                    // JSONException is only printed.
                    JSONObject jsonObject = new JSONObject((String) obj);
                    U8FeedBackBean yingFeedBackBean = new Gson().fromJson(jsonObject.getString("data"),
                            U8FeedBackBean.class);
                    // This check runs before the new page is added. Once the list already holds
                    // total items, the footer switches to no-more-data and nothing is appended. On
                    // a refresh the list is empty, so only a total of 0 takes this path, and it
                    // returns without changing the list or empty views.
                    if (feedBackBeans.size() >= Integer.valueOf(yingFeedBackBean.getTotal())) {
                        u8sdkFeedbackSrlRefreshInfoFooter.setFinishDuration(500);
                        u8sdkFeedbackSrlRefreshInfo.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    // A reply with no list adds nothing; if the list is still empty after that,
                    // the empty state is shown.
                    if (yingFeedBackBean.getList() != null) {
                        feedBackBeans.addAll(yingFeedBackBean.getList());
                    }
                    if (feedBackBeans.size() <= 0) {
                        hasFeedBackList(false);
                    } else {
                        hasFeedBackList(true);
                        yingFeedBackListAdapter.setList(feedBackBeans);
                        u8sdkFeedbackSrlRefreshInfo.finishLoadMore();
                        yingFeedBackListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                Log.d(TAG, "feedbackList onFail: " + error);
                if (showLoading) {
                    u8sdkFeedbackSrlRefreshInfo.finishRefresh();
                }
                // Any failure shows the empty state, including a load-more failure when items were
                // already loaded.
                hasFeedBackList(false);
            }
        });
    }

}
