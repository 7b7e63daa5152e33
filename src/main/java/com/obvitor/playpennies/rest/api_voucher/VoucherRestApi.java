/*
 * Configures the voucher API client with no basic credentials and an OkHttp authenticator that
 * renews the OAuth token after a 401. It fetches a token through the application-wide voucher
 * instance, caches it under VOUCHER_API_OAUTH_CACHE_KEY and reloads that instance. It then retries
 * the failed request with headers it sets itself.
 */
package com.obvitor.playpennies.rest.api_voucher;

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

public class VoucherRestApi extends RestApi<VouchersRestApiService> {

    private static final String LOG_TAG = VoucherRestApi.class.getSimpleName();

    public static final String
            VOUCHER_API_OAUTH_CACHE_KEY = "cache_key_voucher_api_oauth_token";

    public VoucherRestApi(Context context) {
        // The base URL is the live host string followed directly by the voucher path string; debug
        // is false.
        super(
                "" /*No username*/,
                "" /* No password */,
                context.getString(R.string.voucher_api_consumer_key),
                context.getString(R.string.voucher_api_consumer_secret),
                context.getString(R.string.api_base_url_live) + context.getString(R.string.voucher_api_url_path),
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
                // A 401 on the token call itself comes back here too and is given up at once.
                if (response.request().urlString().endsWith("oauth/access_token")) return null;
                Call<OauthAccessToken> call = ApplicationController.getVoucherRestApi().getService().getAccessToken(
                        context.getString(R.string.voucher_api_consumer_key),
                        context.getString(R.string.voucher_api_consumer_secret),
                        context.getString(R.string.grant_type)
                );
                // Blocks the thread that got the 401 until the token call returns.
                retrofit.Response<OauthAccessToken> oauthResponse = call.execute();
                OauthAccessToken newOauthToken = oauthResponse.body();
                ApplicationController.getCacheManager().put(VOUCHER_API_OAUTH_CACHE_KEY, newOauthToken);
                ApplicationController.getVoucherRestApi().loadCachedOauthToken();

                // newBuilder keeps the failed request's headers, so the earlier Authorization
                // header stays and only these three are replaced. A null token gives an empty
                // O-Authorization here, not the text null that RestApi sends. No prior responses
                // are counted, so each 401 leads to another token fetch and retry.
                return response.request().newBuilder()
                        .header("Accept", "application/json")
                        .header("O-Authorization", newOauthToken != null ? newOauthToken.getOauthSignatureFormatted() : "")
                        .header("User-Agent", ApplicationController.getVoucherRestApi().getUserAgent())
                        .build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
                return null;
            }
        });
        return client;
    }

    @Override
    protected VouchersRestApiService generateRestApiService(Retrofit retrofit) {
        return retrofit.create(VouchersRestApiService.class);
    }

    @Override
    protected String getOauthCacheKey() {
        return VOUCHER_API_OAUTH_CACHE_KEY;
    }

}
