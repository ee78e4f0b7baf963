package com.u8.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.u8.sdk.IFeedBack;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8FeedBackSDK;

/**
 * Stand-in for a game: only the host's part. It sets up the host SDK, creates the feedback
 * plugin, hands it the player's role and opens feedback from its button.
 */
public class ExampleGameActivity extends Activity {
    public Button feedBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U8SDK.getInstance().init(this, 10001, 1, "player-1");
        final IFeedBack feedBack = new U8FeedBackSDK(this);
        feedBack.setUserExtraData(new UserExtraData("1001", "35", "小明", 1, "一区", "3", "2026-11-01", "68"));
        feedBackButton = new Button(this);
        feedBackButton.setText("反馈");
        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBack.showFeedBack(ExampleGameActivity.this);
            }
        });
        setContentView(feedBackButton);
    }
}
