package app.api;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientProvider implements Function0<Retrofit> {
    @Override // kotlin.jvm.functions.Function0
    public final Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The code's own host is the default; the setting points it at another server.
        builder.baseUrl(System.getProperty("coneplayer.files.url", "https://files.example/dev/"));
        Gson gson = new Gson();
        // A new Gson and a new client are built on every invoke. Nothing here caches them.
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }
}
