// Stand-in for Realm's ColumnType: only the string columns the models use.
package io.realm.internal;

public enum ColumnType {
    STRING
}
