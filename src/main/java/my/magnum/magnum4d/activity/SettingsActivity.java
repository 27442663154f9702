package my.magnum.magnum4d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.options.ContactActivity;
import my.magnum.magnum4d.util.helper.AppPreferences;

/**
 * Settings of the account options: the app's language (English or Chinese) and the way to the
 * lottery's contact details.
 */
public class SettingsActivity extends BaseActivity {

  @Override protected int getLayoutResId() {
    return R.layout.activity_settings;
  }

  @Override protected String getTitleText() {
    return getString(R.string.settings_activity);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RadioGroup languages = findViewById(R.id.language_group);
    languages.check("zh".equals(AppPreferences.getLanguage(this)) ? R.id.language_chinese : R.id.language_english);
    languages.setOnCheckedChangeListener((group, checkedId) ->
        setLanguage(checkedId == R.id.language_chinese ? "zh" : "en"));
  }

  /**
   * Stores and applies the language, then rebuilds the screen so that it shows in it.
   */
  private void setLanguage(String language) {
    AppPreferences.setLanguage(this, language);
    AppPreferences.applyLanguage(this, language);
    recreate();
  }

  public void onBtnContactClicked(View view) {
    startActivity(new Intent(this, ContactActivity.class));
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }
}
