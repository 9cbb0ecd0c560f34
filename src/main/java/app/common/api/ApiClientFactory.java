/*
 * Builds a new Retrofit and OkHttp client on each getClient call. The interceptor reads the token
 * at request time, not at build time, so a sign-in or sign-out after the client is built still
 * applies to the next request.
 */
package app.common.api;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for MangaApi: OkHttp with the saved account's token on every
 * request, Gson for the bodies and RxJava 2 for the results, against AppConfig.BASE_URL.
 */
public class ApiClientFactory {

    private static final ApiClientFactory INSTANCE = new ApiClientFactory();

    public static ApiClientFactory getInstance() {
        return INSTANCE;
    }

    public Retrofit getClient() {
        // 15 seconds to connect and 30 seconds to read. A timeout fails the call, and that failure
        // reaches the subscriber as an Rx error.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = AccountUtils.getUserToken(Utils.getApp());
                    // When the stored token is empty, no token header is added and the request
                    // goes out without it.
                    if (!token.isEmpty()) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
