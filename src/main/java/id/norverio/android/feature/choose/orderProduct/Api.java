/*
 * Builds the Retrofit service for Endpoint against AppConfig's base URL, with Gson conversion,
 * results delivered through the main looper, basic request logging and fixed connect, read and
 * write timeouts. INSTANCE is the single entry point, and each request site calls client() to get
 * a service.
 */
package id.norverio.android.feature.choose.orderProduct;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.network.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Api{
    public static final Api INSTANCE = new Api();

    private Api() {}

    /**
     * Every call builds a new Retrofit and a new OkHttpClient, because nothing is cached on
     * INSTANCE. Timeouts are 10 seconds to connect and 30 seconds each for reads and writes.
     */
    public final Endpoint client() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.INSTANCE.getBASE_URL())
                .addConverterFactory(GsonConverterFactory.create())
                // Answers on the main thread, as Retrofit does on a device, wherever it runs.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build())
                .build();
        Endpoint create = retrofit.create(Endpoint.class);
        // This throws if create returned null. The message text only labels the expression in the
        // error.
        Intrinsics.checkNotNullExpressionValue(create, "Builder().baseUrl(BuildC\u2026ate(Endpoint::class.java)");
        return create;
    }
}
