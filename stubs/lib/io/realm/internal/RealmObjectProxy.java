/*
 * Stand-in for Realm's RealmObjectProxy (see io.realm.Realm): the type of the managed proxies that
 * Realm's code generator writes. This stand-in stores copies and makes no proxies.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
