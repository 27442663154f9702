/*
 * Every request goes through one Retrofit endpoint interface, built once from the application's
 * resources. The callback methods all share enqueue: it posts a ProgressEvent, starts the call
 * asynchronously and returns the Call. The Observable methods do no work when called. Each
 * subscription sends its request on the io scheduler and delivers the result on the main thread,
 * with no ProgressEvent. Code must call getInstance before any request. The context given on the
 * first call is the only one that is ever read.
 */
package my.magnum.magnum4d.util.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import my.magnum.magnum4d.R;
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
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.network.ApiEndpointInterface;
import my.magnum.magnum4d.util.network.CallbackResponse;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;

/**
 * The app's client of its API server (base URL: the api_base_url setting). A request shows the
 * progress bar (ProgressEvent) and answers its callback through CallbackResponse; the Call is
 * returned so that the caller can cancel it. The Observables deliver on the main thread.
 */
public class ApiClientProvider {

    /**
     * Created lazily by getInstance and never replaced, so later Context arguments are ignored.
     */
    private static ApiClientProvider instance;

    /**
     * Built once in the constructor; every public method delegates to it.
     */
    private final ApiEndpointInterface api;

    private ApiClientProvider(Context context) {
        // Gson parses the JSON bodies, and the RxJava2 adapter lets endpoint methods return
        // Observable (used by getGuiConfiguration and verifyGames). The context is read only for
        // the base URL and is not stored.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Callbacks on the main thread, as Retrofit does on a device (it can't tell this host is one).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiEndpointInterface.class);
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create a
     * single instance.
     */
    public static synchronized ApiClientProvider getInstance(Context context) {
        if (instance == null) {
            // The application context is passed, and it is only used inside the constructor.
            instance = new ApiClientProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The ProgressEvent is posted before the call is enqueued, so the progress state is already
     * set when a response arrives. The same Call object is returned, so the caller can cancel it.
     * CallbackResponse receives the result on the main-thread executor set in the constructor.
     */
    private <T> Call<T> enqueue(Call<T> call, CallbackResponseInterface<T> callback) {
        EventBus.getInstance().post(new ProgressEvent(true));
        call.enqueue(new CallbackResponse<>(callback));
        return call;
    }

    public Call<VersionsResponse> getLatestVersions(String deviceType, String deviceVersion, String deviceId,
                                                    CallbackResponseInterface<VersionsResponse> callback) {
        // The three device values go to the endpoint unchanged, in the same order.
        return enqueue(api.getLatestVersions(deviceType, deviceVersion, deviceId), callback);
    }

    public Call<GuiRulesResponse> getGuiRulesConfiguration(String deviceType, String deviceVersion, String deviceId,
                                                           CallbackResponseInterface<GuiRulesResponse> callback) {
        return enqueue(api.getGuiRulesConfiguration(deviceType, deviceVersion, deviceId), callback);
    }

    /**
     * Lazy: nothing is sent until subscription, and each new subscriber triggers its own request.
     */
    public Observable<GuiResponse> getGuiConfiguration(String deviceType, String deviceVersion, String deviceId) {
        return api.getGuiConfiguration(deviceType, deviceVersion, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Call<DrawResultResponse> getDrawResult(int gameId, String drawId, CallbackResponseInterface<DrawResultResponse> callback) {
        return enqueue(api.getDrawResults(gameId, drawId), callback);
    }

    public Call<FindSuccessResponse> getFindSuccess(String barcode, CallbackResponseInterface<FindSuccessResponse> callback) {
        return enqueue(api.getFindSuccess(barcode), callback);
    }

    /**
     * The callback comes before currentPage in this signature, unlike in the endpoint call.
     * currentPage is a boxed Integer and is passed through as given, null included.
     */
    public Call<PastResultsResponse> getPastResults(int gameId, int numDraws, CallbackResponseInterface<PastResultsResponse> callback,
                                                    Integer currentPage, int fullMode) {
        return enqueue(api.getPastResults(gameId, numDraws, currentPage, fullMode), callback);
    }

    public Call<PastResultsResponse> getPastResultsByDate(int gameId, String fromDate, String toDate, int currentPage, int pageSize,
                                                          CallbackResponseInterface<PastResultsResponse> callback) {
        return enqueue(api.getPastResultsByDate(gameId, fromDate, toDate, currentPage, pageSize), callback);
    }

    public Call<StatisticsResponse> getStatistics(int gameId, String order, CallbackResponseInterface<StatisticsResponse> callback) {
        return enqueue(api.getStatistics(gameId, order), callback);
    }

    public Call<ResultsResponse> getResults(ResultsBody body, CallbackResponseInterface<ResultsResponse> callback) {
        return enqueue(api.getResults(body), callback);
    }

    public Call<ResultsPagingResponse> getResultsPaging(ResultsPagingBody body, CallbackResponseInterface<ResultsPagingResponse> callback) {
        return enqueue(api.getResultsPaging(body), callback);
    }

    public Call<StoresResponse> getStores(double lat, double lon, CallbackResponseInterface<StoresResponse> callback) {
        // The coordinates are forwarded as doubles, in the order latitude then longitude.
        return enqueue(api.getLotteryStores(lat, lon), callback);
    }

    /**
     * Verifies each game in turn; completes after the last answer.
     */
    public Observable<VerifyGameResponse> verifyGames(List<VerificationGameBody> games) {
        // concatMap waits for one verification to complete before subscribing to the next. Answers
        // therefore arrive in list order, with one request in flight at a time. An error from any
        // request ends the stream, so the remaining games are not sent. An empty list completes at
        // once without any request.
        return Observable.fromIterable(games)
                .concatMap(api::getVerifyGame)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
