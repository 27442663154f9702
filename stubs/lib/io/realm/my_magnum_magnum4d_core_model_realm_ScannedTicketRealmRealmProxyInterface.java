/*
 * Stand-in for the proxy interface that Realm's code generator writes for ScannedTicketRealm (see Realm):
 * its field accessors.
 */
package io.realm;

public interface my_magnum_magnum4d_core_model_realm_ScannedTicketRealmRealmProxyInterface {
    double realmGet$cost();
    String realmGet$date();
    int realmGet$gameId();
    boolean realmGet$hasWon();
    String realmGet$ticketBarcode();
    long realmGet$timestamp();
    void realmSet$cost(double cost);
    void realmSet$date(String date);
    void realmSet$gameId(int gameId);
    void realmSet$hasWon(boolean hasWon);
    void realmSet$ticketBarcode(String ticketBarcode);
    void realmSet$timestamp(long timestamp);
}
