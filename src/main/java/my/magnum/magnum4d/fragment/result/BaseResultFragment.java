/*
 * Supplies the shared lifecycle for result screens, typed by the Retrofit response they load.
 * onCreate copies the game id, draw id, draw date and a has-results flag from the arguments.
 * onCreateView inflates the subclass layout from getLayoutId, binds the empty-state views and then
 * calls setupViews. A subclass keeps its pending request in call so that onDestroy can cancel it.
 * It must also set liveStreamHelper before calling updateLiveInfo.
 */
package my.magnum.magnum4d.fragment.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import retrofit2.Call;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.live.LiveCountdown;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.manager.ApiClientProvider;

public abstract class BaseResultFragment<T> extends Fragment {

    @Bind(R.id.empty_image_view) ImageView emptyImageView;

    @Bind(R.id.empty_title_view) TextView emptyTitleView;

    @Bind(R.id.empty_subtitle_view) TextView emptySubtitleView;

    @Bind(R.id.empty_layout_group) Group emptyLayoutGroup;

    // data
    protected ApiClientProvider repository;
    protected int gameId;
    protected String drawId;
    protected String drawDate;
    protected boolean hasResults;
    /**
     * -1 means no draw status has been received yet; subclasses overwrite it from a response.
     */
    protected int drawStatus = -1;

    /**
     * Cancelled in onDestroy, not onDestroyView. A response can therefore still arrive after the
     * view is gone, so subclasses must check their bound fields before touching them.
     */
    protected Call<T> call;

    protected EventBus liveStreamHelper;

    protected abstract void setupViews();

    protected abstract int getLayoutId();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the four fields keep their defaults: 0, null, false and null.
        if (getArguments() != null) {
            gameId = getArguments().getInt("GAME_ID");
            drawId = getArguments().getString("DRAW_ID");
            hasResults = getArguments().getBoolean("HAS_RESULTS");
            drawDate = getArguments().getString("DATE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        // Runs after binding, so setupViews can already use the empty-state views.
        setupViews();
        return view;
    }

    @Override public void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Pushes the live-stream URL and visibility into liveStreamHelper, plus a new countdown when
     * both second counts are present. A null draw or missing active info leaves the helper
     * unchanged.
     */
    protected void updateLiveInfo(Draw activeDraw) {
        if (activeDraw != null && activeDraw.getActiveDrawInfo() != null) {
            liveStreamHelper.setLiveUrl(activeDraw.getActiveDrawInfo().getLiveUrl());
            liveStreamHelper.setLiveVisibility(activeDraw.getActiveDrawInfo().getLive() ? View.VISIBLE : View.GONE);
            if (activeDraw.getActiveDrawInfo().getSecondsUntilLiveStart() != null &&
                    activeDraw.getActiveDrawInfo().getSecondsUntilLiveEnd() != null) {
                LiveCountdown liveCountdown = new LiveCountdown(activeDraw.getActiveDrawInfo().getSecondsUntilLiveStart(),
                        activeDraw.getActiveDrawInfo().getSecondsUntilLiveEnd());
                liveStreamHelper.setLiveCountdown(liveCountdown);
            }
        }
    }
}
