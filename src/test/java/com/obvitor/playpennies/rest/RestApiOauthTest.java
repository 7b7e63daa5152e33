package com.obvitor.playpennies.rest;

import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.TestHelpers;
import com.obvitor.playpennies.rest.api_cms.CmsRestApi;
import com.obvitor.playpennies.rest.api_voucher.VoucherRestApi;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.rest.models.envelope.ListEnvelope;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ProtocolException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RestApiOauthTest {

    @Test
    public void clientsFetchATokenOn401AndRetryThenSendTheCachedTokenAtOnce() throws Exception {
        TestHelpers.startApiServer();

        // No token yet, as on a first launch: the request is refused, the authenticator fetches and
        // caches a token and the retry gets through.
        CmsRestApi cmsRestApi = ApplicationController.getCmsRestApi();
        cmsRestApi.oauthAccessToken = null;
        Response<ListEnvelope<MainNav>> first = cmsRestApi.getService().getMainNav().execute();
        assertTrue(first.isSuccess());
        assertEquals(401, first.raw().priorResponse().code());
        assertEquals(4, first.body().getElements().size());
        assertEquals("Baby Gear", first.body().getElements().get(0).getLinkText());

        // A client made now loads the cached token and is let in straight away.
        CmsRestApi laterClient = new CmsRestApi(ApplicationController.getGlobalContext());
        Response<ListEnvelope<MainNav>> second = laterClient.getService().getMainNav().execute();
        assertTrue(second.isSuccess());
        assertNull(second.raw().priorResponse());

        // The voucher client does the same with its own credentials.
        VoucherRestApi voucherRestApi = ApplicationController.getVoucherRestApi();
        voucherRestApi.oauthAccessToken = null;
        Response<Object> merchants = voucherRestApi.getService().test().execute();
        assertTrue(merchants.isSuccess());
        assertEquals(401, merchants.raw().priorResponse().code());
        assertTrue(((List<?>) ((Map<?, ?>) merchants.body()).get("data")).size() > 0);
    }

    /**
     * A token endpoint that refuses the app's credentials ends the retries, with the 401 (CMS) or
     * OkHttp's follow-up limit (voucher), instead of asking again from inside the token call.
     */
    @Test
    public void aTokenEndpointThatRefusesTheCredentialsEndsTheRetries() throws Exception {
        TestHelpers.startApiServer();
        // Each client's requests go to the other api, whose token endpoint refuses its credentials.
        CmsRestApi cmsRestApi = ApplicationController.getCmsRestApi();
        cmsRestApi.oauthAccessToken = null;
        cmsRestApi.okHttpClient.interceptors().add(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().urlString().replace("/cms/", "/voucher/")).build()));
        assertEquals(401, cmsRestApi.getService().getMainNav().execute().code());

        VoucherRestApi voucherRestApi = ApplicationController.getVoucherRestApi();
        voucherRestApi.oauthAccessToken = null;
        voucherRestApi.okHttpClient.interceptors().add(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().urlString().replace("/voucher/", "/cms/")).build()));
        try {
            voucherRestApi.getService().test().execute();
            fail("The refused token should end the call");
        } catch (ProtocolException e) {
            assertTrue(e.getMessage().startsWith("Too many follow-up requests"));
        }
    }

    @Test
    public void datesInEpochSecondsAndEmptyOrNonNumericDatesAsNull() {
        Gson gson = RestApi.generateNewCoreGsonBuilder().create();
        assertEquals(new Date(60000), gson.fromJson("{\"created_at\":60}", Post.class).getCreatedAt());
        assertNull(gson.fromJson("{\"created_at\":\"\"}", Post.class).getCreatedAt());
        assertNull(gson.fromJson("{\"created_at\":\"yesterday\"}", Post.class).getCreatedAt());
    }
}
