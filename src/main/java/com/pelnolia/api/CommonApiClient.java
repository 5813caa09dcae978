package com.pelnolia.api;

import android.content.Context;

/**
 * The client of the shared content calls (the training videos): the same server, no token.
 */
public class CommonApiClient {

    private final Context context;

    private CommonApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CommonApiClient get(Context context) {
        return new CommonApiClient(context);
    }

    public ApiService client() {
        return ApiClient.getInstance(context).getApiService();
    }
}
