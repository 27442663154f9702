/*
 * Keeps every database job on one background thread so that jobs run in the order they are queued.
 * write wraps a Job in a transaction. load runs a Load outside any transaction and closes the
 * Realm before it posts the result, together with the progress event, to the main thread. Because
 * writes and loads share that thread, a load queued after a write reads what the write committed.
 * isHighlighted is the one call that skips the executor and queries on the caller's own thread.
 */
package my.magnum.magnum4d.util.helper;

import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmQuery;

import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.realm.FavoriteNumberRealm;
import my.magnum.magnum4d.core.model.realm.SavedTicketRealm;
import my.magnum.magnum4d.core.model.realm.ScannedTicketRealm;
import my.magnum.magnum4d.core.model.stores.Store;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;

/**
 * The app's stored data (Realm): favourite numbers, the favourite store, saved and scanned
 * tickets. Jobs run one after another on a background thread; a load answers on the main thread
 * with copies that stay valid after the database is closed, then hides the progress bar.
 */
public class AsyncExecutor {

    /**
     * Has a single worker thread, so no two transactions overlap and jobs finish in the order they
     * were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts to the main looper, so load callbacks run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Is the body of a write, run inside one transaction on the executor thread.
     */
    private interface Job {
        void run(Realm realm);
    }

    /**
     * Is a read whose result is handed out after its Realm instance has been closed, so it must
     * not rely on live managed objects.
     */
    private interface Load<T> {
        T load(Realm realm);
    }

