/*
 * Reaches the account options from the lobby's profile menu and checks what they lead to. One test
 * picks a profile picture through a content URI whose bytes Robolectric's content resolver serves.
 * The other opens settings with their contact links and language choice. openOptions and withText
 * are package-visible helpers that the other options tests also use.
 */
package my.magnum.magnum4d.activity.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.MainLobbyActivity;
import my.magnum.magnum4d.activity.SettingsActivity;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account options, opened from the lobby's profile menu: the profile image, settings and contact. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    /** The app from its launcher to the lobby, then its profile menu. */
    static OptionsActivity openOptions() {
        // Launching and following the start flow ends on the lobby, whose menu holds the profile
        // entry.
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        shadowOf(lobby).clickMenuItem(R.id.profile);
        // The menu click only records an intent; StartApp.start is given it to obtain the options
        // screen.
        return (OptionsActivity) StartApp.start(shadowOf(lobby).getNextStartedActivity());
    }

    @Test
    public void profileImageIsThePickedPicture() {
        OptionsActivity options = openOptions();
        options.mProfileImage.performClick();
        Intent pick = shadowOf(options).getNextStartedActivityForResult().intent;
        // The profile image is requested as a generic content pick, answered below with a
        // registered picture URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300 by 300 bitmap compressed to PNG gives real image bytes for the screen to decode.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/picture/1");
        // The supplier returns a fresh stream on each openInputStream call for that URI, so the
        // bytes can be read more than once.
        shadowOf(options.getContentResolver()).registerInputStreamSupplier(picture,
                () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(options).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked bytes are stored at once, while the rounded drawable appears only after
        // decoding finishes, hence the wait on it alone.
        assertTrue(AppPreferences.getProfileImage(options).length > 0);
        TestSupport.await(() -> options.mProfileImage.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void settingsLeadToTheContactDetailsAndChangeTheLanguage() {
        OptionsActivity options = openOptions();
        shadowOf(options).clickMenuItem(R.id.settings);
        SettingsActivity settings = (SettingsActivity) StartApp.start(shadowOf(options).getNextStartedActivity());
        // The contact entry is found by its visible label, because withText returns only a view
        // that is shown.
        withText(settings.getWindow().getDecorView(), "Contact us").performClick();
        ContactActivity contact = (ContactActivity) StartApp.start(shadowOf(settings).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(contact.getSupportActionBar().getTitle())); // the screen's own title only
        contact.mEmailView.performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // inner intent is the one checked.
        Intent email = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // getSchemeSpecificPart drops the mailto scheme, so only the address itself is compared.
        assertEquals("info@lottery.example", email.getData().getSchemeSpecificPart());
        contact.mSiteView.performClick();
        assertEquals("https://www.lottery.example/", shadowOf(contact).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.language_chinese).performClick();
        // Choosing Chinese stores the language code "zh" in AppPreferences.
        assertEquals("zh", AppPreferences.getLanguage(settings));
    }

    /** The visible view under root that shows the text. */
    static View withText(View root, String text) {
        // contentEquals compares the String with whatever CharSequence getText returns, spanned or
        // not; isShown also rejects views inside hidden parents, so a hidden copy of the label
        // never matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // Children are searched depth-first in order and the first match wins; null is returned
        // when no visible view shows the text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
