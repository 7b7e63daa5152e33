/*
 * Builds a Retrofit-backed HTTP client for one remote API and exposes its typed service through
 * getService. The constructor runs a fixed sequence: load the cached OAuth token and encode the
 * basic credentials, then build the OkHttp client, Gson and Retrofit. It then adds a logging
 * interceptor and a header interceptor, and finally creates the service. Subclasses supply the
 * OkHttp client, the service interface and the cache key for their token. installRequestHeaders
 * reads the token, the encoded credentials and the user agent again on every request, so replacing
 * oauthAccessToken through loadCachedOauthToken changes the headers of later requests.
 */
package com.obvitor.playpennies.rest;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.BuildConfig;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.deserializers.DateDeserializer;
import com.obvitor.playpennies.rest.oauth.OauthAccessToken;

import java.io.IOException;
import java.util.Date;

import okio.Buffer;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public abstract class RestApi<T> {

    protected Gson gson;
    protected Retrofit retrofit;
    protected T restApiService;
    /**
     * Base64 of username:password, built once in the constructor, so later changes to username or
     * password do not reach the header.
     */
    protected String authorization;
    protected OauthAccessToken oauthAccessToken;
    protected String username, password, consumerKey, consumerSecret;
    protected OkHttpClient okHttpClient;
    protected String baseUrl;
    protected boolean debug;

    public RestApi(String username, String password, String consumerKey, String consumerSecret, String baseUrl, boolean debug) {
        this.username = username;
        this.password = password;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.baseUrl = baseUrl;
        this.debug = debug;

        // Each step reads what the step before it set: Retrofit needs okHttpClient and gson, and
        // both interceptors are added to retrofit.client(). These overridable methods run before
        // the subclass constructor body, so subclass instance fields are still unset inside them.
        loadCachedOauthToken();
        authorization = generateAuthorization();
        okHttpClient = generateOkHttpClient();
        gson = generateGson();
        retrofit = generateRetrofit();
        installLogger();
        installAuthorization();
        restApiService = generateRestApiService(retrofit);
    }

    public void loadCachedOauthToken(){
        oauthAccessToken = (OauthAccessToken) ApplicationController.getCacheManager().get(getOauthCacheKey(), OauthAccessToken.class, TypeToken.get(OauthAccessToken.class).getType());
    }

    protected abstract OkHttpClient generateOkHttpClient();
    protected abstract T generateRestApiService(Retrofit retrofit);
    protected abstract String getOauthCacheKey();

    protected String generateAuthorization() {
        return Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
    }

    protected Gson generateGson() {
        return generateNewCoreGsonBuilder().create();
    }

    protected Retrofit generateRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    protected void installLogger() {
        // Added before the authorization interceptor, so it runs first and the logged request does
        // not yet carry the headers installed below.
        retrofit.client().interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                String postBody = "";
                // Only POST bodies are copied out for the log; a failed copy leaves postBody empty
                // instead of failing the call.
                if (request.method().equalsIgnoreCase("post")){
                    try {
                        final Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        postBody = buffer.readUtf8();
                    } catch (final IOException e) { }
                }
                long t1 = System.nanoTime();
                if (RestApi.this.debug) Log.i("Retrofit", "==> Request to " + request.urlString() + " :: " + postBody);
                Response response = chain.proceed(request);
                // Create a new response that contains the original headers but can re-read the response body.
                String responseBodyString = response.body().string();
                if (RestApi.this.debug) {
                    long t2 = System.nanoTime();
                    // Nanoseconds divided by 1e6 give milliseconds, so 12,345,678 ns is logged as
                    // 12.3ms.
                    Log.i("Retrofit", String.format("<== Response from %s in %.1fms http code %s :: %s", response.request().urlString(), (t2 - t1) / 1e6d, response.code(), responseBodyString));
                }
                return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), responseBodyString))
                    .build();
            }
        });
    }

    protected void installAuthorization() {
        retrofit.client().interceptors().add(new Interceptor(){
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // newBuilder keeps the original URL and headers, and installRequestHeaders then
                // replaces the four headers it sets, so a service-level value for any of them is
                // overwritten.
                Request.Builder requestBuilder = installRequestHeaders(original.newBuilder());
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
    }

    /**
     * Returns a fresh builder on each call so callers can add adapters before create(); camel-case
     * fields map to underscored keys, so categoryId reads category_id, and Date fields go through
     * DateDeserializer.
     */
    public static GsonBuilder generateNewCoreGsonBuilder() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateDeserializer());
    }

    protected Request.Builder installRequestHeaders(Request.Builder requestBuilder) {
        return requestBuilder
                .header("Accept", "application/json")
                .header("O-Authorization", oauthAccessToken != null ? oauthAccessToken.getOauthSignatureFormatted() : "null")
                .header("Authorization", "Basic " + authorization)
                .header("User-Agent", getUserAgent());
    }

    public String getUserAgent() {
        Context context = ApplicationController.getGlobalContext();
        // Format is the app name, ANDROID, the app version in brackets, then the SDK level and
        // release name in brackets, then the screen density followed by x.
        return  context.getString(R.string.app_name) + " " +
                "ANDROID [" +
                "v" + BuildConfig.VERSION_NAME + "] " +
                "[" + Build.VERSION.SDK_INT + " | " + Build.VERSION.RELEASE + "] " +
                "[@" + context.getResources().getDisplayMetrics().density + "x]";
    }

    public T getService() {
        return restApiService;
    }

}
