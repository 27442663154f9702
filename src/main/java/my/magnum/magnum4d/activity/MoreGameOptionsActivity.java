/*
 * Lets the player pick a number of draws for one game with a seek bar and returns that number when
 * Back is pressed. onCreate reads the Game parcelable from the intent and finishes at once without
 * it. setupToolbar colours the screen from the lobby settings, builds the list of allowed draw
 * counts and maps bar positions onto it. restoreCouponSelection then moves the bar to the count
 * stored in the game's coupon when that count is allowed, and each finish plays the same exit
 * transition.
 */
package my.magnum.magnum4d.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.ViewStyler;

public class MoreGameOptionsActivity extends BaseActivity {

    /**
     * Applies the given visibility to each view in a list through ButterKnife.apply; the index is
     * not used.
     */
    static final ButterKnife.Setter<View, Integer> visibilitySetter = new ButterKnife.Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };
    @Bind(R.id.multiple_draws_container)
    ConstraintLayout mMultipleDrawsContainer;
    @Bind(R.id.multiple_draws_message)
    TextView mMultiDrawsMessageText;
    @Bind(R.id.multiple_draws_value)
    TextView mMultiDrawsSelectedText;
    @Bind(R.id.multiple_draws_bar)
    SeekBar mMultiDrawsSeekBar;
    @Bind({R.id.multiple_draws_message, R.id.multiple_draws_value, R.id.multiple_draws_bar})
    List<View> mMultiDrawsList;
    private Game game;
    private ArrayList<Integer> availableSelections;
    private int selectedDraws;
    /**
     * progress is an index into availableSelections, not a draw count; the listener is attached
     * only when that list is non-empty, and setMax keeps progress inside it.
     */
    SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            selectedDraws = availableSelections.get(progress);
            mMultiDrawsSelectedText.setText(String.valueOf(selectedDraws));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readGameFromIntent(getIntent());
        setupToolbar();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more_game_options;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.more_game_options_activity);
    }

    private void readGameFromIntent(Intent intent) {
        // Null when the extra is absent, and setupToolbar then finishes the activity.
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
    }

    private void setupToolbar() {
        if (game != null) {
            if (null != game.getLobby()) {
                String backgroundColor = game.getLobby().getLobbyBackgroundColor();
                ViewStyler.applyBackgroundColor(mMultipleDrawsContainer, backgroundColor);
                ViewStyler.applyTextColor(mMultiDrawsMessageText, backgroundColor);
                ViewStyler.applyTextColor(mMultiDrawsSelectedText, backgroundColor);
                // Without a MultipleDraws config the controls keep their layout visibility,
                // availableSelections stays null and selectedDraws stays 0.
                if (null != game.getMultipleDraws()) {
                    ButterKnife.apply(mMultiDrawsList, visibilitySetter, View.VISIBLE);
                    if (game.getMultipleDraws().getAvailableSelections() != null
                            && game.getMultipleDraws().getAvailableSelections().size() > 0) {
                        availableSelections = game.getMultipleDraws().getAvailableSelections();
                    } else {
                        availableSelections = new ArrayList<>();
                        // Example: minimum 1 and maximum 5 give [1, 2, 3, 4, 5], both ends
                        // included; a maximum below the minimum gives an empty list.
                        for (int i = game.getMultipleDraws().getMinimumValue()
                             ; i < game.getMultipleDraws().getMaximumValue() + 1; i++) {
                            availableSelections.add(i);
                        }
                    }
                    if (availableSelections.size() > 0) {
                        selectedDraws = availableSelections.get(0);
                        mMultiDrawsSelectedText.setText(String.valueOf(availableSelections.get(0)));
                        // Bar positions run from 0 to size - 1, so with [1..5] position 3 means 4
                        // draws.
                        mMultiDrawsSeekBar.setMax(availableSelections.size() - 1);
                        mMultiDrawsSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        mMultiDrawsSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        // Attached last, so the setup above does not trigger the listener.
                        mMultiDrawsSeekBar.setOnSeekBarChangeListener(progressListener);
                    }
                    if (game.getManualPickGameScreen() != null
                            && game.getManualPickGameScreen().getMpMultiDrawsSelectionOptions() != null) {
                        mMultiDrawsMessageText.setText(game.getManualPickGameScreen().getMpMultiDrawsSelectionOptions().getMessage());
                    }
                }
            }
            // Runs even when the lobby or multiple-draws config was missing, because it checks
            // availableSelections for null itself.
            restoreCouponSelection();
        } else {
            finish();
        }
    }

    private void restoreCouponSelection() {
        // reload previous selection
        Coupon coupon = CouponRepository.getInstance().getCoupon(game.getGameId());
        if (coupon != null) {
            int multipleDraws = coupon.getMultipleDraws();
            // A stored count that is not in the allowed list is ignored, and the first selection
            // stays.
            if (availableSelections != null && availableSelections.contains(multipleDraws)) {
                selectedDraws = multipleDraws;
                mMultiDrawsSelectedText.setText(String.valueOf(selectedDraws));
                // indexOf gives the first position holding the value; if the position changes,
                // setProgress fires the listener, which sets the same count again.
                mMultiDrawsSeekBar.setProgress(availableSelections.indexOf(selectedDraws));
            }
        }
    }

    /**
     * selectedDraws is sent as it stands: the first selection unless the bar or a stored coupon
     * set another, and 0 when the game offers no selections.
     */
    private void returnSelectedDraws() {
        Intent data = new Intent();
        data.putExtra("EXTRA_MULTIPLIER_VALUE", selectedDraws);
        // Callers must check for result code 4 and read the count from EXTRA_MULTIPLIER_VALUE.
        setResult(4, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the early one when no game was passed.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        // Back never cancels: it always sends the current selection back as a result.
        returnSelectedDraws();
    }
}
