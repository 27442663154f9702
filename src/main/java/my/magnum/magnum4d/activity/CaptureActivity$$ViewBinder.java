/*
 * Extends the base binder: bind first fills the inherited fields and then requires the barcode
 * scanner view; unbind clears both.
 */
package my.magnum.magnum4d.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import my.magnum.magnum4d.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required, so a layout without the scanner view fails at bind time.
    view = finder.findRequiredView(source, R.id.zxing_barcode_scanner, "field 'mBarcodeScannerView'");
    target.mBarcodeScannerView = finder.castView(view, R.id.zxing_barcode_scanner, "field 'mBarcodeScannerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBarcodeScannerView = null;
  }
}
