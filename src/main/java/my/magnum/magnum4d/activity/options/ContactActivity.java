/*
 * Shows contact details (site, email and address) under a toolbar title, with handlers that open
 * an email app chooser or a web page. onCreate calls initViews, which inflates the layout, binds
 * the views, sets the title and fonts, and finally installs the toolbar as the action bar. The
 * click handlers take a View, which is the signature of a layout onClick handler.
 */
package my.magnum.magnum4d.activity.options;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.helper.FontLoader;

public class ContactActivity extends AppCompatActivity {
    private static final String TAG = "ContactActivity";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.title)
    TextView mTitleView;

    @Bind(R.id.site_title)
    TextView mSiteTitleView;

    @Bind(R.id.site)
    TextView mSiteView;

    @Bind(R.id.email_title)
    TextView mEmailTitleView;

    @Bind(R.id.email)
    TextView mEmailView;

    @Bind(R.id.address_title)
    TextView mAddressTitleView;

    @Bind(R.id.address)
    TextView mAddressView;

    private void initViews(){
        setContentView(R.layout.activity_contact);
        // The bind must follow setContentView, because it looks views up in the inflated layout;
        // until then every field is null.
        ButterKnife.bind(this);

        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.contact_activity);
        // Titles use the bold condensed face, section labels the regular weight and the values the
        // light weight.
        mTitleView.setTypeface(FontLoader.loadFont(this, "fonts/RobotoCondensed-Bold.ttf"));

        mSiteTitleView.setTypeface(FontLoader.loadFont(this, "fonts/Roboto-Regular.ttf"));
        mSiteView.setTypeface(FontLoader.loadFont(this, "fonts/Roboto-Light.ttf"));

        mEmailTitleView.setTypeface(FontLoader.loadFont(this, "fonts/Roboto-Regular.ttf"));
        mEmailView.setTypeface(FontLoader.loadFont(this, "fonts/Roboto-Light.ttf"));

        mAddressTitleView.setTypeface(FontLoader.loadFont(this, "fonts/Roboto-Regular.ttf"));
        mAddressView.setTypeface(FontLoader.loadFont(this, "fonts/Roboto-Light.ttf"));

        // The toolbar is set last, after binding has filled mToolbar.
        setupToolbar();
    }

    private void setupToolbar(){
        setSupportActionBar(mToolbar);
    }

    public void onBtnBackClicked(View view){
        finish();
    }

    public void onBtnEmailClicked(View view){
        /* Create the Intent */
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.lottery_email), null));

        /* Fill it with Data */
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.contact_lottery_subject));

        /* Send it off to the Activity-Chooser */
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_subtitle)));
    }

    public void onBtnSiteClicked(View view){
        String url = getString(R.string.lottery_url);
        // ACTION_VIEW on the resource URL opens it in a handling app. startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews calls setContentView itself, so no layout is set here.
        initViews();
    }
}
