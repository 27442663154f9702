/*
 * Shows a draw's results as a divided list in a recycler view, with an empty layout when the
 * adapter has no rows. When the view is created, it sets up the repository and recycler, then
 * reuses the kept data if the adapter already has rows and the status says winners and dividends
 * are calculated. Otherwise it requests the draw by game and draw id, with itself as the callback.
 * onSuccess stores the response and the requested draw's status and passes both to the adapter
 * through showResults; onFailure passes the error to the error handler and shows the empty layout.
 */
package my.magnum.magnum4d.fragment.result;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import retrofit2.Response;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.core.model.results.draw.DrawResultResponse;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.adapter.ResultsDrawAdapter;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ResultFragment extends BaseResultFragment implements DialogActionListener, CallbackResponseInterface<DrawResultResponse>
{

    @Bind(R.id.draw_result_recycler_view)
    RecyclerView drawResultRecyclerView;

    private Response<DrawResultResponse> drawResponse;
    /**
     * Created once and kept across view recreation, so rows set earlier are still there when a new
     * view attaches it.
     */
    private ResultsDrawAdapter adapter;

    private void showResults(Response<DrawResultResponse> response) {

        Draw draw = response.body().getDraw();
        updateLiveInfo(draw);

        // The adapter is updated even while detached; only the view changes below wait for
        // isAdded and a bound view.
        adapter.setDraw(draw, drawStatus);

        if (isAdded() && emptyLayoutGroup != null && drawResultRecyclerView != null) {
            // Toggle the empty view
            emptyLayoutGroup.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            drawResultRecyclerView.animate().alpha(1).setDuration(250L).start();
        }
    }

    private void setupRecycler()
    {
        drawResultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        drawResultRecyclerView.setHasFixedSize(true);
        // A recreated view gets the same adapter instead of a new one, so its rows and game id
        // stay.
        if(adapter == null) {
            adapter = new ResultsDrawAdapter(gameId, getContext());
        }
        drawResultRecyclerView.setAdapter(adapter);
        // Light grey dividers with default-margin insets on both sides separate the rows.
        drawResultRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(Color.LTGRAY)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.activity_default_margin, R.dimen.activity_default_margin)
                .build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result;
    }

    @Override
    public void onDialogAction(DialogActionType actionType)
    {
        switch (actionType)
        {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(getContext());
                break;
        }
    }

    @Override
    protected void setupViews()
    {
        emptyImageView.setImageResource(R.drawable.ic_last_draw);
        emptyTitleView.setText(R.string.empty_draw_title);
        emptySubtitleView.setText(R.string.empty_draw_info);
    }

    @Override
    public void onFailure(final Response<DrawResultResponse> response) {
        ErrorHandler.handleError(getContext(), response, this, DialogActionType.OK_FAILURE);

        // Only the empty layout is shown; the list keeps whatever rows the adapter already holds.
        if(emptyLayoutGroup != null)
            emptyLayoutGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(final Response<DrawResultResponse> response) {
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
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The repository is set before any request below uses it.
        repository = ApiClientProvider.getInstance(getContext().getApplicationContext());
        setupRecycler();
        liveStreamHelper = EventBus.getInstance();
        if(drawResponse != null) {
            // A kept response means data already reached the adapter, so the empty layout is
            // hidden first.
            emptyLayoutGroup.setVisibility(View.GONE);
            // Only a calculated draw with rows is reused as it is; otherwise the same draw is
            // requested again, and showResults resets the empty layout from the new row count.
            if(adapter.getItemCount() != 0 && drawStatus == Draw.STATUS_WINNERS_DIVIDENDS_CALCULATED) {
                drawResultRecyclerView.animate().alpha(1).setDuration(250L).start();
            } else {
                call = repository.getDrawResult(gameId, drawId, this);
            }
        } else {
            call = repository.getDrawResult(gameId, drawId, this);
        }
    }
}
