/*
 * Lets the user pick one of two wager styles for a game passed in the launching intent, then
 * forwards the game and the chosen system type to PlayNumberGameActivity. onCreate reads the Game
 * extra. setupToolbar then uses its lobby settings to colour the background, load the logo and
 * style the two buttons, and labels them from the first two available systems. With no game the
 * screen closes at once. Each click handler stores a system type in wagerType before
 * openPlayNumberGame sends it on, and the handlers read game without a null check.
 */
package my.magnum.magnum4d.activity.game;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.ViewStyler;

public class WagerSelectActivity extends BaseActivity {

    @Bind(R.id.game_logo)
    ImageView mGameLogo;

    @Bind(R.id.viewContainer)
    ConstraintLayout mViewContainer;

    @Bind(R.id.wager_text)
    TextView mWagerText;

    @Bind(R.id.normal_play)
    TextView mNormalPlay;

    @Bind(R.id.system_play)
    TextView mSystemPlay;

    private Game game; // game read from the launching intent

    /**
     * Set by a click handler just before openPlayNumberGame sends it as "EXTRA_WAGER"; it stays
     * null until a button is clicked.
     */
    private String wagerType;

    /**
     * Builds state-dependent backgrounds and text colours so the two buttons read as one pill. The
     * radii array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left. So
     * selected=true gives [r,r,0,0,0,0,r,r], which rounds the left side, and false rounds the
     * right side.
     */
    private void styleChoiceButton(LobbyGame lobbyGame, TextView target, boolean selected){
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.activity_half_margin);

        float[] corner;

        if(selected){
            corner = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
        }else {
            corner = new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0};
        }
        GradientDrawable pressedStateDrawable = new GradientDrawable();
        pressedStateDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedStateDrawable.setColor(Color.WHITE);
        pressedStateDrawable.setCornerRadii(corner);

        GradientDrawable normalStateDrawable = new GradientDrawable();
        normalStateDrawable.setShape(GradientDrawable.RECTANGLE);
        normalStateDrawable.setCornerRadii(corner);
        ViewStyler.applyBackgroundColor(normalStateDrawable, lobbyGame.getLobbyBackgroundColor());

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches. Pressed therefore shows white even
        // though the second entry, which matches any view that is not selected, would also apply.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedStateDrawable);
        drawable.addState(new int[]{-android.R.attr.state_selected}, normalStateDrawable);


        // The text colours invert the background: the lobby colour on white while pressed, and
        // white on the lobby colour otherwise.
        ColorStateList color = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                },
                new int[]{
                        ViewStyler.parseColor(lobbyGame.getLobbyBackgroundColor()),
                        ContextCompat.getColor(this, R.color.white)
                }
        );

        target.setBackground(drawable);
        target.setTextColor(color);
    }

    private void loadGameFromIntent(Intent intent) {
        // The same key is used when openPlayNumberGame passes this Game on, so both screens agree
        // on it.
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wager_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game must be loaded before setupToolbar, which reads it and finishes the activity
        // when it is null.
        loadGameFromIntent(getIntent());
        setupToolbar();
    }

    private void setupToolbar() {
        if(game != null){
            if(game.getLobby() != null){
                LobbyGame lobbyGame = game.getLobby();
                ViewStyler.applyBackgroundColor(mViewContainer, lobbyGame.getLobbyBackgroundColor());
                mGameLogo.setVisibility(View.VISIBLE);

                // The image URL string is also looked up as a drawable name in this package.
                // getIdentifier returns 0 when no drawable has that name.
                int drawableId = getResources().getIdentifier(
                        lobbyGame.getLobbyGameImageURL(),
                        "drawable",
                        getPackageName());

                Glide.with(this)
                        .load(lobbyGame.getLobbyGameImageURL())
                        .placeholder(drawableId)
                        .into(mGameLogo);

                // normal_play gets the left-rounded corners and system_play the right-rounded
                // ones.
                styleChoiceButton(lobbyGame, mNormalPlay, true);
                styleChoiceButton(lobbyGame, mSystemPlay, false);
            }

            mWagerText.setText(getString(R.string.wager_select));

            // The labels change only when there are at least two systems. With zero or one, both
            // buttons keep their layout text.
            if(game.getAvailableSystems() != null && game.getAvailableSystems().size() >= 2){
                mNormalPlay.setText(game.getAvailableSystems().get(0).getSystemTypeName());
                mSystemPlay.setText(game.getAvailableSystems().get(1).getSystemTypeName());
            }

        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Reverse slide, the mirror of the right_in/left_out animation used when moving forward.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

        // Returns true for every item, including ones other than home, so none reach default
        // handling.
        return true;
    }

    private void openPlayNumberGame(){
        Intent intent = new Intent(WagerSelectActivity.this, PlayNumberGameActivity.class);
        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);
        intent.putExtra("EXTRA_WAGER", wagerType);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Finishing after the start removes this screen from the back stack, so Back from the play
        // screen skips it.
        finish();
    }

    @OnClick(R.id.normal_play)
    public void onBtnNormalPlayClicked(View view){
        // Index 0 pairs with the label set on mNormalPlay in setupToolbar.
        if(game.getAvailableSystems() != null && game.getAvailableSystems().size() > 0){
            wagerType = game.getAvailableSystems().get(0).getSystemType();
            openPlayNumberGame();
        }
    }

    @OnClick(R.id.system_play)
    public void onBtnSystemPlayClicked(View view){
        // Needs at least two systems, because index 1 is read.
        if(game.getAvailableSystems() != null && game.getAvailableSystems().size() > 1){
            wagerType = game.getAvailableSystems().get(1).getSystemType();
            openPlayNumberGame();
        }
    }
}
