/*
 * Wraps one SQLiteOpenHelper and turns maps of column-to-value equalities into parameterised SQL
 * for query, delete, insert and update-or-insert. Query results come back as a list of rows, each
 * a map from column name to string value. Every public method is synchronized on the instance, so
 * calls through one instance run one at a time. The factory makes a new instance on each call, and
 * separate instances do not share that lock.
 */
package com.xiaomi.mgp.sdk.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain table operations on the SDK database; every value in a where clause is a bound argument.
 */
public class BaseDBManagerOperation {

    private final SQLiteOpenHelper helper;

    private BaseDBManagerOperation(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static BaseDBManagerOperation getBaseDBManagerOperation(SQLiteOpenHelper helper) {
        return new BaseDBManagerOperation(helper);
    }

    /**
     * A null selection returns every row.
     */
    public synchronized ArrayList<Map<String, String>> findByAll(String table, List<String> columns) {
        return query(table, columns, null, null);
    }

    /**
     * Each map entry becomes an equality test, and the tests are joined with AND; a null or empty
     * map selects every row.
     */
    public synchronized List<Map<String, String>> allPrecisionFindByIdList(String table, Map<String, String> where,
                                                                           List<String> columns) {
        List<String> args = new ArrayList<String>();
        return query(table, columns, whereClause(where, args), args.toArray(new String[0]));
    }

    public synchronized void deleteAnd(String table, Map<String, String> where) {
        List<String> args = new ArrayList<String>();
        String clause = whereClause(where, args);
        // A null or empty map gives a null clause, and a null clause deletes every row of the
        // table.
        helper.getWritableDatabase().delete(table, clause, args.toArray(new String[0]));
    }

    public synchronized void save(String table, ContentValues values) {
        helper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Updates the rows whose keyColumn equals values[keyColumn] (other columns are kept), or
     * inserts a row when there is none.
     */
    public synchronized void addOrUpdate(String table, String keyColumn, ContentValues values, DataBaseTypeEnum keyType) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String key = values.getAsString(keyColumn);
        // The key also stays in values, so the update writes it back unchanged. For example,
        // {id:"7", name:"a"} changes name in the rows where id = "7" and leaves their other
        // columns alone.
        int rows = db.update(table, values, keyColumn + " = ?", new String[]{key});
        // No row matched the key, so the values are inserted as a new row.
        if (rows == 0) {
            db.insert(table, null, values);
        }
    }

    /**
     * Each value is added to args in the same order as its placeholder, so the clause and the
     * argument array line up. For example, {name:"a", age:"3"} gives "name = ? AND age = ?" with
     * args [a, 3], in the map's iteration order. Column names go into the text as they are; only
     * the values are bound.
     */
    private String whereClause(Map<String, String> where, List<String> args) {
        if (where == null || where.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : where.entrySet()) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(entry.getKey()).append(" = ?");
            args.add(entry.getValue());
        }
        return sb.toString();
    }

    private ArrayList<Map<String, String>> query(String table, List<String> columns, String selection, String[] args) {
        ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // A null column list asks for all columns.
        String[] cols = columns == null ? null : columns.toArray(new String[0]);
        Cursor cursor = helper.getReadableDatabase().query(table, cols, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as a string, and SQL NULL becomes null in the map.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(row);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return result;
    }
}
