package my.magnum.magnum4d.results;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.util.custom.flip.FoldableListLayout;

import org.robolectric.RuntimeEnvironment;

/** The ways a person reaches the results screens: a lobby tile, then a game lobby's buttons. */
public final class ResultsScreens {
    private ResultsScreens() {
    }

    /** The screen the app opened last, created and resumed; earlier starts (the screens under it) are dropped. */
    public static Activity next() {
        Intent intent = StartApp.awaitStarted(5_000);
        assertNotNull("no screen opened", intent);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the back stack under it
        }
        if (intent.getComponent() == null) { // a link: the screen the manifest routes it to
            ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).get(0).activityInfo;
            intent.setClassName(target.packageName, target.name);
        }
        return StartApp.start(intent);
    }

    /** Starts the app and taps the lobby tile of that title on that lobby page; the screen its link opens. */
    public static Activity fromLobbyTile(String title, int page) {
        return fromLobbyTile(StartApp.follow(StartApp.launch()), title, page);
    }

    /** Taps the tile of that title on that page of the lobby; the screen its link opens. */
    static Activity fromLobbyTile(Activity lobby, String title, int page) {
        FoldableListLayout pages = lobby.findViewById(R.id.foldable_list);
        pages.scrollToPosition(page);
        View[] tile = new View[1];
        TestSupport.await(() -> (tile[0] = find(pages, title)) != null);
        View clickable = tile[0];
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        next(); // the link's screen
        return next();
    }

    /** The game lobby of that tile, its draws loaded. */
    static Activity gameLobby(String title, int page) {
        return gameLobby(StartApp.follow(StartApp.launch()), title, page);
    }

    static Activity gameLobby(Activity lobby, String title, int page) {
        Activity gameLobby = fromLobbyTile(lobby, title, page);
        TestSupport.await(() -> ((TextView) gameLobby.findViewById(R.id.last_draw_text_view)).length() > 0);
        return gameLobby;
    }

    /**
     * Taps the view and lets the main looper run: ButterKnife's click listeners take no tap until a posted
     * task of the last one has run, whatever screen it was on.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen, as a device does when it shows it (views build their share texts then). */
    static void draw(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The shown view whose text is that text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
