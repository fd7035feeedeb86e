/*
 * Retrofit interface for the SDK server; each method returns an RxJava 1 Observable of
 * BaseResponse, which DataRequestUtil subscribes to on the io scheduler. Methods marked
 * FormUrlEncoded send url-encoded fields named as in their Field annotations. Paths are relative
 * to the base URL configured where Retrofit is built.
 */
package com.dradevel.sdk.milusdk.net;

import com.dradevel.sdk.milusdk.bean.BaseResponse;
import com.dradevel.sdk.milusdk.bean.GeneralInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * SDK 服务器接口
 */
public interface ApiService {

    /**
     * Cache-Control goes out as a request header, so the caller chooses the caching;
     * DataRequestUtil passes Api.getCacheControl().
     */
    @GET("general")
    Observable<BaseResponse<GeneralInfo>> getGeneral(@Header("Cache-Control") String cacheControl);

    /**
     * All three fields are sent on every call, even when empty; LoginViewActivity passes an empty
     * phone.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<LoginInfo>> login(@Field("phone") String phone, @Field("username") String username, @Field("password") String password);

    /**
     * Takes no fields, so the request carries nothing from the caller beyond what the client adds.
     */
    @POST("member")
    Observable<BaseResponse<MemberInfo>> getMemberInfo();

    @FormUrlEncoded
    @POST("report")
    Observable<BaseResponse<Object>> getReport(@Field("roleid") String roleId, @Field("rolename") String roleName, @Field("rolelevel") String roleLevel, @Field("zoneid") String zoneId, @Field("zonename") String zoneName);

    @FormUrlEncoded
    @POST("code")
    Observable<BaseResponse<Object>> getVerifyCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("phone/bind")
    Observable<BaseResponse<Object>> setPhone(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("phone/unbind")
    Observable<BaseResponse<Object>> unsetPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Replies with the updated MemberInfo, which DataRequestUtil hands to a MemberInfoCallBack.
     */
    @FormUrlEncoded
    @POST("certification")
    Observable<BaseResponse<MemberInfo>> certification(@Field("name") String name, @Field("id") String id);

    @FormUrlEncoded
    @POST("password")
    Observable<BaseResponse<Object>> setPassword(@Field("oldpassword") String oldPassword, @Field("newpassword") String newPassword);
}
