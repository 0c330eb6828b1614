// Stand-in for Realm's Row: one row of an in-memory Table.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public String getString(long columnIndex) {
        return table.cells(index)[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        table.cells(index)[(int) columnIndex] = value;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    // False once the row has been removed.
    public boolean isAttached() {
        return table.cells(index) != null;
    }
}
