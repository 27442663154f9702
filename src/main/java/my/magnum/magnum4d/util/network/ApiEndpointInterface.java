package my.magnum.magnum4d.util.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.b.e_2;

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
     * Unlike most methods here, this returns e_2 rather than a Retrofit Call; the three path
     * values go in the order type, version, id.
     */
    @GET("widgetapp/json/gui/{deviceType}/{deviceVersion}/{deviceId}")
    e_2<GuiResponse> getGuiConfiguration(@Path(a = "deviceType") String deviceType,
                                                               @Path(a = "deviceVersion") String deviceVersion,
                                                               @Path(a = "deviceId") String deviceId);

    /**
     * The single deviceVersion argument fills both placeholders, so a version of "5" gives the
     * segment "5-5".
     */
    @GET("widgetapp/json/all/{deviceType}/{deviceVersion}-{deviceVersion}/{deviceId}")
    Call<GuiRulesResponse> getGuiRulesConfiguration(@Path(a = "deviceType") String deviceType,
                                                     @Path(a = "deviceVersion") String deviceVersion,
                                                     @Path(a = "deviceId") String deviceId);

    /**
     * Same path shape as the rules request: one version value is written on both sides of the
     * hyphen.
     */
    @GET("widgetapp/changed/all/{deviceType}/{deviceVersion}-{deviceVersion}/{deviceId}")
    Call<VersionsResponse> getLatestVersions(@Path(a = "deviceType") String deviceType,
                                                @Path(a = "deviceVersion") String deviceVersion,
                                                @Path(a = "deviceId") String deviceId);

    @GET("draw/{gameId}/{drawId}/draw")
    Call<DrawResultResponse> getDrawResults(@Path(a = "gameId") int gameId,
                                             @Path(a = "drawId") String drawId);

    /**
     * The fixed query virtualDraw=1 sits in the path template, so this is the draw path with that
     * flag always sent.
     */
    @GET("draw/{gameId}/{drawId}/draw?virtualDraw=1")
    Call<DrawResultResponse> getSearchDrawResults(@Path(a = "gameId") int gameId,
                                                   @Path(a = "drawId") String drawId);

    @GET("coupon/find/success/{barcode}")
    Call<FindSuccessResponse> getFindSuccess(@Path(a = "barcode") String barcode);

    @GET("draw/{gameId}/results/last/{numDraws}")
    Call<PastResultsResponse> getPastResults(@Path(a = "gameId") int gameId,
                                              @Path(a = "numDraws") int numDraws,
                                              @Query(a = "currentPage") Integer currentPage,
                                              @Query(a = "fullMode") int mode);

    /**
     * Both dates are sent exactly as the strings given; no date formatting happens here.
     */
    @GET("draw/{gameId}/draws")
    Call<PastResultsResponse> getPastResultsByDate(@Path(a = "gameId") int gameId,
                                                    @Query(a = "drawsFromDate") String fromDate,
                                                    @Query(a = "drawsToDate") String toDate,
                                                    @Query(a = "currentPage") int currentPage,
                                                    @Query(a = "pageSize") int pageSize);

    @GET("system/statistics/{gameId}/{order}")
    Call<StatisticsResponse> getStatistics(@Path(a = "gameId") int gameId,
                                                         @Path(a = "order") String order);

    /**
     * Returns e_2 like getGuiConfiguration; the body is serialized by whichever converter the
     * Retrofit instance uses.
     */
    @POST("magnum/coupon/verify")
    e_2<VerifyGameResponse> getVerifyGame(@Body VerificationGameBody verificationGameBody);

    @POST("magnum/results")
    Call<ResultsResponse> getResults(@Body ResultsBody resultsBody);

    @POST("magnum/results/paging")
    Call<ResultsPagingResponse> getResultsPaging(@Body ResultsPagingBody resultsPagingBody);

    /**
     * Coordinates are written as path segments in their string form, e.g. 3.1 and 101.7 give
     * "system/stores/3.1/101.7".
     */
    @GET("system/stores/{lat}/{lon}")
    Call<StoresResponse> getLotteryStores(@Path(a = "lat") double lat, @Path(a = "lon") double lon);

}
