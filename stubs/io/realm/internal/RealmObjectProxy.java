// Stand-in for Realm's RealmObjectProxy: marker interface of the generated proxies.
package io.realm.internal;

public interface RealmObjectProxy {
}
