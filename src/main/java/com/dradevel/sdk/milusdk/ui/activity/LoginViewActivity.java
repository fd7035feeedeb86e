/*
 * Login screen that prefills the earliest saved account from t_person and posts the trimmed
 * credentials. On success it stores the LoginInfo and username, fetches and stores the member
 * profile, records the account locally and opens ChooseTrumpetActivity. The two requests are
 * chained, and DataRequestUtil calls back only on code 0, so a failure at either step leaves this
 * screen open with a toast and saves nothing locally.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * 功能：登录
 */

public class LoginViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * NEW_TASK lets a non-activity context start it; CLEAR_TOP brings an existing instance forward
     * and closes activities above it.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, LoginViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private EditText ed_username, ed_password;
    private Button bt_login;
    /**
     * Opened in initView and kept for the activity's life; both the prefill and saveAccount use
     * it.
     */
    private SQLiteDatabase mDatabase;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_login"));
    }

    @Override
    public void initView() {
        // On first use this creates the table through DBHelper.onCreate.
        mDatabase = new DBHelper(this).getWritableDatabase();
        ed_username = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_username"));
        ed_password = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_password"));
        bt_login = (Button) findViewById(ResourceUtil.getId(mContext, "bt_login"));
        bt_login.setOnClickListener(this);
        //填入第一个账号
        Cursor cursor = mDatabase.rawQuery("select username, password from t_person order by number asc", null);
        // Ordering by number ascending picks the earliest-saved account; an empty table leaves
        // both fields blank.
        if (cursor.moveToFirst()) {
            ed_username.setText(cursor.getString(0));
            ed_password.setText(cursor.getString(1));
        }
        cursor.close();
    }

    @Override
    public void onClick(View v) {
        final String username = ed_username.getText().toString().trim();
        final String password = ed_password.getText().toString().trim();
        // Trimming happens before the empty check, so whitespace-only input counts as empty and
        // surrounding spaces are not sent.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        DataRequestUtil.getInstance(mContext).login("", username, password, new LoginfoCallBack() {
            @Override
            public void getCallBack(LoginInfo loginInfo) {
                //存储登陆信息
                SPUtils.setSharedObjectData(mContext, AppConstant.SP_KEY_LOGIN_INFO, loginInfo);
                //存储username
                SPUtils.setSharedStringData(mContext, AppConstant.SP_KEY_STRING_USERNAME, loginInfo.getUsername());
                // Runs only after login succeeded and its data was stored.
                DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                    @Override
                    public void getCallBack(MemberInfo memberInfo) {
                        //存储用户信息
                        SPUtils.setSharedObjectData(mContext, AppConstant.SP_KEY_MEMBER_INFO, memberInfo);
                        // The account reaches the local table only when both requests succeeded.
                        saveAccount(username, password);
                        startActivity(new Intent(mContext, ChooseTrumpetActivity.class));
                        finish();
                    }
                });
            }
        });
    }

    //保存账号：新账号取下一个编号，已有账号更新密码
    private void saveAccount(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        // update returns the count of changed rows; zero means the username is new, so it is
        // inserted instead. Example: with numbers 1 and 2 stored, a new account gets 3, and an
        // empty table gives ifnull(null, 0) + 1 = 1.
        if (mDatabase.update("t_person", values, "username = ?", new String[]{username}) == 0) {
            Cursor cursor = mDatabase.rawQuery("select ifnull(max(number), 0) + 1 from t_person", null);
            cursor.moveToFirst();
            values.put("username", username);
            values.put("number", cursor.getInt(0));
            cursor.close();
            mDatabase.insert("t_person", null, values);
        }
    }
}
