/*
 * Lists the alternate account names from the cached MemberInfo. Tapping one stores it under the
 * alternate-name key, calls FloatViewImpl.getInstance, reports success to the static login
 * listener and closes. LoginViewActivity starts this screen after saving the member profile, so
 * the list reflects that fetch.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * 功能：选择小号
 */

public class ChooseTrumpetActivity extends BaseActivity {

    /**
     * Static so the caller can set it before the activity starts; if it is unset, the pick is
     * still stored but no listener is told.
     */
    public static OnLoginListener loginlistener;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_choose_trumpet"));
    }

    @Override
    public void initView() {
        // Read once and captured as final, so the click handler indexes the same list the adapter
        // shows.
        final List<String> alts = DataUtil.getMemberInfo(mContext).getAlts();
        ListView lv_alts = (ListView) findViewById(ResourceUtil.getId(mContext, "lv_alts"));
        lv_alts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, alts));
        lv_alts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String alt = alts.get(position);
                //存储小号
                SPUtils.setSharedStringData(mContext, AppConstant.SP_KEY_STRING_ALTUSERNAME, alt);
                //创建悬浮框
                FloatViewImpl.getInstance(mContext);
                if (loginlistener != null) {
                    // The username and token come from preferences that LoginViewActivity wrote
                    // before opening this screen.
                    loginlistener.loginSuccess(new LogincallBack(DataUtil.getUserName(mContext), alt, DataUtil.getToken(mContext)));
                }
                finish();
            }
        });
    }
}
