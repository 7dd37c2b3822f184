/*
 * Keeps local payment and order records in two tables through static methods, all of which
 * delegate to the one BaseDBManagerOperation that init creates. mgp_pay_table holds a paid order's
 * channel, JSON payload and a retry count; mgp_order_table holds a created order's state code and
 * a query count. The update methods raise these counters and delete the row once a counter reaches
 * 3. init must run first, because every other method calls through the static field and throws
 * NullPointerException while it is null.
 */
package com.xiaomi.mgp.sdk.db;

import android.content.ContentValues;
import android.content.Context;

import com.xiaomi.mgp.sdk.db.base.BaseDBManagerOperation;
import com.xiaomi.mgp.sdk.db.base.DataBaseTypeEnum;
import com.xiaomi.mgp.sdk.db.helper.DatabaseTableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DBManagerOperation {

    private static BaseDBManagerOperation sBaseDBManagerOperation;

    public static void init(Context context) {
        // Uses the application context so the helper kept in this static field does not hold on to
        // whichever Activity or Service called init.
        sBaseDBManagerOperation = BaseDBManagerOperation
                .getBaseDBManagerOperation(new DatabaseTableHelper(context.getApplicationContext()));
    }

    /**
     * 查询所有支付成功记录
     *
     * @return ArrayList<Map < String, String>>
     */
    public static ArrayList<Map<String, String>> queryAllSendPaySuccessRecord() {
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("order_id");
        columns.add("channel_id");
        columns.add("post_json");
        columns.add("try_count");
        return sBaseDBManagerOperation.findByAll("mgp_pay_table", columns);
    }

    /**
     * 删除数据
     *
     * @param orderId
     */
    public static void deletePaySuccessRecordByOrderid(String orderId) {
        Map<String, String> whereParams = new HashMap<String, String>();
        whereParams.put("order_id", orderId);
        sBaseDBManagerOperation.deleteAnd("mgp_pay_table", whereParams);
    }

    /**
     * 删除数据
     *
     * @param orderId
     */
    public static void deleteOrderRecord(String orderId) {
        Map<String, String> whereParams = new HashMap<String, String>();
        whereParams.put("order_id", orderId);
        sBaseDBManagerOperation.deleteAnd("mgp_order_table", whereParams);
    }

    /**
     * Stores the payload as its JSON text and starts try_count at 0; a null jsonObject throws
     * NullPointerException before anything is saved.
     */
    public static void recordPaySuccess(String orderid, int channelId, JSONObject jsonObject) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderid);
        values.put("channel_id", channelId);
        values.put("post_json", jsonObject.toString());
        values.put("try_count", 0);
        sBaseDBManagerOperation.save("mgp_pay_table", values);
    }

    public static void saveOrderCreated(String orderid, int stateCode) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderid);
        values.put("order_state_code", stateCode);
        values.put("order_query_count", 0);
        sBaseDBManagerOperation.save("mgp_order_table", values);
    }

    /**
     * Reads every row with this order_id; if none exists, nothing is inserted, because the loop
     * body never runs.
     */
    public static void updateOrderRecord(String orderid, int stateCode) {
        Map<String, String> whereParam = new HashMap<String, String>();
        whereParam.put("order_id", orderid);
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("order_id");
        columns.add("order_state_code");
        columns.add("order_query_count");
        List<Map<String, String>> result = sBaseDBManagerOperation
                .allPrecisionFindByIdList("mgp_order_table", whereParam, columns);
        for (Map<String, String> map : result) {
            // A null or non-numeric count makes Integer.parseInt throw NumberFormatException,
            // which aborts the whole update.
            int queryCount = Integer.parseInt(map.get("order_query_count"));
            String dbOrderId = map.get("order_id");
            // Starting from 0, three calls raise the count to 1, 2 and 3; the fourth call finds 3
            // and deletes the row without storing the new state code.
            if (queryCount >= 3) {
                deleteOrderRecord(dbOrderId);
            } else {
                queryCount = queryCount + 1;
                ContentValues values = new ContentValues();
                values.put("order_id", orderid);
                values.put("order_state_code", stateCode);
                values.put("order_query_count", queryCount);
                sBaseDBManagerOperation.addOrUpdate("mgp_order_table",
                        "order_id", values, DataBaseTypeEnum.STRING);
            }
        }
    }

    public static void updatePaySuccessRecordTryCount(String orderid) {
        Map<String, String> whereParam = new HashMap<String, String>();
        whereParam.put("order_id", orderid);
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("order_id");
        columns.add("try_count");
        List<Map<String, String>> result = sBaseDBManagerOperation
                .allPrecisionFindByIdList("mgp_pay_table", whereParam, columns);
        for (Map<String, String> map : result) {
            int tryCount = Integer.parseInt(map.get("try_count"));
            String orderId = map.get("order_id");
            // Same limit as orders: a record saved with try_count 0 survives three increments and
            // is deleted on the fourth call.
            if (tryCount >= 3) {
                deletePaySuccessRecordByOrderid(orderId);
            } else {
                tryCount = tryCount + 1;
                ContentValues values = new ContentValues();
                values.put("try_count", tryCount);
                values.put("order_id", orderid);
                sBaseDBManagerOperation.addOrUpdate("mgp_pay_table",
                        "order_id", values, DataBaseTypeEnum.STRING);
            }
        }
    }
}
