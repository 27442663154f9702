/*
 * Base for the app's screens: it sets the layout from getLayoutResId, binds views with
 * ButterKnife, wires the toolbar and an optional title, and wraps the context for locale and
 * fonts. onCreate builds the views first, then fetches the event bus and screen tracker. onStart
 * subscribes to ProgressEvent so the progress bar follows the bus, and onStop hides the bar and
 * unsubscribes. Bound views other than the toolbar are optional and are checked for null before
 * use.
 */
package my.magnum.magnum4d.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.LocaleWrapper;
import my.magnum.magnum4d.util.helper.tracking.ScreenTracker;
import my.magnum.magnum4d.util.helper.tracking.ScreenTrackerFactory;

public abstract class BaseActivity extends AppCompatActivity {

  static {
    // Runs once when the class loads, before any subclass inflates a layout, so vector drawable
    // resources can be used from views.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Bind(R.id.toolbar) protected Toolbar mToolbar;
  @Bind(R.id.progress_bar) protected ProgressBar mProgressBar;
  @Bind(R.id.title) protected TextView mTitleView;
  @Bind(R.id.empty_image_view) ImageView emptyImageView;
  @Bind(R.id.empty_title_view) TextView emptyTitleView;
  @Bind(R.id.empty_subtitle_view) TextView emptySubtitleView;
  @Bind(R.id.empty_layout_group) Group emptyLayoutGroup;
  protected EventBus eventBus;
  protected JsEvaluatorHelper disposer;
  private ScreenTracker screenTracker;

  public ScreenTracker getScreenTracker() {
    return screenTracker;
  }

  protected abstract int getLayoutResId();

  protected abstract String getTitleText();

  private void initView(String title) {
    // A layout id of 0 skips both setContentView and binding, which leaves every bound field null.
    if (getLayoutResId() != 0) {
      setContentView(getLayoutResId());
      ButterKnife.bind(this);
    }
    if (title != null) {
      mTitleView.setText(title);
      mTitleView.setVisibility(View.VISIBLE);
    }
    setupToolbar();
  }

  private void setupToolbar() {
    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
      // The built-in title is hidden; any title text goes in mTitleView instead.
      getSupportActionBar()
          .setDisplayShowTitleEnabled(false);
      mToolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }
  }

  private void onNavigationClick(View v) {
    onBackPressed();
  }

  protected void showEmptyState(int image, int title, int subTitle) {
    if (emptyImageView != null) {
      emptyImageView.setImageResource(image);
      emptyTitleView.setText(title);
      emptySubtitleView.setText(subTitle);
    }

  }

  public void onProgressChanged(ProgressEvent event) {
    if (mProgressBar != null) {
      mProgressBar.setVisibility(event.visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The locale wrapper is applied first and ViewPump wraps its result, so inflation sees both
    // the stored locale and the font interceptor set up in the application class.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleWrapper.wrap(newBase, AppPreferences.getLocale(newBase))));
  }

  protected void setEmptyVisibility(int visibility) {
    if(emptyLayoutGroup != null){
      emptyLayoutGroup.setVisibility(visibility);
    }
  }

  public void hideKeyboard(View view) {
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView(getTitleText());
    // Fetched here because onStart, which runs after onCreate, subscribes through it.
    eventBus = EventBus.getInstance();
    screenTracker = ScreenTrackerFactory.create(this);
  }

  @Override
  protected void onDestroy() {
    DialogManager.getInstance()
        .dismissAll();
    super.onDestroy();
    // disposer stays null unless a subclass assigns it.
    if (disposer != null) {
      disposer.dispose();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with the unsubscribe in onStop, so screens that are not in front stop reacting to
    // progress events.
    eventBus.subscribe(this, ProgressEvent.class, this::onProgressChanged, true);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mProgressBar != null) {
      // Hides any spinner still showing when the screen leaves view.
      mProgressBar.setVisibility(View.GONE);
    }

    // MainLobbyActivity stays subscribed after it stops, so it keeps receiving progress events
    // while other screens are in front.
    if (!(this instanceof MainLobbyActivity)) {
      eventBus.unsubscribe(this);
    }
  }
}
