package com.aldevel.news.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.aldevel.news.util.share.WeChatShare;

/**
 * WeChat delivers login and share replies to this class name. The reply goes to WeChatShare's
 * handler, which finishes this activity.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.bindActivity(this).handleIntent(getIntent(), WeChatShare.getEventHandler());
    }
}
