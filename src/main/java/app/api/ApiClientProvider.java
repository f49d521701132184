package app.api;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import v8.D_2;

public final class ApiClientProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        D_2.b_2 builder = new D_2.b_2();
        builder.a("https://files.example/dev/");
        Gson gson = new Gson();
        // A new Gson and a new client are built on every invoke. Nothing here caches them.
        w8.a_2 converterFactory = new w8.a_2(gson);
        builder.c.add(converterFactory);
        return builder.b();
    }
}
