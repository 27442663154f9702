/*
 * Stand-in for the proxy interface that Realm's code generator writes for SavedTicketRealm (see Realm):
 * its field accessors.
 */
package io.realm;

public interface my_magnum_magnum4d_core_model_realm_SavedTicketRealmRealmProxyInterface {
    String realmGet$date();
    int realmGet$gameId();
    String realmGet$savedTicketJson();
    String realmGet$ticketId();
    long realmGet$timestamp();
    void realmSet$date(String date);
    void realmSet$gameId(int gameId);
    void realmSet$savedTicketJson(String savedTicketJson);
    void realmSet$ticketId(String ticketId);
    void realmSet$timestamp(long timestamp);
}
