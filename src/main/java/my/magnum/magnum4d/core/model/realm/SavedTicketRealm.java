/*
 * Stores a saved lottery coupon in Realm as a JSON string, together with its game id, coupon id,
 * date and the time it was saved. setSavedTicketJson copies these fields from the Coupon and
 * serializes it, and getSavedTicketJson parses the JSON back into a Coupon. Both directions use
 * Gson with a GameColumnAdapter built from the stored game id, so the game id must be in place
 * before either conversion runs.
 */
package my.magnum.magnum4d.core.model.realm;

import com.google.gson.GsonBuilder;

import io.realm.RealmObject;
import io.realm.my_magnum_magnum4d_core_model_realm_SavedTicketRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;

import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.util.json.GameColumnAdapter;

public class SavedTicketRealm extends RealmObject implements my_magnum_magnum4d_core_model_realm_SavedTicketRealmRealmProxyInterface {
    private String date;
    private int gameId;
    private String savedTicketJson;
    private String ticketId;
    private long timestamp;

    public SavedTicketRealm() {
        // A managed proxy needs its realm context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * A fresh Gson is built on each call because the Column adapter depends on this record's
     * current game id.
     */
    private Coupon deserializeCoupon(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Column.class, new GameColumnAdapter(realmGet$gameId()));
        return builder.create().fromJson(json, Coupon.class);
    }

    private String serializeCoupon(Coupon coupon) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Column.class, new GameColumnAdapter(realmGet$gameId()));
        return builder.create().toJson(coupon);
    }

    public int getGameId() {
        return realmGet$gameId();
    }

    /**
     * Returns null when parsing throws for any reason, such as malformed JSON, after printing the
     * stack trace.
     */
    public Coupon getSavedTicketJson() {
        try {
            return deserializeCoupon(realmGet$savedTicketJson());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String realmGet$date() {
        return this.date;
    }

    @Override
    public int realmGet$gameId() {
        return this.gameId;
    }

    @Override
    public String realmGet$savedTicketJson() {
        return this.savedTicketJson;
    }

    @Override
    public String realmGet$ticketId() {
        return this.ticketId;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$gameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public void realmSet$savedTicketJson(String savedTicketJson) {
        this.savedTicketJson = savedTicketJson;
    }

    @Override
    public void realmSet$ticketId(String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The game id is written first because serializeCoupon reads it back to choose the column
     * adapter. timestamp is the device clock in milliseconds at save time. If any step throws, the
     * trace is printed and any fields already written keep their new values.
     */
    public void setSavedTicketJson(Coupon coupon) {
        try {
            realmSet$gameId(coupon.getGameId());
            realmSet$ticketId(coupon.getCouponId());
            realmSet$date(coupon.getDate());
            realmSet$timestamp(Calendar.getInstance().getTimeInMillis());
            realmSet$savedTicketJson(serializeCoupon(coupon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
