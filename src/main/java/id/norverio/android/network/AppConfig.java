/*
 * Holds one mutable base URL and builds a Retrofit with a Gson converter from it each time
 * getRetrofit is called.
 */
package id.norverio.android.network;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * getRetrofit reads this on every call, so a change only reaches Retrofit instances built
     * afterwards.
     */
    private static String BASE_URL="http://api.example/";

    private AppConfig() {
    }

    public final String getBASE_URL() {
        return BASE_URL;
    }

    public final Retrofit getRetrofit() {
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n            .b…e())\n            .build()");
        return retrofit;
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so a new value needs the
     * trailing slash.
     */
    public final void setBASE_URL(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "<set-?>");
        BASE_URL = baseUrl;
    }
}
