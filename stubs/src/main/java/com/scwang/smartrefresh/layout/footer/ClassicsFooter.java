package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's footer: a line of text under the content that tells
 * whether more can be loaded.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoMoreData(false);
    }

    /**
     * The stand-in draws no animation, so it has no finishing time to keep.
     */
    public void setFinishDuration(int delayed) {
    }

    public void setNoMoreData(boolean noMoreData) {
        // Only the text changes in this stub; the library's footer also hides or shows its arrow.
        setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }
}
