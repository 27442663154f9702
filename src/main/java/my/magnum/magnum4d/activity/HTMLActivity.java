/*
 * Shows a web page in a WebView, using the URL, title, game id and analytics flag from the
 * launching intent. For the live draw page, favourite numbers load asynchronously and are put into
 * the URL before it loads. A progress bar shows until each page finishes, and a script then hides
 * one page element. Page file-upload requests open a gallery-or-camera chooser, and
 * onActivityResult hands the picked image back through the stored callback.
 */
package my.magnum.magnum4d.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import butterknife.Bind;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.GameEnum;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.OrdinalFormatter;
import my.magnum.magnum4d.util.helper.analytics.AnalyticsEvent;

public class HTMLActivity extends BaseActivity {
    private static final String TAG = HTMLActivity.class.getSimpleName();
    /**
     * filePathCallbackArray holds the WebView's pending upload callback from onShowFileChooser
     * until onActivityResult answers it; only one is kept at a time.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackArray;
    /**
     * cameraImagePath is the "file:" URI string of the last photo file made for the camera, used
     * when the camera returns no result data.
     */
    private String title, cameraImagePath = null, url;
    private int gameId;
    private boolean analyticsEnabled, isLiveDraw;
    private WebSettings webSettings;
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Bind(R.id.progress_bar) ProgressBar mProgressBar;
    @Bind(R.id.web_view) WebView mWebView;

    /**
     * Checks each of the three permissions and asks for all three in one request if any is
     * missing. The request is asynchronous, so onCreate goes on without waiting for the user's
     * answer.
     */
    public static void requestStoragePermissions(Activity ctx) {
        int permissionWrite = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCam = ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA);

