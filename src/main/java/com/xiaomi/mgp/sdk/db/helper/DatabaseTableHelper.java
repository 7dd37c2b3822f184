/*
 * Defines the SQLite database behind two tables: one tracks orders with a state code and a query
 * counter, the other holds pay requests with a channel, the posted JSON and a try counter. The
 * column-name constants are public so other code can build queries against them. The private
 * CREATE strings are built from those same constants, so renaming a constant changes the column
 * name only in databases created afterwards.
 */
package com.xiaomi.mgp.sdk.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseTableHelper extends SQLiteOpenHelper {

    // database
    public static final String MGP_DB_NAME = "mi_mgp_db";
    public static final int MGP_DB_VERSION = 1;

    // table - order
    public static final String TABLE_ORDER = "mgp_order_table";
    public static final String COLUMN_ORDER_INDEX = "id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_ORDER_STATE_CODE = "order_state_code";
    public static final String COLUMN_ORDER_QUERY_COUNT = "order_query_count";

    // table - pay
    public static final String TABLE_PAY = "mgp_pay_table";
    public static final String COLUMEN_PAY_ID = "id";
    public static final String COLUMEN_PAY_ORDER_ID = "order_id";
    public static final String COLUMEN_PAY_CHANNEL_ID = "channel_id";
    public static final String COLUMEN_PAY_POST_JSON = "post_json";
    public static final String COLUMEN_PAY_TRY_COUNT = "try_count";

    /**
     * Builds "CREATE TABLE mgp_order_table (id integer primary key , order_id
     * text,order_state_code integer ,order_query_count integer)". Because id is an integer primary
     * key, SQLite assigns its value when an insert leaves it out.
     */
    private static final String CREATE_TABLE_ORDER = "CREATE TABLE "
                                                     + TABLE_ORDER + " (" + COLUMN_ORDER_INDEX
                                                     + " integer primary key , " + COLUMN_ORDER_ID + " text,"
                                                     + COLUMN_ORDER_STATE_CODE + " integer ," + COLUMN_ORDER_QUERY_COUNT + " integer)";

    private static final String CREATE_TABLE_PAY = "CREATE TABLE "
                                                   + TABLE_PAY + " (" + COLUMEN_PAY_ID
                                                   + " integer primary key , " + COLUMEN_PAY_ORDER_ID + " text,"
                                                   + COLUMEN_PAY_CHANNEL_ID + " text," + COLUMEN_PAY_POST_JSON + " text," + COLUMEN_PAY_TRY_COUNT + " integer)";

    /**
     * Raising MGP_DB_VERSION makes the framework call onUpgrade on devices whose database still
     * has the older version.
     */
    public DatabaseTableHelper(Context context) {
        super(context, MGP_DB_NAME, null, MGP_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_PAY);
        db.execSQL(CREATE_TABLE_ORDER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them empty, so every stored order and pay row
        // is discarded on a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        onCreate(db);
    }
}
