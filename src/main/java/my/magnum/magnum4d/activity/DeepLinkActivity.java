/*
 * Turns an incoming deep-link URI into a launch of the matching screen with a built back stack,
 * then closes itself. onCreate passes the launching intent to handleIntent, which finishes at once
 * when there is no data URI. Otherwise handleDeepLink maps the URI path to an int type, then maps
 * the type to a destination class and extras, and fills a TaskStackBuilder whose earlier entries
 * are parent screens. The cached game map from AppPreferences supplies lobby configurations;
 * without it, or without a path, the splash screen opens instead.
 */
package my.magnum.magnum4d.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import java.util.HashMap;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.game.GameLobbyActivity;
import my.magnum.magnum4d.activity.game.TreasureChestActivity;
import my.magnum.magnum4d.activity.options.HistoryTicketsActivity;
import my.magnum.magnum4d.activity.options.OptionsActivity;
import my.magnum.magnum4d.activity.options.StoresActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.AppPreferences;

public class DeepLinkActivity extends BaseActivity {

  /**
   * Each constant is compared whole against Uri.getPath(), so a path with a trailing slash or an
   * extra segment matches none of them.
   */
  private final String resultsPath = "/results";
  private final String livedrawPath = "/livedraw";
  private final String classicLobbyPath = "/4d_classic_lobby";
  private final String jackpotLobbyPath = "/4d_jackpot_lobby";
  private final String jackpotGoldLobbyPath = "/4d_jackpot_gold_lobby";
  private final String mGoldLobbyPath = "/m_gold_lobby";
  private final String powerballLobbyPath = "/4d_powerball_lobby";
  private final String magnumLifePath = "/magnum_life_lobby";
  private final String dictionaryPath = "/dictionary";
  private final String storesPath = "/stores";
  private final String userProfilePath = "/user_profile";
  private final String savedTicketsPath = "/saved_tickets";
  private final String scannedTicketsPath = "/scanned_tickets";

  @Override
  protected int getLayoutResId() {
    // Zero tells BaseActivity to skip setContentView and view binding, so this screen has no bound
    // views.
    return 0;
  }

  @Override
  protected String getTitleText() {
    // Null keeps BaseActivity from setting a title.
    return null;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleIntent(getIntent());
  }

  protected void handleIntent(Intent intent) {
    if (intent == null || intent.getData() == null) {
      finish();
      return;
    }
    handleDeepLink(intent.getData());
  }

