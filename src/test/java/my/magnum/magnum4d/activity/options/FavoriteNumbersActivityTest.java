/*
 * Exercises the favourite numbers screen reached from the account options. Helpers type digits
 * into the entry row that the add button inserts, read the stored list back through AsyncExecutor,
 * and imitate a swipe by calling the list's ItemTouchHelper callback directly. The main looper is
 * idled after UI actions so posted adapter updates land before the list is inspected. The last
 * test opens the screen for a result from a jackpot coupon and feeds the returned column back into
 * that coupon. swipe is public and static because SavedTicketsTest uses it on the saved tickets
 * list.
 */
package my.magnum.magnum4d.activity.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.MainLobbyActivity;
import my.magnum.magnum4d.activity.game.PlayNumberGameActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Favourite numbers: added, a duplicate refused, deleted one by swipe or all from the account options; one picked
 * for a coupon is completed and priced by the rules engine.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteNumbersActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // Only the 2113 coupon is filled here, by the favourite pick test.
        CouponRepository.getInstance().clearCoupon(2113); // the coupon lives as long as the process
    }

    private static FavoriteNumbersActivity openFavorites() {
        // Reuses the launcher-to-lobby-to-options path from OptionsActivityTest.
        OptionsActivity options = OptionsActivityTest.openOptions();
        ((View) options.mFavoriteNumbersView.getParent()).performClick();
        // Under Robolectric the click only records the intent; StartApp.start is given that intent
        // to obtain the favourites screen.
        return (FavoriteNumbersActivity) StartApp.start(shadowOf(options).getNextStartedActivity());
    }

    /** Types the number ball by ball into a new entry row and confirms it. */
    private static void add(FavoriteNumbersActivity favorites, String number) {
        favorites.mAddFavoriteFloating.performClick();
        // Idling runs the posted adapter insertion, so the new entry row exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = favorites.mFavoriteNumbersRecycler;
        // The entry row sits just before one trailing item: with no favourites the count is 2 and
        // the row is at 0; with one favourite stored the count is 3 and the row is at 1.
        ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 2);
        // The row's first child holds the digit balls, one TextView per digit, filled left to
        // right from the number.
        ViewGroup balls = (ViewGroup) row.getChildAt(0);
        for (int i = 0; i < number.length(); i++) {
            ((TextView) balls.getChildAt(i)).setText(number.substring(i, i + 1));
        }
        // Confirm, then idle so the stored number replaces the entry row before the next step.
        row.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> stored() {
        List<String> numbers = new ArrayList<>();
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final; waiting on the flag rather than on a non-empty list also returns when
        // nothing is stored.
        boolean[] done = new boolean[1];
        AsyncExecutor.loadFavorites(favorites -> {
            numbers.addAll(favorites);
            done[0] = true;
        });
        TestSupport.await(() -> done[0]);
        return numbers;
    }

    private static List<String> shown(FavoriteNumbersActivity favorites) {
        return StartApp.visibleText(favorites.mFavoriteNumbersRecycler, new ArrayList<>());
    }

    @Test
    public void addedNumbersAreKeptAndADuplicateIsRefused() {
        FavoriteNumbersActivity favorites = openFavorites();
        add(favorites, "1234");
        add(favorites, "5678");
        // Saving is asynchronous, so the count is polled first and the order compared only
        // afterwards.
        TestSupport.await(() -> stored().size() == 2);
        assertEquals(List.of("1234", "5678"), stored());
        assertEquals(List.of("1234", "5678"), shown(favorites));
        // Once the entry is confirmed, the add button's view is visible again.
        assertEquals(View.VISIBLE, favorites.mAddNumberFabView.getVisibility());

        // Re-adding a stored number brings up a warning dialog, taken from ShadowDialog as the
        // latest shown, and leaves storage unchanged.
        add(favorites, "1234");
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This number is already one of your favourites.",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertEquals(List.of("1234", "5678"), stored());
    }

    @Test
    public void swipeDeletesOneAndTheMenuDeletesAll() throws Exception {
        FavoriteNumbersActivity favorites = openFavorites();
        add(favorites, "1111");
        add(favorites, "2222");
        add(favorites, "3333");
        RecyclerView list = favorites.mFavoriteNumbersRecycler;
        // Swiping position 1 removes the middle number 2222, leaving 1111 and 3333 both stored and
        // shown.
        swipe(list, 1);
        TestSupport.await(() -> stored().equals(List.of("1111", "3333")));
        assertEquals(List.of("1111", "3333"), shown(favorites));

        // Deleting all asks for confirmation first; only the positive button clears the store.
        shadowOf(favorites).clickMenuItem(R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> stored().isEmpty());
        assertEquals(List.of(), shown(favorites));
    }

    @Test
    public void confirmWaitsForFourDigitsAndASwipedEntryRowEndsTheAdding() throws Exception {
        FavoriteNumbersActivity favorites = openFavorites();
        favorites.mAddFavoriteFloating.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = favorites.mFavoriteNumbersRecycler;
        // With nothing stored, the entry row is the first item in the list.
        ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(0);
        ViewGroup balls = (ViewGroup) row.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            ((TextView) balls.getChildAt(i)).setText("7");
        }
        // Confirm stays disabled until all four digits are filled: after three it is off, and
        // after the fourth it is on.
        assertFalse(row.findViewById(R.id.confirm).isEnabled());
        ((TextView) balls.getChildAt(3)).setText("7");
        assertTrue(row.findViewById(R.id.confirm).isEnabled());

        // Swiping the unconfirmed entry row discards it: the list falls back to its single
        // trailing item, the add button shows again, and nothing is stored.
        swipe(list, 0);
        assertEquals(View.VISIBLE, favorites.mAddNumberFabView.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(List.of(), stored());
    }

    @Test
    public void aFavouritePickedForTheCouponIsCompletedAndPricedByTheRules() {
        ColumnNumber favourite = new ColumnNumber();
        favourite.setDigits(List.of("1", "2", "3", "4"));
        // Stored before launch, so the list already holds it when the screen opens for a pick.
        AsyncExecutor.addFavorite(favourite);
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        Intent play = new Intent(lobby, PlayNumberGameActivity.class)
                .putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", AppPreferences.getGames(lobby).get(2113))
                .putExtra("EXTRA_WAGER", "");
        PlayNumberGameActivity coupon = (PlayNumberGameActivity) StartApp.start(play);
        coupon.findViewById(R.id.option_favorite_pick).performClick();
        // The favourite pick uses startActivityForResult; the same intent is later used to route
        // the result back to the coupon.
        Intent pick = shadowOf(coupon).getNextStartedActivityForResult().intent;
        FavoriteNumbersActivity favorites = (FavoriteNumbersActivity) StartApp.start(pick);
        RecyclerView list = favorites.mFavoriteNumbersRecycler;
        // Two items are the stored favourite and the trailing item, and the first holder must be
        // bound before it can be clicked.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pick finishes the screen asynchronously, so the result code and intent are read only
        // once isFinishing turns true.
        TestSupport.await(favorites::isFinishing);
        assertEquals(2, shadowOf(favorites).getResultCode());
        JackpotColumn column = shadowOf(favorites).getResultIntent().getParcelableExtra("EXTRA_COLUMN");
        assertEquals(List.of("1", "2", "3", "4"), column.getNumbers().get(0).getDigits());
        // The completed second number must hold four digit characters; counting them accepts any
        // generated value.
        assertEquals(4, column.getNumbers().get(1).getDigits().stream().filter(d -> d.matches("\\d")).count());
        assertTrue(column.getColumnCost() > 0);
        assertEquals(ColumnOrigin.FAVORITE_PICK.getOriginId(), column.getColumnOrigin());

        // receiveResult delivers the captured result to the coupon as if the favourites screen had
        // returned it.
        shadowOf(coupon).receiveResult(pick, shadowOf(favorites).getResultCode(), shadowOf(favorites).getResultIntent());
        assertEquals(1, ((RecyclerView) coupon.findViewById(R.id.column_overview_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.coupon_overview_container).getVisibility());
    }

    /** What the list's swipe helper does when the row at that position is swiped away. */
    public static void swipe(RecyclerView list, int position) throws Exception {
        // ItemTouchHelper attaches itself to a RecyclerView as an item decoration, so scanning the
        // decorations finds it.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The callback sits in the private field mCallback and is read by reflection;
                // calling onSwiped directly skips the drag gesture and runs only what the screen
                // does on a finished swipe.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                // The row has to be bound; a null holder fails here instead of inside onSwiped.
                assertNotNull(row);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(row, ItemTouchHelper.LEFT);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when none of the list's decorations is an ItemTouchHelper.
        throw new AssertionError("no swipe helper on the list");
    }
}
