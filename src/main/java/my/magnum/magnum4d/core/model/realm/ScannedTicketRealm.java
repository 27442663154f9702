/*
 * Holds a scanned ticket in Realm: its barcode, game id, draw date, cost, whether it won, and the
 * time it was recorded. Realm uses the no-argument constructor when it creates objects itself,
 * while the five-argument constructor fills every field from the scan and stamps the current time.
 * The public getters read through the realmGet$ methods, which are the field access path Realm's
 * proxy interface requires.
 */
package my.magnum.magnum4d.core.model.realm;

import io.realm.RealmObject;
import io.realm.my_magnum_magnum4d_core_model_realm_ScannedTicketRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;

public class ScannedTicketRealm extends RealmObject implements my_magnum_magnum4d_core_model_realm_ScannedTicketRealmRealmProxyInterface {
    private double cost;
    private String date;
    private int gameId;
    private boolean hasWon;
    private String ticketBarcode;
    private long timestamp;

    public ScannedTicketRealm() {
        // A managed proxy needs its realm context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * Sets up the realm context first, as the no-argument constructor does, so the realmSet$ calls
     * below run on a ready proxy. timestamp is not a parameter: in this constructor it is always
     * the device clock in milliseconds at construction.
     */
    public ScannedTicketRealm(String barcode, int gameId, String date, double cost, boolean hasWon) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
        realmSet$ticketBarcode(barcode);
        realmSet$gameId(gameId);
        realmSet$date(date);
        realmSet$cost(cost);
        realmSet$timestamp(Calendar.getInstance().getTimeInMillis());
        realmSet$hasWon(hasWon);
    }

    public double getCost() {
        return realmGet$cost();
    }

    public String getDate() {
        return realmGet$date();
    }

    public int getGameId() {
        return realmGet$gameId();
    }

    /**
     * Returns the won flag recorded at scan time. Within this class, only realmSet$hasWon changes
     * it afterwards.
     */
    public boolean getHasWon() {
        return realmGet$hasWon();
    }

    public String getTicketBarcode() {
        return realmGet$ticketBarcode();
    }

    @Override
    public double realmGet$cost() {
        return this.cost;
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
    public boolean realmGet$hasWon() {
        return this.hasWon;
    }

    @Override
    public String realmGet$ticketBarcode() {
        return this.ticketBarcode;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public void realmSet$cost(double cost) {
        this.cost = cost;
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
    public void realmSet$hasWon(boolean hasWon) {
        this.hasWon = hasWon;
    }

    @Override
    public void realmSet$ticketBarcode(String ticketBarcode) {
        this.ticketBarcode = ticketBarcode;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
