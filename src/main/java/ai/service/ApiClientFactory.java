/*
 * Builds a Retrofit instance for variant 0, with the base URL read from a system property, Gson
 * for JSON bodies, and an OkHttp client that has long timeouts and an ApiInterceptor. Other
 * variants yield null. Each invoke call builds a new Retrofit and a new client, and nothing is
 * cached between calls.
 */
package ai.service;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientFactory implements Function0 {
    // 0 builds the DeepSeek API client; no other variant is used
    public final int variant;

    public ApiClientFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Retrofit.Builder builder = new Retrofit.Builder();
                // The code's own host is the default; the setting points it at another server.
                builder.baseUrl(System.getProperty("coneplayer.deepseek.url", "https://api.deepseek.com/"));
                Gson gson = new Gson();
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Connecting may take up to 150 seconds, and reads and writes up to 300 seconds
                // each. The interceptor runs on every request made through this client.
                OkHttpClient client = builder2.connectTimeout(150L, timeUnit).readTimeout(300L, timeUnit).writeTimeout(300L, timeUnit).addInterceptor(new ApiInterceptor()).build();
                Objects.requireNonNull(client, "client == null");
                builder.client(client);
                return builder.build();
            default:
                // Any variant other than 0 returns null, so a caller that casts the result to
                // Retrofit gets null rather than an exception.
                return null;
        }
    }
}
