/*
 * Shared preference keys, file paths and a page size shared across the SDK.
 */
package com.dradevel.sdk.milusdk.net;

public class AppConstant {

    /**
     * SharedPreferences KEY
     */
   /**
     * 存储登陆返回的参数   登陆返回对象
     */
    public static final String SP_KEY_GETAGENT_INFO = "sp_key_getagent_info";
    public static final String SP_KEY_GETGENERAL = "sp_key_getgeneral";
    /**
     * Written by MaiySDKManager after a quick login, together with SP_KEY_STRING_USERNAME.
     */
    public static final String SP_KEY_LOGIN_INFO = "sp_key_login_info";//sp_key_login_info
    /**
     * Holds the member info saved after login, only when the member request returns non-null.
     */
    public static final String SP_KEY_MEMBER_INFO = "sp_key_member_info";//sp_key_member_info

    /**
     * 存储username
     */
    public static final String SP_KEY_STRING_USERNAME = "sp_key_string_username";

    public static final String SP_KEY_STRING_ALTUSERNAME = "sp_key_string_altusername";


    /**
     * 存储用户名
     */
    public static final String SP_KEY_STRING_ALIAS = "sp_key_string_alias";


    /*
    存储注册服
     */
    public static final String SP_KEY_REGISTER_SERVER = "sp_key_register_server";

    /*
    开关
     */
    public static final String SP_KEY_KAIGUAN = "sp_key_kaiguan";


    /**
     * Concatenates to /data/data/com.dradevel.sdk.milusdk/.
     */
    public static final String DEFAULT_INTERNAL_PATH = "/data/data/"
            + "com.dradevel.sdk.milusdk" + "/";


    public static final String DEFAULT_EXTERNAL_PATH = "file:///sdcard/";

    /**
     * 文件存储路径
     */
    public static final String MAIN_PATH = "milusdk/";

    // 存放游戏首页相关内容zip
    public static final String HOME_PATH = "zip/";

    // 存放游戏图片
    public static final String IMAGE_PATH = "image/";

    // 游戏安装文件存放路径
    public static final String INSTALL_PATH = "app/";

    /**
     * Number of items per page for paged lists.
     */
    public static final int PAGE_SIZE = 20;

}
