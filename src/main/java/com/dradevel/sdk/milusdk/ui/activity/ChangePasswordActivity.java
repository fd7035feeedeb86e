/*
 * Lets the user change the account password. It has three fields: old password, new password and
 * new password again. Each field has an eye toggle that switches it between masked and plain text.
 * Submit checks that all three are filled and that the two new entries match, then sends the old
 * password and the confirmed new one through DataRequestUtil.setPassword. Only when that callback
 * fires does it write the new password into the local SQLite table t_person for the current user
 * name, close the screen and show a toast. The writable database is opened in initView and held
 * for updateData.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * 功能：修改密码
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * NEW_TASK permits a non-activity context; CLEAR_TOP reuses an existing instance.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private LinearLayout back_img;
    private RelativeLayout rl_eye1, rl_eye2, rl_eye3;
    private ImageView iv_eye1, iv_eye2, iv_eye3;
    private Button denglu;


    private EditText ed_verification, ed_mima, ed_pass_sure;
    private MaiySDKManager miluSDKManager;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this, "activity_changpass"));
    }

    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        // Opened here and kept in fields because the asynchronous password callback later writes
        // through mDatabase.
        mHelper = new DBHelper(this);
        mDatabase = mHelper.getWritableDatabase();
        back_img = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "back_img"));
        denglu = (Button) findViewById(ResourceUtil.getId(mContext, "denglu"));
        ed_verification = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_verification"));
        ed_mima = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_mima"));
        ed_pass_sure = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_pass_sure"));
        rl_eye1 = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_eye1"));
        rl_eye2 = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_eye2"));
        rl_eye3 = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_eye3"));
        iv_eye1 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_eye1"));
        iv_eye2 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_eye2"));
        iv_eye3 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_eye3"));
        // The text fields are also routed to onClick, but no branch handles them, so those clicks
        // do nothing.
        ed_verification.setOnClickListener(this);
        ed_mima.setOnClickListener(this);
        ed_pass_sure.setOnClickListener(this);
        back_img.setOnClickListener(this);
        denglu.setOnClickListener(this);
        rl_eye1.setOnClickListener(this);
        rl_eye2.setOnClickListener(this);
        rl_eye3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==rl_eye1.getId()){                              //第一个  旧密码
            // The match must be exact, so any other input type, including plain text, takes the
            // else branch and becomes masked. Example: a masked field turns into plain text and
            // shows the "see" icon; tapping again masks it and shows "notsee".
            if( ed_verification.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                iv_eye1.setBackgroundResource(ResourceUtil.getMipmapId(mContext,"see"));
                ed_verification.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                iv_eye1.setBackgroundResource(ResourceUtil.getMipmapId(mContext,"notsee"));
                ed_verification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor back after the last character once the input type has changed.
            ed_verification.setSelection(ed_verification.getText().toString().length());
        }else if(v.getId()==rl_eye2.getId()){                  //第二个   新密码
            if( ed_mima.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                iv_eye2.setBackgroundResource(ResourceUtil.getMipmapId(mContext,"see"));
                ed_mima.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                iv_eye2.setBackgroundResource(ResourceUtil.getMipmapId(mContext,"notsee"));
                ed_mima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            ed_mima.setSelection(ed_mima.getText().toString().length());
        }else if(v.getId()==rl_eye3.getId()){                     //第三个    新密码再次输入
            if( ed_pass_sure.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                iv_eye3.setBackgroundResource(ResourceUtil.getMipmapId(mContext,"see"));
                ed_pass_sure.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                iv_eye3.setBackgroundResource(ResourceUtil.getMipmapId(mContext,"notsee"));
                ed_pass_sure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            ed_pass_sure.setSelection(ed_pass_sure.getText().toString().length());
        }else if(v.getId()==back_img.getId()){
            finish();
        }else if(v.getId()==denglu.getId()){
            // Kept in fields rather than locals because the callback reads ed_pass_sure_str later;
            // a second tap before it fires replaces the values.
            ed_verification_str=ed_verification.getText().toString().trim();
            ed_mima_str=ed_mima.getText().toString().trim();
            ed_pass_sure_str=ed_pass_sure.getText().toString().trim();
            // Fields are checked in the order old, new, confirm, and only the first empty one gets
            // a toast; the equals check is covered by isEmpty.
            if(!"".equals(ed_verification_str)&&!TextUtils.isEmpty(ed_verification_str)){
                if(!"".equals(ed_mima_str)&&!TextUtils.isEmpty(ed_mima_str)){
                    if(!"".equals(ed_pass_sure_str)&&!TextUtils.isEmpty(ed_pass_sure_str)){
                        // Both new entries are trimmed before comparing, so values that differ
                        // only in surrounding spaces count as equal.
                        if(!ed_mima_str.equals(ed_pass_sure_str)){
                            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        }else{
                            // The local row changes only after the request's callback, so a
                            // request that never calls back leaves the stored password and the
                            // screen as they were.
                            DataRequestUtil.getInstance(mContext).setPassword(ed_verification_str, ed_pass_sure_str, new CeateAltCallBacks() {
                                @Override
                                public void getCallBack() {
                                    updateData(ed_pass_sure_str, DataUtil.getUserName(mContext));
                                }
                            });
                        }
                    }else{
                        Toast.makeText(mContext, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(mContext, "请输入旧密码！", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Removes the floating window of the current state type while this screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        miluSDKManager.removeFloat(miluSDKManager.getStateType());
    }
    private String ed_verification_str,ed_mima_str,ed_pass_sure_str;
    private DBHelper mHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Sets the password column on every t_person row whose username equals userName. The update
     * count is ignored, so even when no row matches, the screen still closes and shows the success
     * toast.
     */
    private void updateData(String password,String userName) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        String where = "username" + " = ?";
        mDatabase.update("t_person", values, where, new String[] { userName });
        finish();
        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
    }

}
