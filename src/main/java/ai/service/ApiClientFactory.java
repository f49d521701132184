package ai.service;

import O6.ValueHolder;

import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import m.ServiceRegistry;

import okhttp3.OkHttpClient;

import v8.D_2;

public final class ApiClientFactory implements Function0 {
    // 0 builds the DeepSeek API client, any other value the default holder
    public final int variant;

    public ApiClientFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                D_2.b_2 builder = new D_2.b_2();
                builder.a("https://api.deepseek.com/");
                Gson gson = new Gson();
                w8.a_2 gsonConverter = new w8.a_2(gson);
                List list = builder.c;
                list.add(gsonConverter);
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Connect may wait 150 seconds, while reads and writes may each wait 300 seconds.
                // Every request on this client also passes through ApiInterceptor.
                OkHttpClient client = builder2.connectTimeout(150L, timeUnit).readTimeout(300L, timeUnit).writeTimeout(300L, timeUnit).addInterceptor(new ApiInterceptor()).build();
                // Fails fast with the message "client == null" before the client is stored in the
                // builder.
                Objects.requireNonNull(client, "client == null");
                builder.a = client;
                return builder.b();
            default:
                return new ValueHolder<>(ServiceRegistry.State.Initial.INSTANCE);
        }
    }
}
