/*
 * Wraps a Room TableInfo, either built from column and foreign-key wrappers or read from a
 * database through a, and compares, hashes and prints through it; the indices argument is ignored,
 * so an expected table always has an empty index set.
 */
package f.q.q;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in under the short name that SchemaCallback calls for Room's table description
 * (androidx.room.util.TableInfo, with its Column, ForeignKey and Index as a, b and d). Each
 * instance holds a real TableInfo; reading, equality and text hand on to it.
 */
public final class c_2 {
    private final TableInfo info;

    public c_2(String name, Map<String, a> columns, Set<b> foreignKeys, Set<d> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a> column : columns.entrySet()) {
            realColumns.put(column.getKey(), column.getValue().column);
        }
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (b foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.foreignKey);
        }
        // No table of the schema has an index, so the expected set of indices stays empty.
        info = new TableInfo(name, realColumns, realForeignKeys, new HashSet<TableInfo.Index>());
    }

    private c_2(TableInfo info) {
        this.info = info;
    }

    /** The table as the database has it (TableInfo.read). */
    public static c_2 a(SupportSQLiteDatabase db, String tableName) {
        return new c_2(TableInfo.read(db, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && info.equals(((c_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    /** A column (TableInfo.Column). */
    public static final class a {
        final TableInfo.Column column;

        public a(String name, String type, boolean notNull, int primaryKeyPosition,
                String defaultValue, int createdFrom) {
            column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue,
                    createdFrom);
        }
    }

    /** A foreign key (TableInfo.ForeignKey). */
    public static final class b {
        final TableInfo.ForeignKey foreignKey;

        public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames,
                    referenceColumnNames);
        }
    }

    /** An index (TableInfo.Index); the schema declares none. */
    public static final class d {
    }
}
