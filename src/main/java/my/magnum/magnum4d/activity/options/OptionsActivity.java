/*
 * Options hub that shows the app version, the user's profile picture and the favorite store, and
 * opens the ticket history, stores, favorite numbers and settings screens. The profile picture is
 * loaded from preferences in onCreate. It is replaced through a content picker whose result is
 * scaled, compressed, shown as a circle and saved. The favorite store is fetched asynchronously on
 * each onResume, and showStore keeps its phone and coordinates in fields for the call and
 * directions buttons. Both ticket buttons open HistoryTicketsActivity, differing only in the title
 * extra that selects its mode.
 */
package my.magnum.magnum4d.activity.options;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.SettingsActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.stores.Store;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;
import my.magnum.magnum4d.util.helper.FontLoader;
import my.magnum.magnum4d.util.helper.StringUtils;

public class OptionsActivity extends BaseActivity implements DialogActionListener {

  @Bind(R.id.stores_title) TextView mStoresView;
  @Bind(R.id.options_map_directions) ImageView mDirectionsView;
  @Bind(R.id.options_map_call) ImageView mCallView;
  @Bind(R.id.version_text) TextView mVersionText;
  @Bind(R.id.scanned_title) TextView mScannedView;
  @Bind(R.id.saved_title) TextView mSavedView;
  @Bind(R.id.favorite_numbers_title) TextView mFavoriteNumbersView;
  @Bind(R.id.profile_image) ImageView mProfileImage;
  @Bind(R.id.saved_tickets_tile) RelativeLayout savedTicketsTile;
  @Bind(R.id.saved_image_view) ImageView savedImageView;
  /**
   * Phone and coordinates of the last favorite store shown; set only by showStore and read by the
   * call and directions handlers.
   */
  private String storePhone;
  private double storeLat, storeLng;

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_options_not_playable;
  }

  @Override protected String getTitleText() {
    return getResources().getString(R.string.options_activity);
  }

  /**
   * Launches this screen from any context, without the slide animation the other navigation
   * methods apply.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, OptionsActivity.class);
    context.startActivity(intent);
  }

  /**
   * Lets the user pick a new profile image; onActivityResult takes it under request code 1.
   */
  @OnClick(R.id.profile_image) public void onProfileImageClicked() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Request code 1 matches the one sent in onProfileImageClicked; a cancelled pick or a result
    // without data does nothing.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      if (intent != null && intent.getData() != null) {
        Uri uri = intent.getData();
        try {
          // If decoding gives no bitmap, compress throws NullPointerException, which is caught, so
          // the old picture stays and nothing is saved. The new picture is shown before it is
          // saved.
          Bitmap bitmap = StringUtils.decodeScaledBitmap(this, uri, 96, 96);
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          // JPEG at quality 100; the same byte stream feeds both the display and the stored copy.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
          loadProfileImage(stream.toByteArray());
          AppPreferences.saveProfileImage(this, stream);
        } catch (NullPointerException | IOException | OutOfMemoryError e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
  }

  public void onBtnSavedTicketsClicked(View view) {
    // Sends the history label, not the saved-tickets label, because HistoryTicketsActivity enters
    // saved-coupon mode only when its title matches the history string.
    initView(getString(R.string.history));
  }

  public void onBtnScannedTicketsClicked(View view) {
    initView(getString(R.string.scanned_tickets));
  }

  public void onBtnFavoriteNumbersClicked(View view) {
    openFavoriteNumbers();
  }

  public void onBtnStoreClicked(View view) {
    openStores();
  }

  public void onBtnCallClicked(View view) {
    StringUtils.callPhone(this, this, storePhone);
  }

  public void onBtnDirectionsClicked(View view) {
    StringUtils.openDirections(this, storeLat, storeLng);
  }

  /**
   * Both ticket buttons end here; the title becomes the extra that HistoryTicketsActivity reads to
   * choose its mode and toolbar text.
   */
  private void initView(String title) {
    Intent intent = new Intent(this, HistoryTicketsActivity.class);
    intent.putExtra("title", title);
    startActivity(intent);
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  private void showStore(Store favoriteStore) {
    // A null store shows the default prompt and hides the call and directions icons.
    if (favoriteStore != null) {
      storePhone = favoriteStore.getAhPhone();
      storeLat = favoriteStore.getLat();
      storeLng = favoriteStore.getLng();
      mStoresView.setText(String
          .format(getString(R.string.favorite_pick_store_message), favoriteStore.getDescription()));
      mCallView.setVisibility(View.VISIBLE);
      // -1 as an ARGB int is 0xFFFFFFFF, so the call icon is tinted opaque white.
      mCallView.setColorFilter(-1);
      mDirectionsView.setVisibility(View.VISIBLE);
    } else {
      mStoresView.setText(getString(R.string.favorite_store_message));
      mCallView.setVisibility(View.GONE);
      mDirectionsView.setVisibility(View.GONE);
    }
  }

  /**
   * Decodes the bytes as a bitmap and center-crops it. It then sets a circular
   * RoundedBitmapDrawable instead of the plain bitmap, giving a round avatar.
   */
  private void loadProfileImage(byte[] profileImage) {
    Glide.with(this)
        .load(profileImage)
        .asBitmap()
        .transform(new CenterCrop(this))
        .into(new BitmapImageViewTarget(mProfileImage) {
          @Override protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            mProfileImage.setImageDrawable(circularBitmapDrawable);
          }
        });
  }

  private void setupToolbar() {
    // The version number is a literal inside this call, not read from the package.
    String productionVersion =
        String.format(getString(R.string.production_version), "3.1.22");
    mVersionText.setText(productionVersion);
    mScannedView.setTypeface(FontLoader.loadFont(this, "fonts/RobotoCondensed-Light.ttf"));
    mScannedView.setText(getString(R.string.scanned_tickets));
    if (mSavedView != null) {
      mSavedView.setTypeface(FontLoader.loadFont(this, "fonts/RobotoCondensed-Light.ttf"));
      mSavedView.setText(getString(R.string.saved_tickets));
    }
    mFavoriteNumbersView.setTypeface(FontLoader.loadFont(this, "fonts/RobotoCondensed-Light.ttf"));
    mFavoriteNumbersView.setText(getString(R.string.favorite_numbers));
    mStoresView.setTypeface(FontLoader.loadFont(this, "fonts/RobotoCondensed-Light.ttf"));
    mStoresView.setText(getString(R.string.favorite_store_message));
    // An empty array means no picture has been saved, so the default profile icon is used.
    byte[] profileImage = AppPreferences.getProfileImage(this);
    if (profileImage.length > 0) {
      loadProfileImage(profileImage);
    } else {
      mProfileImage.setImageResource(R.drawable.ic_profile);
    }
  }

  private void loadStore() {
    AsyncExecutor.loadFavoriteStore(new FavoriteCallback<Store>() {
      @Override public void callback(Store store) {
        showStore(store);
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    getScreenTracker().trackScreen(this, "ACCOUNT.USER_OPTIONS");
    // Reloading on every resume keeps the store text current when returning from other screens
    // such as the stores list.
    loadStore();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.settings_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.settings) {
      openSettings();
    }
    // Returns true for every item, so menu selections are never passed on to the base class.
    return true;
  }

  private void openStores() {
    startActivity(new Intent(this, StoresActivity.class));
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  private void openFavoriteNumbers() {
    startActivity(new Intent(this, FavoriteNumbersActivity.class));
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  private void openSettings() {
    startActivity(new Intent(this, SettingsActivity.class));
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  @Override public void onDialogAction(DialogActionType actionType) {
    // Only CANCEL has an effect, dismissing the dialog held by DialogManager; other action types
    // are ignored.
    switch (actionType) {
      case CANCEL:
        DialogManager.getInstance().dismiss();
        break;
      default:
        break;
    }
  }
}
