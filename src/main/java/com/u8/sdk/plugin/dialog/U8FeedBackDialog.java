/*
 * Base dialog for the feedback screens; it cannot be dismissed with the back key or by touching
 * outside it. It remembers the view passed to setContentView, so setDialogWH can size the window
 * from that view's layout parameters. It also adds a findViewById overload that takes an id name
 * and resolves it in the app package. notifyMsg only writes the message to the debug log.
 */
package com.u8.sdk.plugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import org.json.JSONException;
import org.json.JSONObject;

public class U8FeedBackDialog extends Dialog {
    /**
     * dialog对应的view
     */
    private View rootView;

    private static final String TAG = "YingFeedBackDialog";

    /**
     * Created on the thread that builds the dialog and tied to that thread's Looper, so subclasses
     * can post work back to it.
     */
    protected Handler h = new Handler();

    /**
     * Only the two-argument constructor sets this field.
     */
    private Context context;

    public U8FeedBackDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public U8FeedBackDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only this View overload records rootView, and setDialogWH reads that field.
        rootView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置dialog布局的宽高
     */
    protected void setDialogWH() {
        Window window = getWindow();
        // These values may be exact pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants,
        // and Window.setLayout accepts either kind as is.
        int rootViewWidth = rootView.getLayoutParams().width;
        int rootViewHeight = rootView.getLayoutParams().height;
        window.setLayout(rootViewWidth, rootViewHeight);
    }

    protected void notifyMsg(JSONObject obj, String msg) throws JSONException {
        Log.d(TAG, "notifyMsg: " +msg);
    }

    /**
     * Lets subclasses find views by resource name rather than by generated R id, using the same
     * package lookup as the rest of the feedback UI.
     */
    public View findViewById(String id) {
        return super.findViewById(
                getContext().getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }
}
