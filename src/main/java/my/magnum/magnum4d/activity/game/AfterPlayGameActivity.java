package my.magnum.magnum4d.activity.game;

import android.content.Intent;
import android.os.Bundle;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.options.HistoryTicketsActivity;

/**
 * Shown after a verified coupon is saved. Done goes back to where the coupon came from: the saved
 * tickets when it was replayed from there, otherwise the game's lobby.
 */
public class AfterPlayGameActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_after_play_game;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.done).setOnClickListener(view -> onDoneClicked());
    }

    private void onDoneClicked() {
        boolean fromHistory = getIntent().getBooleanExtra("FROM_HISTORY_EXTRA", false);
        Intent intent = new Intent(this, fromHistory ? HistoryTicketsActivity.class : GameLobbyActivity.class);
        intent.putExtras(getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
