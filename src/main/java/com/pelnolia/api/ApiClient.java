/*
 * Keeps one shared client for the school's server and builds the Retrofit ApiService lazily.
 * getInstance stores the application context, which getApiService uses to read the base address
 * from PrefsHelper on each call. The service is rebuilt whenever that address differs from the one
 * it was built with, so a change in settings takes effect on the next request, and reset forces a
 * rebuild after logout. Replies are delivered on the main thread.
 */
package com.pelnolia.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.pelnolia.utils.PrefsHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one client of the school's server, at the address the settings give.
 */
public class ApiClient {

    private static ApiClient instance;

    /**
     * The application context, replaced on each getInstance, so the static instance does not keep
     * an Activity alive.
     */
    private Context context;
    private ApiService apiService;
    private String baseUrl;

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null)
            instance = new ApiClient();
        // Set on every call, not only the first, because getApiService needs a context and may be
        // reached before any other setup.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized ApiService getApiService() {
        String url = PrefsHelper.getBaseUrl(context);
        // url must not be null or equals throws; Retrofit also requires it to end in "/", or
        // baseUrl throws IllegalArgumentException.
        if (apiService == null || !url.equals(baseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // callbackExecutor posts onResponse and onFailure to the main looper, so callbacks may
            // touch views directly. Scalars comes first, so String replies are taken raw and
            // JsonObject replies fall through to Gson.
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build()
                    .create(ApiService.class);
            // Recorded only after a successful build, so a failed build is retried on the next
            // call.
            baseUrl = url;
        }
        return apiService;
    }

    /** Forgets the client, so that the next call starts afresh (after a logout). */
    public synchronized void reset() {
        apiService = null;
        baseUrl = null;
    }
}
