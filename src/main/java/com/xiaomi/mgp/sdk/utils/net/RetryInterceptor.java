package com.xiaomi.mgp.sdk.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request whose answer is not successful, up to three tries in all.
 */
public class RetryInterceptor implements Interceptor {

    private static final int MAX_TRY_COUNT = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 1;
        // A non-2xx answer is retried at most twice more. An IOException from proceed ends the
        // loop and is thrown.
        while (!response.isSuccessful() && tryCount < MAX_TRY_COUNT) {
            tryCount++;
            // The unused answer is closed before the next try so its connection is released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
