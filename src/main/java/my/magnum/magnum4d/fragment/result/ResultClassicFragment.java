/*
 * Shows one draw's results in a single result view inside a scroll view, or an empty layout when
 * there is nothing to show. When the view is created, it replays a kept response if the draw's
 * status says winners and dividends are calculated; otherwise it requests the draw by game and
 * draw id, with itself as the callback. onSuccess records the requested draw's status and the
 * response, then showResults updates the live info, picks the list or the empty layout, and fades
 * the scroll view in. onFailure passes the error to the error handler, with this fragment as the
 * dialog listener, and shows the empty layout.
 */
package my.magnum.magnum4d.fragment.result;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;

import retrofit2.Response;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.results.allresults.request.ResultsBody;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.core.model.results.draw.DrawResultResponse;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import my.magnum.magnum4d.util.view.MainResultView;

public class ResultClassicFragment extends BaseResultFragment implements DialogActionListener, CallbackResponseInterface<DrawResultResponse> {

    @Bind(R.id.main_result_view)
    MainResultView mainResultView;

    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Last successful response, kept in the fragment so a recreated view can reuse it instead of
     * requesting again.
     */
    private Response<DrawResultResponse> drawResponse;

    private void showResults(Response<DrawResultResponse> response) {

        // Callbacks can arrive after the fragment is detached or its view is destroyed, and the
        // bound views are not touched then.
        if (!isAdded() || mainResultView == null) {
            return;
        }

        Draw draw = response.body().getDraw();

        updateLiveInfo(draw);

        // The list is shown when a draw exists and either its status is not the calculated one, or
        // its results are non-null and non-empty. For example, a calculated draw with an empty
        // result list shows the empty layout, while a draw still pending shows the list even with
        // no results.
        if (draw != null && (drawStatus != Draw.STATUS_WINNERS_DIVIDENDS_CALCULATED || (draw.getResults() != null && (draw.getResults() == null || !draw.getResults().isEmpty())))) {
            // Show the list
            emptyLayoutGroup.setVisibility(View.GONE);
            mainResultView.setVisibility(View.VISIBLE);
            mainResultView.setResultItems(draw.getResults());
        } else {
            // Toggle the empty view
            mainResultView.setVisibility(View.GONE);
            emptyLayoutGroup.setVisibility(View.VISIBLE);
        }

        // Runs after either branch, so the content fades in over 250 ms whichever layout ended up
        // visible.
        scrollView.animate().alpha(1).setDuration(250L).start();
    }

    private void fetchResults() {
        repository = ApiClientProvider.getInstance(getContext().getApplicationContext());
        ResultsBody resultsBody = new ResultsBody();
        if (drawDate != null) {
            resultsBody.setDate(drawDate);
        }

        // The returned call is kept in the inherited call field; the answer comes back through
        // onSuccess or onFailure on this fragment.
        call = repository.getDrawResult(gameId, drawId, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_classic;
    }

    @Override
    public void onDialogAction(DialogActionType actionType) {
        // Action types other than these two are ignored.
        switch (actionType) {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(getContext());
                break;
        }
    }

    @Override
    protected void setupViews() {
        emptyImageView.setImageResource(R.drawable.ic_last_draw);
        emptyTitleView.setText(R.string.empty_draw_title);
        emptySubtitleView.setText(R.string.empty_draw_info);
    }

    @Override
    public void onFailure(final Response<DrawResultResponse> response) {
        ErrorHandler.handleError(getContext(), response, this, DialogActionType.OK_FAILURE);

        // Views are only changed while the empty layout is still bound, so a failure arriving
        // after the view is gone does nothing here.
        if (emptyLayoutGroup != null) {
            // Toggle the empty view
            mainResultView.setVisibility(View.GONE);
            emptyLayoutGroup.setVisibility(View.VISIBLE);

            scrollView.animate().alpha(1).setDuration(250L).start();
        }
    }

    @Override
    public void onSuccess(Response<DrawResultResponse> response) {
        drawResponse = response;
        // The status is only updated when the body carries a requested draw; otherwise the
        // previous drawStatus stays.
        if (response.body().getDraw() != null && response.body().getDraw().getRequestedDraw() != null) {
            drawStatus = response.body().getDraw().getRequestedDraw().getStatus();
        }
        drawResponse = response;
        showResults(drawResponse);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveStreamHelper = EventBus.getInstance();
        // Only a final, calculated result is replayed from memory; any other status, or no kept
        // response, triggers a fresh request so pending results get refreshed.
        if (drawResponse != null && drawStatus == Draw.STATUS_WINNERS_DIVIDENDS_CALCULATED) {
            showResults(drawResponse);
        } else {
            fetchResults();
        }
    }
}
