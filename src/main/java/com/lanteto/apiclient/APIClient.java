/*
 * Request bodies pass through two converter factories in the order they are added: a JSONObject
 * parameter becomes its toString JSON text, and every other type falls through to Gson. The server
 * address defaults to a local port unless the lanteto.server system property names another.
 */
package com.lanteto.apiclient;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shared Retrofit for APIInterface. BASE_URL is read on every call, and the Retrofit is
 * rebuilt when it changes. Replies are handed to the main thread, where the screens update their views.
 */
public class APIClient {

    public static String BASE_URL = System.getProperty("lanteto.server", "http://localhost:8080/");

    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static Retrofit getClient() {
        // Example: once BASE_URL is reassigned to another host, equals fails against retrofitUrl,
        // so a fresh Retrofit with a new OkHttpClient is built and cached with that URL.
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitUrl = BASE_URL;
        }
        return retrofit;
    }

    private static class JsonObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == JSONObject.class) {
                return new Converter<JSONObject, RequestBody>() {
                    @Override
                    public RequestBody convert(JSONObject value) {
                        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value.toString());
                    }
                };
            }
            // Returning null tells Retrofit this factory declines the type, so it asks the next
            // factory, Gson.
            return null;
        }
    }
}
