/*
 * Keeps the timeouts and builds a new OkHttp client and Retrofit on every setRetrofit call, so the
 * setters affect only instances built after them.
 */
package cn.brilelix.partybuild.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import cn.brilelix.partybuild.util.Prefs_;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the backend; each request carries the kept token in the "token" header.
 */
public class RetrofitUtil {
    private final Prefs_ mPrefs;
    /**
     * Milliseconds; 15 seconds unless changed.
     */
    private long readTimeout = 15000;
    private long connectTimeout = 15000;

    public RetrofitUtil(Context context) {
        mPrefs = new Prefs_(context);
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public Retrofit setRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    // The token is read on each request, not when the client is built, so a newly
                    // stored token reaches clients made earlier.
                    Request request = chain.request().newBuilder().header("token", mPrefs.token().get()).build();
                    return chain.proceed(request);
                }).build();
        // Api returns ResponseBody, which Retrofit's built-in converter handles before Gson is
        // consulted.
        return new Retrofit.Builder().baseUrl(Constants.HOST_API).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
