// Stand-in for Realm's UncheckedRow: the Row type the proxies bind to.
package io.realm.internal;

public class UncheckedRow extends Row {

    UncheckedRow(Table table, long index) {
        super(table, index);
    }
}