        if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED
                || permissionCam != PackageManager.PERMISSION_GRANTED) {
            //ask for permission
            ActivityCompat.requestPermissions(ctx, PERMISSIONS, 1);
        }
    }

    /**
     * The extra keys must match those read in readIntentExtras. EXTRA_ANALYTICS is not set here,
     * so a page opened this way has analyticsEnabled false.
     */
    public static void start(Context ctx, String url, String title, int gameId) {
        Intent intent = new Intent(ctx, HTMLActivity.class);
        intent.putExtra("EXTRA_URL_TEXT", url);
        intent.putExtra("EXTRA_TITLE_TEXT", title);
        intent.putExtra("GAME_ID_EXTRA", gameId);
        ctx.startActivity(intent);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_html;
    }
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
    /**
     * The toolbar title is set from the intent extra in setupWebView, not from this value.
     */
    @Override protected String getTitleText() {
        return "";
    }
    /**
     * readIntentExtras must run before setupWebView, which reads title and url.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        requestStoragePermissions(this);

        readIntentExtras(getIntent());
        setupWebView();
    }
    /**
     * gameId falls back to -1 when the extra is absent. isLiveDraw is true only when the title
     * equals the live_draw string, ignoring case. The click event is therefore sent once per
     * creation of a live draw page.
     */
    private void readIntentExtras(Intent intent) {
        title = intent.getStringExtra("EXTRA_TITLE_TEXT");
        url = intent.getStringExtra("EXTRA_URL_TEXT");
        gameId = intent.getIntExtra("GAME_ID_EXTRA", -1);
        analyticsEnabled = intent.getBooleanExtra("EXTRA_ANALYTICS", false);
        isLiveDraw = getString(R.string.live_draw).equalsIgnoreCase(title);
        if(isLiveDraw) {
            trackLiveDrawClick();
        }
    }

    /**
     * Both clients are attached before loadUrl, so the first page already gets progress handling
     * and file choosing.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setupWebView() {
        mTitleView.setText(title);
        webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        mWebView.setWebViewClient(new ProgressWebViewClient(mProgressBar));
        mWebView.setWebChromeClient(new FileChooserClient());
        mWebView.clearCache(true);
        // API 19 and up uses a hardware layer and API 11 to 18 a software layer. Older devices
        // keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        loadUrl();
    }

    /**
     * For live draw the load waits for AsyncExecutor to deliver the favourites. A null or empty
     * list loads the URL unchanged; otherwise every "mbox" in it is replaced by the formatted
     * numbers.
     */
    private void loadUrl() {
        if(isLiveDraw) {
            AsyncExecutor.loadFavorites(new FavoriteCallback() {
                public void onParamsLoaded(ArrayList<String> pickedNumbers) {
                    String url_ = url;
                    // Put the loaded numbers in place of the "mbox" placeholder
                    if(pickedNumbers != null && !pickedNumbers.isEmpty())
                        url_ = url_.replace("mbox", OrdinalFormatter.format(pickedNumbers));
                    mWebView.loadUrl(url_);
                }

                // The raw callback value is cast to ArrayList and passed to onParamsLoaded.
                @Override public void callback(Object o) {
                    onParamsLoaded((ArrayList) o);
                }
            });
        } else mWebView.loadUrl(url);
    }

    /**
     * With analytics on, the title is upper-cased and its spaces become underscores, so "Past
     * Results" is tracked as "WEBVIEW.PAST_RESULTS". Otherwise a live draw page with a known game
     * id is tracked instead.
     */
    @Override protected void onResume() {
        super.onResume();
        if (analyticsEnabled && !TextUtils.isEmpty(title)) {
            String screenName = String.format("WEBVIEW.%s", title.toUpperCase().replace(" ", "_"));
            getScreenTracker().trackScreen(this, screenName);
        } else if(isLiveDraw && gameId != -1) trackLiveDrawScreen();
    }
    /**
     * The constructor shows the bar at once, so it is visible before the first load starts.
     * onPageFinished hides it again.
     */
    public class ProgressWebViewClient extends WebViewClient {
        private ProgressBar progressBar;
        public ProgressWebViewClient(ProgressBar pg) {
            progressBar = pg; progressBar.setVisibility(View.VISIBLE);
        }
        /**
         * This runs for each finished page, including pages reached by links, so the element is
         * hidden on every page.
         */
        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide the page element with the id 'android-app'
            mWebView.loadUrl("javascript:(function(){ "
                    + "document.getElementById('android-app').style.display='none';"
                    + "})()");
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Back steps through the WebView's history first and leaves the activity only when no history
     * is left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_". createTempFile adds a unique
     * part and ".jpg" and creates the empty file in the public DCIM directory, throwing
     * IOException on failure.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        return image;
    }
    public class FileChooserClient extends WebChromeClient {
        @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback_,
                                                   FileChooserParams fileChooserParams) {
            // Any earlier pending callback is answered with null first, so the WebView is not left
            // waiting before the new one replaces it.
            if (filePathCallbackArray != null) filePathCallbackArray.onReceiveValue(null);
            filePathCallbackArray = filePathCallback_;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException e) {
                    // Error occurred while creating the File
                    Log.e(TAG, "Unable to create Image File", e);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Kept for onActivityResult, because the camera writes to EXTRA_OUTPUT and may
                    // return no data intent.
                    cameraImagePath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            // With no usable camera the array is empty, so the chooser offers only gallery
            // content.
            Intent[] intentArray = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            // Request code 1 is matched in onActivityResult. Returning true tells the WebView that
            // its callback will be answered later.
            startActivityForResult(chooserIntent, 1); return true;
        }
    }
    /**
     * For code 1 with RESULT_OK, a null intent means a camera photo, given as cameraImagePath.
     * Otherwise the intent's data string is the picked item. Any other result code delivers null,
     * and the callback is always cleared so the next chooser starts fresh.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraImagePath != null) {
                            results = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                if (filePathCallbackArray != null) filePathCallbackArray.onReceiveValue(results);
                filePathCallbackArray = null; break;
            case 2:
                Uri result = intent != null ? intent.getData() : null;
                filePathCallback.onReceiveValue(result);
                filePathCallback = null; break;
        }
    }

    /**
     * Only game ids present in GAME_IDS_MAP are tracked, under "GAME.GAME_LIVE_DRAW." plus the
     * map's value for that id.
     */
    private void trackLiveDrawScreen() {
        if(GameEnum.GAME_IDS_MAP.containsKey(gameId)) {
            String screenName = String.format("GAME.GAME_LIVE_DRAW.%s", GameEnum.GAME_IDS_MAP.get(gameId));
            getScreenTracker().trackScreen(this, screenName);
        }
    }
    /**
     * Called from readIntentExtras only when the page is the live draw page.
     */
    private void trackLiveDrawClick() {
        Map<AnalyticsEvent, String> params = new HashMap<>();
        params.put(AnalyticsEvent.EVENT_CATEGORY, "button");
        params.put(AnalyticsEvent.EVENT_ACTION, "click");
        params.put(AnalyticsEvent.EVENT_LABEL, "live draw");
        getScreenTracker().trackEvent(AnalyticsEvent.CLICK, params);
    }
}
