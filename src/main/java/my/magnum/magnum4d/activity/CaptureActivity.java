/*
 * Runs the camera barcode scanner and opens the ticket details screen for a code it reads.
 * onCreate asks for the camera permission and sets up the scanner from the launching intent; a
 * grant adds the camera state listener and resumes the camera, and a denial finishes the activity.
 * onResume and onPause start and stop scanning and flip the paused flag that the barcode callback
 * checks. A camera error shows a dialog, and dismissing it closes the screen.
 */
package my.magnum.magnum4d.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.options.HistoryTicketsActivity;
import my.magnum.magnum4d.activity.options.ScannedTicketDetailsActivity;
import my.magnum.magnum4d.util.helper.PermissionHelper;

public class CaptureActivity extends BaseActivity implements PermissionHelper.PermissionCallback {

  @Bind(R.id.zxing_barcode_scanner)
  DecoratedBarcodeView mBarcodeScannerView;

  /**
   * Set in onPause and cleared in onResume; barcodeCallback reads it.
   */
  private boolean paused = false;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_capture;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.capture_title);
  }

  @Override
  public void onPermissionGranted() {
    mBarcodeScannerView.getBarcodeView().addStateListener(scannerStateListener);
    mBarcodeScannerView.resume();
  }

  @Override
  public void onPermissionDenied() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The answer arrives in onRequestPermissionsResult, which passes it to PermissionHelper to
    // call onPermissionGranted or onPermissionDenied.
    PermissionHelper.requestPermissions(this, this, new String[]{Manifest.permission.CAMERA});
    // Runs right after the request and before any answer, so the scanner is configured from the
    // intent whatever the outcome.
    startScanner();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_find_winnings, menu);

    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The scanner view gets the key first; only keys it does not consume reach the default
    // handling.
    return mBarcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_scanned_tickets:
        Intent intent = new Intent(CaptureActivity.this, HistoryTicketsActivity.class);
        // The menu item's label becomes the history screen's title extra.
        intent.putExtra("title", item.getTitle().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        break;
      case android.R.id.home:
        this.finish();
        break;
    }
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
    mBarcodeScannerView.pause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    PermissionHelper.handlePermissionResult(requestCode, grantResults, this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    getScreenTracker().trackScreen(this, "TICKET_CHECKER");
    paused = false;
    // decodeContinuous keeps calling barcodeCallback for each decoded code until the view is
    // paused.
    mBarcodeScannerView.resume();
    mBarcodeScannerView.decodeContinuous(barcodeCallback);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  private void openTicketDetails(String serialNumber) {
    Intent intent = new Intent(CaptureActivity.this, ScannedTicketDetailsActivity.class);
    intent.putExtra("BARCODE_EXTRA", serialNumber);
    startActivity(intent);
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  private CameraPreview.StateListener scannerStateListener = new CameraPreview.StateListener() {
    @Override
    public void previewSized() {

    }

    @Override
    public void previewStarted() {

    }

    @Override
    public void previewStopped() {

    }

    @Override
    public void cameraClosed() {

    }

    @Override
    public void cameraError(Exception e) {
      // The dialog is skipped once the activity is finishing; otherwise either the OK button or
      // cancelling finishes the activity.
      if (!isFinishing()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
        builder.setTitle(getString(R.string.zxing_app_name));
        builder.setMessage(getString(R.string.zxing_msg_camera_framework_bug));
        builder.setPositiveButton(R.string.zxing_button_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            finish();
          }
        });

        builder.show();
      }
    }
  };

  private BarcodeCallback barcodeCallback = new BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult result) {
      // Drops results that arrive after onPause. Pausing the view at once stops further results,
      // so one scan opens one details screen, and onResume restarts scanning when the user comes
      // back.
      if (!paused) {
        mBarcodeScannerView.pause();

        if (result != null) {
          // The text from the result's toString() is passed on as the ticket serial number.
          openTicketDetails(result.toString());
        }
      }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
  };

  @Override
  public void finish() {
    super.finish();
    // Applies the reverse slide animation on every exit, including permission denial, the home
    // item and camera errors.
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  /**
   * Passes the launching intent to the scanner view.
   */
  private void startScanner() {
    mBarcodeScannerView.initializeFromIntent(getIntent());
  }
}
