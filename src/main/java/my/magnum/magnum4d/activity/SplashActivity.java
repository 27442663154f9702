/*
 * Startup runs as two chained requests through ApiClientProvider. onCreate puts the device type,
 * the stored rules version and the device id into fields, the versions request decides what to do,
 * and loadConfiguration reuses those fields for the full download. Every outcome ends in openLobby
 * or, when nothing is stored, in the error dialog, whose button comes back through onDialogAction.
 * storedSetup is read once and decides both whether to download and how failures end.
 */
package my.magnum.magnum4d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.configuration.pojo.GuiRulesSetup;
import my.magnum.magnum4d.core.model.configuration.response.GuiRulesResponse;
import my.magnum.magnum4d.core.model.configuration.versioning.Versions;
import my.magnum.magnum4d.core.model.configuration.versioning.VersionsResponse;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import retrofit2.Response;

/**
 * The launcher. It asks which parts of the configuration changed since the stored one, downloads the whole
 * configuration (GUI and rules) when something changed or nothing is stored, stores it and opens the lobby. Without
 * a configuration, a failure shows the error dialog.
 */
public class SplashActivity extends BaseActivity implements DialogActionListener {
    private GuiRulesSetup storedSetup;
    private String deviceType;
    private String version;
    private String deviceId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storedSetup = AppPreferences.getGuiRulesSetup(this);
        // The stored rules version is sent with both requests, and with no stored setup or no
        // rules part "0" is sent instead.
        version = storedSetup == null || storedSetup.getRulesJson() == null
                ? "0" : String.valueOf(storedSetup.getRulesJson().getVersion());
        deviceType = ViewStyler.isTablet(getResources()) ? "tablet" : "phone";
        deviceId = ViewStyler.getUserId(this);
        // A null or empty user id becomes the fixed id "123456", so both requests always carry
        // one.
        deviceId = TextUtils.isEmpty(deviceId) ? "123456" : deviceId;
        ApiClientProvider.getInstance(this).getLatestVersions(deviceType, version, deviceId,
                new CallbackResponseInterface<VersionsResponse>() {
                    @Override
                    public void onSuccess(Response<VersionsResponse> response) {
                        // A missing body or payload leaves versions null, which counts as a
                        // change.
                        Versions versions = response.body() == null ? null : response.body().getResponse();
                        // Example: with a stored setup and only the rules reported changed, the
                        // first three tests fail, the fourth passes and the whole configuration is
                        // downloaded. With nothing reported changed, the stored setup is used as
                        // it is.
                        if (storedSetup == null || versions == null || versions.getGuiChanged().responseStatus()
                                || versions.getRulesChanged().responseStatus()) {
                            loadConfiguration();
                        } else {
                            openLobby();
                        }
                    }

                    @Override
                    public void onFailure(Response<VersionsResponse> response) {
                        handleFailure(response);
                    }
                });
    }

    private void loadConfiguration() {
        // Reuses the deviceType, version and deviceId set in onCreate, so this may only run after
        // it.
        ApiClientProvider.getInstance(this).getGuiRulesConfiguration(deviceType, version, deviceId,
                new CallbackResponseInterface<GuiRulesResponse>() {
                    @Override
                    public void onSuccess(Response<GuiRulesResponse> response) {
                        // An empty answer counts as a failure, so nothing null is stored over the
                        // old setup.
                        if (response.body() == null || response.body().getResponse() == null) {
                            handleFailure(response);
                            return;
                        }
                        AppPreferences.saveGuiRulesSetup(SplashActivity.this, response.body().getResponse());
                        openLobby();
                    }

                    @Override
                    public void onFailure(Response<GuiRulesResponse> response) {
                        handleFailure(response);
                    }
                });
    }

    /** The stored configuration still serves; without one the app can't start. */
    private void handleFailure(Response<?> response) {
        if (storedSetup != null) {
            openLobby();
        } else {
            // This activity is also the dialog's listener, so the dialog's button arrives in
            // onDialogAction.
            ErrorHandler.handleError(this, response, this, DialogActionType.OK_FAILURE);
        }
    }

    private void openLobby() {
        startActivity(new Intent(this, MainLobbyActivity.class));
        // Finishing keeps the splash out of the back stack, so Back from the lobby does not return
        // here.
        finish();
    }

    @Override
    public void onDialogAction(DialogActionType type) {
        DialogManager.getInstance().dismiss();
        if (type == DialogActionType.NETWORK_SETTINGS) {
            StringUtils.openNetworkSettings(this);
        }
        // Any button closes the splash, and NETWORK_SETTINGS first opens the system network
        // settings.
        finish();
    }
}
