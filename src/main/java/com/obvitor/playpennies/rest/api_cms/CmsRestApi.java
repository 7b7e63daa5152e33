/*
 * Configures the CMS API client with no basic credentials and an OkHttp authenticator that renews
 * the OAuth token when a request is rejected. On a 401 it fetches a token through the
 * application-wide CMS instance, caches it and reloads it into that instance. It then retries the
 * request with fresh headers, at most MAX_OAUTH_RETRIES times per chain of responses.
 */
package com.obvitor.playpennies.rest.api_cms;

import android.content.Context;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.RestApi;
import com.obvitor.playpennies.rest.oauth.OauthAccessToken;

import java.io.IOException;
import java.net.Proxy;

import retrofit.Call;
import retrofit.Retrofit;

public class CmsRestApi extends RestApi<CmsRestApiService> {

    private static final String LOG_TAG = CmsRestApi.class.getSimpleName();

    public static final String
            CMS_API_OAUTH_CACHE_KEY = "cache_key_cms_api_oauth_token";

    public static final int MAX_OAUTH_RETRIES = 3;

    public CmsRestApi(Context context) {
        // The base URL is the live host string joined directly to the CMS path string, with no
        // separator added; debug is false, so the logger logs nothing.
        super(
                "" /*No username*/,
                "" /* No password */,
                context.getString(R.string.cms_api_consumer_key),
                context.getString(R.string.cms_api_consumer_secret),
                context.getString(R.string.api_base_url_live) + context.getString(R.string.cms_api_url_path),
                false
        );
    }

    @Override
    protected OkHttpClient generateOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.setAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Proxy proxy, Response response) throws IOException {
                Context context = ApplicationController.getGlobalContext();
                // Uses the application-wide instance, whose client runs this same authenticator,
                // so a 401 on the token call itself comes back here and is given up at once.
                if (response.request().urlString().endsWith("oauth/access_token")) return null;
                Call<OauthAccessToken> call = ApplicationController.getCmsRestApi().getService().getAccessToken(
                        context.getString(R.string.cms_api_consumer_key),
                        context.getString(R.string.cms_api_consumer_secret),
                        context.getString(R.string.grant_type)
                );
                // Runs synchronously on the thread that got the 401; the token is fetched and
                // cached even when the count below then gives up.
                retrofit.Response<OauthAccessToken> oauthResponse = call.execute();
                OauthAccessToken newOauthToken = oauthResponse.body();
                ApplicationController.getCacheManager().put(CMS_API_OAUTH_CACHE_KEY, newOauthToken);
                ApplicationController.getCmsRestApi().loadCachedOauthToken();

                // Counts earlier responses in the chain, stopping at MAX_OAUTH_RETRIES: a first
                // 401 with no prior response gives 0 and retries, and after three retries the
                // count hits 3 and null ends the chain.
                int responseCount = 0;
                Response tempResponse = response.priorResponse();
                while (tempResponse != null) {
                    if (responseCount == MAX_OAUTH_RETRIES) break;
                    responseCount++;
                    tempResponse = tempResponse.priorResponse();
                }
                if (responseCount < MAX_OAUTH_RETRIES)
                    return installRequestHeaders(response.request().newBuilder()).build();
                return null;
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
                return null;
            }
        });
        return client;
    }

    @Override
    protected CmsRestApiService generateRestApiService(Retrofit retrofit) {
        return retrofit.create(CmsRestApiService.class);
    }

    @Override
    protected String getOauthCacheKey() {
        return CMS_API_OAUTH_CACHE_KEY;
    }

}
