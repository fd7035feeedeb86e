/*
 * Wraps SPUtils reads so that missing values come back as empty strings or fresh empty objects.
 * Login state is derived from the token inside the stored LoginInfo JSON rather than a separate
 * flag, and clearData blanks four keys by writing empty strings.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dradevel.sdk.milusdk.bean.GeneralInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;

/**
 * 读取登陆后存储的数据；字符串不为 null（请求头不接受 null）
 */
public class DataUtil {

    /**
     * True when a non-empty token is stored; after clearData the login JSON is empty, which
     * getToken maps to an empty token.
     */
    public static boolean isLogin(Context context) {
        return !"".equals(getToken(context));
    }

    //清除登陆信息，通用设置保留
    public static void clearData(Context context) {
        SPUtils.setSharedStringData(context, AppConstant.SP_KEY_LOGIN_INFO, "");
        SPUtils.setSharedStringData(context, AppConstant.SP_KEY_MEMBER_INFO, "");
        SPUtils.setSharedStringData(context, AppConstant.SP_KEY_STRING_USERNAME, "");
        SPUtils.setSharedStringData(context, AppConstant.SP_KEY_STRING_ALTUSERNAME, "");
    }

    /**
     * getDeviceId may throw SecurityException without phone permission; that and any other
     * exception, like a null id, yield an empty string.
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, AppConstant.SP_KEY_STRING_USERNAME);
    }

    public static String getAltUsername(Context context) {
        return SPUtils.getSharedStringData(context, AppConstant.SP_KEY_STRING_ALTUSERNAME);
    }

    /**
     * Parses the LoginInfo JSON on every call; an empty stored string makes Gson return null,
     * which becomes an empty token.
     */
    public static String getToken(Context context) {
        LoginInfo loginInfo = SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_LOGIN_INFO, LoginInfo.class);
        return loginInfo == null || loginInfo.getToken() == null ? "" : loginInfo.getToken();
    }

    /**
     * Relies on getMemberInfo never returning null, so an uncached profile gives an empty phone.
     */
    public static String getphone(Context context) {
        String phone = getMemberInfo(context).getPhone();
        return phone == null ? "" : phone;
    }

    /**
     * A default MemberInfo has null alts and a null realNameAuthentication, so callers reading
     * those still need their own checks.
     */
    public static MemberInfo getMemberInfo(Context context) {
        MemberInfo memberInfo = SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_MEMBER_INFO, MemberInfo.class);
        return memberInfo == null ? new MemberInfo() : memberInfo;
    }

    /**
     * A default GeneralInfo has a null icon.
     */
    public static GeneralInfo getGeneral(Context context) {
        GeneralInfo generalInfo = SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_GETGENERAL, GeneralInfo.class);
        return generalInfo == null ? new GeneralInfo() : generalInfo;
    }
}
