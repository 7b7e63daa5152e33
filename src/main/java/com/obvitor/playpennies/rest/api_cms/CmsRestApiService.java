/*
 * Declares the CMS endpoints as Retrofit calls resolved against the base URL built in CmsRestApi:
 * a token request, paginated posts and comments, one post by id, and the main navigation list.
 */
package com.obvitor.playpennies.rest.api_cms;

import android.support.annotation.Nullable;

import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.rest.models.envelope.ListEnvelope;
import com.obvitor.playpennies.rest.models.envelope.PaginatedListEnvelope;
import com.obvitor.playpennies.rest.models.envelope.SingleElementEnvelope;
import com.obvitor.playpennies.rest.oauth.OauthAccessToken;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CmsRestApiService {

    /** Oauth **/

    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<OauthAccessToken> getAccessToken(
            @Field("client_id") String consumerKey,
            @Field("client_secret") String consumerSecret,
            @Field("grant_type") String grantType
    );


    /** Posts **/

    @GET("post")
    Call<PaginatedListEnvelope<Post>> getPosts(
            @Query("query") @Nullable String query,
            @Query("page") @Nullable Integer page,
            @Query("limit") @Nullable Integer limit,
            @Query("category_id") @Nullable Long categoryId,
            @Query("topic_id") @Nullable Long topicId,
            @Query("order") @Nullable String order
    );

    /**
     * The id fills the path, so a postId of 42 requests post/42 relative to the base URL.
     */
    @GET("post/{id}")
    Call<SingleElementEnvelope<Post>> getPostById(
            @Path("id") long postId
    );


    /** Comment **/

    @GET("post/{id}/comment")
    Call<PaginatedListEnvelope<Comment>> getCommentsForPost(
            @Path("id") long postId,
            @Query("page") @Nullable Integer page,
            @Query("limit") @Nullable Integer limit
    );


    /** Nav **/
    @GET("menu/main_nav")
    Call<ListEnvelope<MainNav>> getMainNav();

}
