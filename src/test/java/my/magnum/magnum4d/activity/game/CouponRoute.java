package my.magnum.magnum4d.activity.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.util.custom.flip.FoldableListLayout;
import my.magnum.magnum4d.util.manager.DialogManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The way a person goes from the app's start to a coupon and its pick screens, and what they do there. */
public final class CouponRoute {
    private CouponRoute() {
    }

    /**
     * From the app's start to the game's coupon: the lobby's tile of the game, its game lobby's play button and,
     * for a game that asks for one first, the wager button.
     */
    public static PlayNumberGameActivity coupon(String tile, int wagerButton) {
        DialogManager.getInstance().dismissAll(); // the app starts anew: no dialog of an earlier test stays open
        Activity lobby = StartApp.follow(StartApp.launch());
        FoldableListLayout pages = lobby.findViewById(R.id.foldable_list);
        View found;
        for (int page = 1; (found = tile(pages, tile)) == null; page++) {
            if (!pages.scrollToPosition(page)) {
                throw new AssertionError("no tile " + tile);
            }
        }
        found.performClick();
        Intent link = StartApp.awaitStarted(2_000);
        link.setComponent(null);
        ResolveInfo target = lobby.getPackageManager().queryIntentActivities(link, 0).get(0);
        StartApp.start(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        GameLobbyActivity gameLobby = next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main lobby below it
        }
        gameLobby.findViewById(R.id.play_now).performClick();
        Activity play = next();
        if (play instanceof WagerSelectActivity) {
            play.findViewById(wagerButton).performClick();
            play = next();
        }
        return (PlayNumberGameActivity) play;
    }

    /** The coupon's manual-pick button, and the pick screen it opens. */
    static <T extends Activity> T manualPick(PlayNumberGameActivity coupon) {
        coupon.findViewById(R.id.option_manual_pick).performClick();
        return next();
    }

    private static View tile(View view, String title) {
        if (view.getId() == R.id.tile_title && title.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that the app started last, opened. */
    public static <T extends Activity> T next() {
        return start(StartApp.awaitStarted(2_000));
    }

    /** Opens the screen of the intent as Android hands it over: written to a parcel and read back. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(CouponRoute.class.getClassLoader());
        return (T) StartApp.start(delivered);
    }

    /** Waits for the child to finish and hands its result to the parent, as Android does. */
    public static void returnTo(Activity parent, Activity child) {
        TestSupport.await(child::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(request == null ? new Intent() : request.intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Types one digit into each box, in order. */
    static void type(Activity screen, String digits, int... boxes) {
        for (int i = 0; i < digits.length(); i++) {
            ((TextView) screen.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    /** Waits until the text view shows the text. */
    public static void awaitText(TextView view, String text) {
        try {
            TestSupport.await(() -> text.equals(view.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("shows " + view.getText() + ", not " + text + "; the screen: "
                    + StartApp.visibleText(view.getRootView(), new java.util.ArrayList<>()), e);
        }
    }

    /** The dialog shown last, once one shows. */
    static Dialog dialog() {
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Swipes the row of the list to the side through the list's swipe handler, as a finger does;
     * false when the handler lets no swipe start on that row.
     */
    static boolean swipe(RecyclerView list, int position) throws Exception {
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                if ((callback.getMovementFlags(list, row) & ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)) == 0) {
                    return false;
                }
                callback.onSwiped(row, ItemTouchHelper.LEFT);
                return true;
            }
        }
        return false;
    }
}
