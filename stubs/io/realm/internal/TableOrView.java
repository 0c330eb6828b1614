// Stand-in for Realm's TableOrView: the "no row found" index.
package io.realm.internal;

public interface TableOrView {
    long NO_MATCH = -1;
}
