/*
 * Declares the voucher API calls: a form-encoded OAuth token request, and a GET of merchant whose
 * JSON Gson reads into an untyped Object.
 */
package com.obvitor.playpennies.rest.api_voucher;

import com.obvitor.playpennies.rest.oauth.OauthAccessToken;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface VouchersRestApiService {

    /** Oauth **/

    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<OauthAccessToken> getAccessToken(
            @Field("client_id") String consumerKey,
            @Field("client_secret") String consumerSecret,
            @Field("grant_type") String grantType
    );


    @GET("merchant")
    Call<Object> test();

}