    private static void write(final Job job) {
        executor.execute(() -> {
            // The instance is opened and closed on the executor thread itself; executeTransaction
            // commits when the job returns and cancels the transaction if it throws.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(job::run);
            }
        });
    }

    private static <T> void load(final Load<T> load, final FavoriteCallback<T> callback) {
        executor.execute(() -> {
            T result;
            // The try block ends before the post, so the callback only ever sees what load
            // returned after the instance closed.
            try (Realm realm = Realm.getDefaultInstance()) {
                result = load.load(realm);
            }
            mainHandler.post(() -> {
                callback.callback(result);
                // The progress bar is hidden after each callback, whatever the result, including
                // null.
                EventBus.getInstance().post(new ProgressEvent(false));
            });
        });
    }

    /**
     * Joins the digits with no separator, so ["1","2","3","4"] becomes "1234"; addFavorite and
     * removeFavorite match this text against normalDigits.
     */
    private static String join(ColumnNumber columnNumber) {
        return android.text.TextUtils.join("", columnNumber.getDigits());
    }

    public static void addFavorite(final ColumnNumber columnNumber) {
        write(realm -> {
            // The check and the insert share one transaction, so adding the same digits twice
            // still leaves one row.
            if (realm.where(FavoriteNumberRealm.class).equalTo("normalDigits", join(columnNumber)).findFirst() == null) {
                FavoriteNumberRealm favorite = new FavoriteNumberRealm();
                favorite.setNormalDigits(columnNumber);
                realm.copyToRealm(favorite);
            }
        });
    }

    public static void removeFavorite(final ColumnNumber columnNumber) {
        // Deletes every row with those digits; when none match, nothing changes.
        write(realm -> realm.where(FavoriteNumberRealm.class).equalTo("normalDigits", join(columnNumber)).findAll().deleteAllFromRealm());
    }

    public static void clearFavorites() {
        write(realm -> realm.delete(FavoriteNumberRealm.class));
    }

    public static void loadFavoriteNumbers(FavoriteCallback<ArrayList<ColumnNumber>> callback) {
        load(realm -> {
            ArrayList<ColumnNumber> numbers = new ArrayList<>();
            // Gives the numbers in the order findAll returns them.
            for (FavoriteNumberRealm favorite : realm.where(FavoriteNumberRealm.class).findAll()) {
                numbers.add(favorite.getNormalDigits());
            }
            return numbers;
        }, callback);
    }

    /**
     * The favourite numbers as text, e.g. "1234".
     */
    public static void loadFavorites(FavoriteCallback<ArrayList<String>> callback) {
        load(realm -> {
            ArrayList<String> numbers = new ArrayList<>();
            for (FavoriteNumberRealm favorite : realm.where(FavoriteNumberRealm.class).findAll()) {
                numbers.add(favorite.realmGet$normalDigits());
            }
            return numbers;
        }, callback);
    }

    /**
     * Whether the number is a favourite; asked on the main thread while a result is drawn.
     */
    public static boolean isHighlighted(String number) {
        // Opens and closes its own instance on the calling thread for this single query.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(FavoriteNumberRealm.class).equalTo("normalDigits", number).findFirst() != null;
        }
    }

    /**
     * Whether the text stands in for a number that is not known, such as "----".
     */
    public static boolean isPlaceholder(String text) {
        // The whole text must be dashes: "----" gives true, while "", "12-4" and null give false.
        return text != null && text.matches("-+");
    }

    /**
     * Makes the store the one favourite store.
     */
    public static void addFavorite(final Store store) {
        write(realm -> {
            // Clearing every Store first leaves at most one stored store, the favourite.
            realm.delete(Store.class);
            Store stored = realm.copyToRealm(store);
            // The flag is set on the managed object that copyToRealm returns, so it is saved in
            // the same transaction.
            stored.setFavorite(true);
        });
    }

    public static void removeFavorite(final long retailerId) {
        // The id is compared as text, so 42 matches the stored "42".
        write(realm -> realm.where(Store.class).equalTo("mRetailerId", String.valueOf(retailerId)).findAll().deleteAllFromRealm());
    }

    public static void checkFavorite(final long retailerId, FavoriteCallback<Boolean> callback) {
        // Is true only when a stored store has this id and is also flagged as favourite.
        load(realm -> realm.where(Store.class).equalTo("mRetailerId", String.valueOf(retailerId)).equalTo("isFavorite", true)
                .findFirst() != null, callback);
    }

    /**
     * The favourite store, or null.
     */
    public static void loadFavoriteStore(FavoriteCallback<Store> callback) {
        load(realm -> {
            Store store = realm.where(Store.class).equalTo("isFavorite", true).findFirst();
            // copyFromRealm detaches the store so it can still be read after the instance closes.
            return store == null ? null : realm.copyFromRealm(store);
        }, callback);
    }

    public static void saveCoupon(final Coupon coupon) {
        write(realm -> {
            // Each call adds a new row; nothing here checks for an earlier copy of the coupon.
            SavedTicketRealm ticket = new SavedTicketRealm();
            ticket.setSavedTicketJson(coupon);
            realm.copyToRealm(ticket);
        });
    }

    public static void deleteCoupon(final String couponId) {
        write(realm -> realm.where(SavedTicketRealm.class).equalTo("ticketId", couponId).findAll().deleteAllFromRealm());
    }

    /**
     * The saved coupons of a game (0: all games) saved on a day ("dd/MM/yyyy"; empty: any day).
     */
    public static void loadSavedTickets(final int gameId, final String date, FavoriteCallback<ArrayList<Coupon>> callback) {
        load(realm -> {
            RealmQuery<SavedTicketRealm> query = realm.where(SavedTicketRealm.class);
            // A gameId of 0 leaves out the game filter.
            if (gameId != 0) {
                query.equalTo("gameId", gameId);
            }
            if (StringUtils.isNotEmpty(date)) {
                // The day starts at midnight in the device's time zone, and between is inclusive:
                // the window runs from dayStart to dayStart + 86 399 999 ms, which is all of that
                // day.
                long dayStart = parseDay(date);
                query.between("timestamp", dayStart, dayStart + TimeUnit.DAYS.toMillis(1) - 1);
            }
            ArrayList<Coupon> coupons = new ArrayList<>();
            for (SavedTicketRealm ticket : query.findAll()) {
                Coupon coupon = ticket.getSavedTicketJson();
                // Tickets whose stored JSON gives no coupon are left out.
                if (coupon != null) {
                    coupons.add(coupon);
                }
            }
            return coupons;
        }, callback);
    }

    /**
     * Stores the scanned ticket, in place of an earlier scan of the same barcode.
     */
    public static void saveScannedTicket(final ScannedTicketRealm ticket) {
        write(realm -> {
            // The delete and the insert share one transaction, so afterwards a barcode has exactly
            // one row.
            realm.where(ScannedTicketRealm.class).equalTo("ticketBarcode", ticket.getTicketBarcode()).findAll().deleteAllFromRealm();
            realm.copyToRealm(ticket);
        });
    }

    public static void deleteScannedTicket(final String barcode) {
        write(realm -> realm.where(ScannedTicketRealm.class).equalTo("ticketBarcode", barcode).findAll().deleteAllFromRealm());
    }

    /**
     * The scanned tickets of a game (0: all games) of a day ("dd/MM/yyyy"; empty: any day).
     */
    public static void loadScannedTickets(final int gameId, final String date, FavoriteCallback<ArrayList<ScannedTicketRealm>> callback) {
        load(realm -> {
            RealmQuery<ScannedTicketRealm> query = realm.where(ScannedTicketRealm.class);
            if (gameId != 0) {
                query.equalTo("gameId", gameId);
            }
            if (StringUtils.isNotEmpty(date)) {
                // Scanned tickets match the stored date text exactly, while saved tickets are
                // matched on a timestamp range.
                query.equalTo("date", date);
            }
            // The copies stay readable after the instance closes.
            return new ArrayList<>(realm.copyFromRealm(query.findAll()));
        }, callback);
    }

    private static long parseDay(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // Text that does not parse throws out of the load before anything is posted, so
            // neither the callback nor the progress event follows.
            throw new IllegalArgumentException(date, e);
        }
    }
}
