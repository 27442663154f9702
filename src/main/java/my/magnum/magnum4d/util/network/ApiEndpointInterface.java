/*
 * Declares the Retrofit service contract for the backend: each method maps to one HTTP endpoint,
 * with path and query values filled in from its arguments and POST bodies serialized from request
 * objects. Ten methods return a Retrofit Call, which callers can enqueue with a Callback such as
 * CallbackResponse, and two return RxJava Observables.
 */
package my.magnum.magnum4d.util.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import my.magnum.magnum4d.core.model.configuration.gui.pojo.GuiResponse;
import my.magnum.magnum4d.core.model.configuration.response.GuiRulesResponse;
import my.magnum.magnum4d.core.model.configuration.versioning.VersionsResponse;
import my.magnum.magnum4d.core.model.results.allresults.request.ResultsBody;
import my.magnum.magnum4d.core.model.results.allresults.request.ResultsPagingBody;
import my.magnum.magnum4d.core.model.results.allresults.response.ResultsResponse;
import my.magnum.magnum4d.core.model.results.draw.DrawResultResponse;
import my.magnum.magnum4d.core.model.results.paging.ResultsPagingResponse;
import my.magnum.magnum4d.core.model.results.pastresults.PastResultsResponse;
import my.magnum.magnum4d.core.model.scanticket.FindSuccessResponse;
import my.magnum.magnum4d.core.model.statistics.StatisticsResponse;
import my.magnum.magnum4d.core.model.stores.StoresResponse;
import my.magnum.magnum4d.core.model.verify.VerifyGameResponse;
import my.magnum.magnum4d.core.model.verify.request.VerificationGameBody;

/**
 * Retrofit web api interface
 *
 */

public interface ApiEndpointInterface {
    /**
     * Unlike most methods here, this returns an Observable rather than a Retrofit Call; the three path
     * values go in the order type, version, id.
     */
    @GET("widgetapp/json/gui/{deviceType}/{deviceVersion}/{deviceId}")
    Observable<GuiResponse> getGuiConfiguration(@Path("deviceType") String deviceType,
                                                               @Path("deviceVersion") String deviceVersion,
                                                               @Path("deviceId") String deviceId);

    /**
     * The one deviceVersion argument fills both placeholders, since Retrofit replaces every
     * occurrence of a named path placeholder, so version "5" gives a segment of "5-5".
     */
    @GET("widgetapp/json/all/{deviceType}/{deviceVersion}-{deviceVersion}/{deviceId}")
    Call<GuiRulesResponse> getGuiRulesConfiguration(@Path("deviceType") String deviceType,
                                                     @Path("deviceVersion") String deviceVersion,
                                                     @Path("deviceId") String deviceId);

    /**
     * Uses the same doubled-version pattern as getGuiRulesConfiguration, but hits the "changed"
     * path and returns version data instead of rules.
     */
    @GET("widgetapp/changed/all/{deviceType}/{deviceVersion}-{deviceVersion}/{deviceId}")
    Call<VersionsResponse> getLatestVersions(@Path("deviceType") String deviceType,
                                                @Path("deviceVersion") String deviceVersion,
                                                @Path("deviceId") String deviceId);

    /**
     * gameId is written into the path through its string form, while drawId is passed through as
     * text and path-encoded.
     */
    @GET("draw/{gameId}/{drawId}/draw")
    Call<DrawResultResponse> getDrawResults(@Path("gameId") int gameId,
                                             @Path("drawId") String drawId);

    /**
     * The fixed virtualDraw=1 query is part of the template itself, so every call sends it without
     * an extra parameter.
     */
    @GET("draw/{gameId}/{drawId}/draw?virtualDraw=1")
    Call<DrawResultResponse> getSearchDrawResults(@Path("gameId") int gameId,
                                                   @Path("drawId") String drawId);

    /**
     * Retrofit path-encodes the barcode by default, so characters such as "/" cannot split it into
     * extra path segments.
     */
    @GET("coupon/find/success/{barcode}")
    Call<FindSuccessResponse> getFindSuccess(@Path("barcode") String barcode);

    /**
     * currentPage is a boxed Integer because Retrofit leaves out a null query value; passing null
     * drops currentPage, while fullMode is always sent.
     */
    @GET("draw/{gameId}/results/last/{numDraws}")
    Call<PastResultsResponse> getPastResults(@Path("gameId") int gameId,
                                              @Path("numDraws") int numDraws,
                                              @Query("currentPage") Integer currentPage,
                                              @Query("fullMode") int mode);

    /**
     * Paging here uses primitive ints, so currentPage and pageSize are always sent, unlike in
     * getPastResults.
     */
    @GET("draw/{gameId}/draws")
    Call<PastResultsResponse> getPastResultsByDate(@Path("gameId") int gameId,
                                                    @Query("drawsFromDate") String fromDate,
                                                    @Query("drawsToDate") String toDate,
                                                    @Query("currentPage") int currentPage,
                                                    @Query("pageSize") int pageSize);

    /**
     * order is inserted as a single path-encoded segment after the game id.
     */
    @GET("system/statistics/{gameId}/{order}")
    Call<StatisticsResponse> getStatistics(@Path("gameId") int gameId,
                                                         @Path("order") String order);

    /**
     * Returns an Observable like getGuiConfiguration; the body is serialized by whichever converter the
     * Retrofit instance uses.
     */
    @POST("magnum/coupon/verify")
    Observable<VerifyGameResponse> getVerifyGame(@Body VerificationGameBody verificationGameBody);

    /**
     * The request body is serialized by the Retrofit instance's converter.
     */
    @POST("magnum/results")
    Call<ResultsResponse> getResults(@Body ResultsBody resultsBody);

    /**
     * Works like getResults, but takes a paging request body and returns a paged response type.
     */
    @POST("magnum/results/paging")
    Call<ResultsPagingResponse> getResultsPaging(@Body ResultsPagingBody resultsPagingBody);

    /**
     * Coordinates are turned into path text with Double.toString, so 3.139 becomes "3.139", but
     * very small values such as 0.0001 become "1.0E-4".
     */
    @GET("system/stores/{lat}/{lon}")
    Call<StoresResponse> getLotteryStores(@Path("lat") double lat, @Path("lon") double lon);

}