  private void handleDeepLink(Uri deepLink) {
    // Default destination, kept when the path matches no case below.
    Class<?> mDestClass = SplashActivity.class;
    final Intent destIntent = new Intent();
    // Despite the name, this holds the full path: for example, "/results" for a link whose path is
    // /results, with the query string left out.
    final String deepLinkLastSegment = deepLink.getPath();
    final TaskStackBuilder mBackStack = TaskStackBuilder.create(DeepLinkActivity.this);
    // Lobby cases read their configuration from this map by game id.
    HashMap<Integer, Game> gameHashMap = AppPreferences.getGames(this);

    // With no path or no cached games, the splash screen is started alone with no parent screens.
    if (deepLinkLastSegment == null || deepLinkLastSegment.isEmpty() || gameHashMap == null || gameHashMap.isEmpty()) {
      destIntent.setClass(this, mDestClass);
      mBackStack.addNextIntent(destIntent);
      mBackStack.startActivities();
      finish();
      return;

    }

    Intent mainLobbyIntent = new Intent();
    Intent mMenuIntent = new Intent();

    // -1 marks an unmatched path; the second switch has no case for it, so the splash default
    // stands.
    int type = -1;

    // A String switch compares with equals, so matching is case-sensitive: "/Results" falls
    // through and leaves -1.
    switch (deepLinkLastSegment) {
      case resultsPath:
        type = 0;
        break;
      case livedrawPath:
        type = 1;
        break;
      case classicLobbyPath:
        type = 2;
        break;
      case jackpotLobbyPath:
        type = 3;
        break;
      case jackpotGoldLobbyPath:
        type = 4;
        break;
      case mGoldLobbyPath:
        type = 5;
        break;
      case powerballLobbyPath:
        type = 6;
        break;
      case magnumLifePath:
        type = 7;
        break;
      case dictionaryPath:
        type = 8;
        break;
      case storesPath:
        type = 9;
        break;
      case userProfilePath:
        type = 10;
        break;
      case scannedTicketsPath:
        type = 11;
        break;
      case savedTicketsPath:
        type = 12;
        break;
    }

    // Each case picks the destination and extras and pushes any parent screens first.
    // TaskStackBuilder starts intents in the order added, so the destination added after the
    // switch ends up on top. For example, "/scanned_tickets" gives type 11 and a stack of main
    // lobby, options, then history tickets.
    switch (type) {
      case 0:
        mDestClass = ResultsDetailActivity.class;
        destIntent.putExtra("GAME_ID", -1);

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 1:
        String url = deepLink.getQueryParameter("url");
        // Only a page of the app's own server opens in the web view; a page elsewhere opens the lobby.
        if (url != null && !url.startsWith(getString(R.string.api_base_url))) {
          // This branch adds no parent, so the main lobby is the only screen started.
          mDestClass = MainLobbyActivity.class;
          break;
        }

        mDestClass = HTMLActivity.class;
        destIntent.putExtra("EXTRA_TITLE_TEXT", getString(R.string.live_draw));
        destIntent.putExtra("EXTRA_URL_TEXT", url);

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 2:
        mDestClass = GameLobbyActivity.class;
        // The same id is put as GAME_ID and used as the map key for the configuration extra; the
        // other lobby cases follow this pattern with their own ids.
        destIntent.putExtra("GAME_ID", 2110);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(2110));

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 3:
        mDestClass = GameLobbyActivity.class;
        destIntent.putExtra("GAME_ID", 2113);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(2113));

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 4:
        mDestClass = GameLobbyActivity.class;
        destIntent.putExtra("GAME_ID", 2163);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(2163));

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 5:
        mDestClass = GameLobbyActivity.class;
        destIntent.putExtra("GAME_ID", 1234);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(1234));

        /*
          Add the ancestral activity (main lobby) to the back stack.
        */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 6:
        mDestClass = GameLobbyActivity.class;
        destIntent.putExtra("GAME_ID", 2178);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(2178));

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 7:
        mDestClass = GameLobbyActivity.class;
        destIntent.putExtra("GAME_ID", 5285);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(5285));

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 8:
        // The dictionary link opens this screen with the configuration stored under the same id as
        // the classic lobby link.
        mDestClass = TreasureChestActivity.class;
        destIntent.putExtra("EXTRA_GAME_PLAY_EXTRA", false);
        destIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", gameHashMap.get(2110));

        /*
         Add the ancestral activity (main lobby) to the back stack.
         */
        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 9:
        // Stores and profile links carry no extras; their only parent is the main lobby.
        mDestClass = StoresActivity.class;

        launchMainLobby(mBackStack, mainLobbyIntent);
        break;
      case 10:
        mDestClass = OptionsActivity.class;

        launchMainLobby(mBackStack, mainLobbyIntent);
        break;

      case 11:
        mDestClass = HistoryTicketsActivity.class;
        // Both ticket links open the same screen and differ only in the title extra; options sits
        // between the main lobby and the history screen.
        destIntent.putExtra("title", getString(R.string.scanned_tickets));

        launchMainLobby(mBackStack, mainLobbyIntent);
        launchOptions(mBackStack, mMenuIntent);
        break;
      case 12:
        mDestClass = HistoryTicketsActivity.class;
        destIntent.putExtra("title", getString(R.string.history));

        launchMainLobby(mBackStack, mainLobbyIntent);
        launchOptions(mBackStack, mMenuIntent);
        break;
    }

    // Runs for every case, including an unmatched path, whose intent still targets the splash
    // screen.
    destIntent.setClass(this, mDestClass);
    mBackStack.addNextIntent(destIntent);
    mBackStack.startActivities();
    // Finishing keeps this routing screen out of the back stack the user returns through.
    finish();
  }

  /**
   * Adds the main lobby as a parent entry, so it has to be called before any entry meant to sit
   * above it.
   */
  private void launchMainLobby(final TaskStackBuilder mBackStack, final Intent mainLobbyIntent) {
    mainLobbyIntent.setClass(this, MainLobbyActivity.class);
    mBackStack.addNextIntent(mainLobbyIntent);
  }

  /**
   * Added after the main lobby, so Back from the ticket history returns to options and then to the
   * lobby.
   */
  private void launchOptions(final TaskStackBuilder mBackStack, final Intent mMenuIntent) {
    mMenuIntent.setClass(this, OptionsActivity.class);
    mBackStack.addNextIntent(mMenuIntent);
  }
}
