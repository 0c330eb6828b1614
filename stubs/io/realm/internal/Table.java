// Stand-in for Realm's Table: string rows in memory. A removed row is left as null, so the
// other rows keep their indices.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Table implements TableOrView {
    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final Set<Long> searchIndices = new HashSet<Long>();
    private final List<String[]> rows = new ArrayList<String[]>();
    private long primaryKey = -2;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        columnNames.add(name);
        columnTypes.add(type);
        return columnNames.size() - 1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String name) {
        return columnNames.indexOf(name);
    }

    /**
     * Only recorded here: findFirstString still scans every row, where Realm builds an index.
     */
    public void addSearchIndex(long columnIndex) {
        searchIndices.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndices.contains(columnIndex);
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public long findFirstString(long columnIndex, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null && value.equals(rows.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long index) {
        return new UncheckedRow(this, index);
    }

    // Removed rows included.
    public long size() {
        return rows.size();
    }

    public long addEmptyRow() {
        String[] cells = new String[columnNames.size()];
        Arrays.fill(cells, "");
        rows.add(cells);
        return rows.size() - 1;
    }

    public void remove(long index) {
        rows.set((int) index, null);
    }

    String[] cells(long index) {
        return rows.get((int) index);
    }
}
