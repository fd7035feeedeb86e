/*
 * Builds one lazily created Retrofit service whose OkHttp client adds device, app and session
 * headers to each request and rewrites cache headers based on network state. init must run first
 * to store the application Context, because the constructor and both interceptors read mContext.
 * getDefault keeps the single Api in a SparseArray under key 0 and returns its ApiService, and
 * getCacheControl gives callers a Cache-Control value that matches the current connectivity.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * 30 * 1000 = 30000 ms, so 30 seconds each for connect and read.
     */
    public static final int CONNECT_TIME_OUT = 30 * 1000;
    public static final int READ_TIME_OUT = 30 * 1000;
    public static Context mContext;
    public Retrofit retrofit;

    /**
     * Only key 0 is used, so this holds at most one Api.
     */
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(1);//用来存放retrofit的集合

    public ApiService apiService;
    /**
     * 60*60*24*365 = 31,536,000 seconds (365 days), so cached replies can be served offline for up
     * to that long.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 365;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;


    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Added as both an application and a network interceptor; the network pass runs only when a
     * request really goes to the network.
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            // When offline, a request with no Cache-Control of its own is forced to the network
            // and one with a directive is forced to the cache.
            if (!NetWorkUtils.isNetConnected(mContext)) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }

            Response originalResponse = chain.proceed(request);
            if (NetWorkUtils.isNetConnected(mContext)) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    //构造方法私有化
    private Api() {
        // mContext must already be set by init, or getCacheDir throws a NullPointerException.
        File cacheFile = new File(mContext.getCacheDir(), "cache");
        // 1024*1024*100 = 104,857,600 bytes, a 100 MB disk cache.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        //拦截器

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // Header values are read on each request, so a token or username saved after login
                // is sent on the next call without rebuilding the client.
                Request request = chain.request().newBuilder()
                        .addHeader("device-name",DeviceUtil.getPhoneBrand()+" "+DeviceUtil.getPhoneModel())
                        .addHeader("device-imei",DataUtil.getIMEI(mContext))
                        .addHeader("os-name", "android")
                        .addHeader("sdk-container", "android")
                        .addHeader("app-id",Util.getAppId(mContext))
                        .addHeader("sdk-version", DeviceUtil.getVersion(mContext))
                        .addHeader("game-id", DeviceUtil.getGameId(mContext))
                        .addHeader("game-version", String.valueOf(Util.getVersionCode(mContext,mContext.getPackageName())))
                        .addHeader("agent", Util.getChannel(mContext))
                        .addHeader("username",DataUtil.getUserName(mContext))
                        .addHeader("alt-username", DataUtil.getAltUsername(mContext))
                        .addHeader("token",DataUtil.getToken(mContext))
                        .build();
                return chain.proceed(request);
            }
        };

        //设置请求拦截
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(headerInterceptor)
                .cache(cache)
                .build();

        // Dates are parsed in the given ISO-like pattern, and null fields are written out rather
        // than omitted.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();


        retrofit = new Retrofit.Builder().client(okHttpClient) //设置请求okhttp
                .addConverterFactory(GsonConverterFactory.create(gson))//设置Gson转换json格式
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//Rxjava适配
                .baseUrl(getBaseUrl())//设置baseUrl
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    //服务器地址：系统属性 sdk.base.url，默认为正式地址
    public static String getBaseUrl() {
        // The base URL comes from the sdk.base.url system property, with a built-in default;
        // Retrofit requires it to end with a slash.
        return System.getProperty("sdk.base.url", "https://sdk.gamehost.example/");
    }

    //获取对应的ApiService
    public static ApiService getDefault() {
        // First call builds the Api and stores it; later calls reuse the same client and cache.
        Api retrofitManager = sRetrofitManager.get(0);
        if (null == retrofitManager) {
            retrofitManager = new Api();
            sRetrofitManager.put(0, retrofitManager);
        }
        return retrofitManager.apiService;
    }


    /**
     * 根据网络状况获取缓存的策略
     */
    public static String getCacheControl() {
        // Connected gives max-age=0; offline gives only-if-cached with max-stale=31536000.
        return NetWorkUtils.isNetConnected(mContext) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }
}
