package my.magnum.magnum4d.activity.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.DeepLinkActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The way from the app's start to the coupon's pick screens (dictionary, statistics) and back. */
public final class PickRoute {
    private PickRoute() {
    }

    /** The screen that the app's link opens on top of the lobby, after the app's start. */
    public static Activity link(String link) {
        StartApp.follow(StartApp.launch());
        StartApp.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the newest: the top
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the lobby under it
        }
        return start(top);
    }

    /** The coupon of the game whose lobby the link path opens: play now, then the wager when the game asks for one. */
    public static PlayNumberGameActivity coupon(String lobbyPath, int wagerButton) {
        Activity screen = link("magnum4d://app/" + lobbyPath);
        screen.findViewById(R.id.play_now).performClick();
        screen = start(StartApp.awaitStarted(2_000));
        if (screen instanceof WagerSelectActivity) {
            screen.findViewById(wagerButton).performClick();
            screen = start(StartApp.awaitStarted(2_000));
        }
        return (PlayNumberGameActivity) screen;
    }

    /** Taps the coupon's (shown) pick button and opens the screen it asks for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T pick(PlayNumberGameActivity coupon, int button) {
        View view = coupon.findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        return (T) start(shadowOf(coupon).peekNextStartedActivityForResult().intent);
    }

    /** Waits for the pick screen to finish and hands its result to the coupon, as Android does. */
    public static void returnTo(PlayNumberGameActivity coupon, Activity child) {
        TestSupport.await(child::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(coupon).getNextStartedActivityForResult();
        shadowOf(coupon).receiveResult(request.intent, shadowOf(child).getResultCode(), parcelled(shadowOf(child).getResultIntent()));
    }

    /** Opens the screen of the intent as Android hands it over: written to a parcel and read back. */
    private static Activity start(Intent intent) {
        return StartApp.start(parcelled(intent));
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(PickRoute.class.getClassLoader());
        return delivered;
    }
}
