/*
 * Queues JSON report entries and uploads them to the report URL, under a level kept in shared
 * preferences. At "OFF" nothing is queued or sent. At "ERROR" only entries whose "rt" is not 0 are
 * kept. Each upload merges stored entries with the new ones and caps the batch at 10. It then
 * posts the batch and either clears storage on a reply with code 0 or writes the entries back for
 * a later call.
 */
package cn.com.chinatelecom.account.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.task.TaskExecutor;
import cn.com.chinatelecom.account.api.util.SharedPrefsUtil;
import cn.com.chinatelecom.account.api.util.UrlConfig;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志输出模块
 * <p>
 * 提供日志的上传和日志设置功能
 */
public class ReportUploader extends TaskExecutor {

    private static final String TAG = "c";

    /**
     * Persists the level under "key_c_l_l_v". A failure to write is printed and ignored.
     */
    private static void saveLevel(final Context context, final int level) {
        try {
            SharedPrefsUtil.putInt(context, "key_c_l_l_v", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 外部设置
    public static void setLevel(Context context, String _level) {
        int level = 0;
        // Any string other than "ALL", "ERROR" or "OFF" leaves level at 0, so it behaves like
        // "ALL".
        switch (_level) {
            case "ALL":
                level = 0;
                break;
            case "ERROR":
                level = -1;
                break;
            case "OFF":
                level = -2;
                break;
        }

        saveLevel(context, level);
    }

    public static void upload(Context context, List<String> stores) {
        int level = loadLevel(context);
        // -2 is the "OFF" value from setLevel. In that case stored entries are neither read nor
        // sent.
        if (level == -2) {
            return;
        } else {
            uploadAsync(context, stores, level);
        }
    }

    /**
     * Falls back to 0 ("ALL") when nothing is stored or the read throws.
     */
    private static int loadLevel(final Context context) {
        int level = 0;
        try {
            level = SharedPrefsUtil.getInt(context, "key_c_l_l_v", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return level;
    }

    private static String postPayload(Context context, String content) {
        return HttpPoster.post(context, UrlConfig.getReportUrl(), content);
    }

    /**
     * Despite the name, this also posts the payload and returns the server's reply. It returns ""
     * without posting when no entry parses as a JSON object.
     */
    private static String buildPayload(Context context, Queue<String> stores) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;

        // nothing is sent if encryption or encoding fails, so the caller keeps the entries
        String jsonStr = jsonArray.toString();
        String jsonStrFinal = jsonStr;
        if (!stores.isEmpty()) {
            // Entries that are not valid JSON objects are printed and skipped, so one bad entry
            // does not block the rest.
            for (String store : stores) {
                try {
                    jsonObject = new JSONObject(store);
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonArray.length() <= 0) {
            return "";
        }

        jsonStr = jsonArray.toString();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // The array text is passed through Helper.guulam and then URL-encoded as UTF-8
                // before posting.
                jsonStr = Helper.guulam(context, jsonStr);
                jsonStr = URLEncoder.encode(jsonStr, "UTF-8");
                jsonStrFinal = jsonStr;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return postPayload(context, jsonStrFinal);
    }

    private static void uploadAsync(final Context context, final List<String> list, final int level) {
        // The upload work is wrapped in a Runnable and handed to the inherited execute. Every
        // Throwable inside it is caught, so nothing escapes to the caller of upload.
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 是否摄取原日志，根据日志输出级别
                    Queue<String> stores = collectQueue(context, list, level);
                    // 上传
                    if (!stores.isEmpty()) {
                        String reponse = buildPayload(context, stores);

                        JSONObject jsonObject = null;
                        int code = -1;
                        try {
                            // An empty reply, a non-JSON reply or one without an integer "code"
                            // all leave code at -1. That path counts as a failure.
                            if (!TextUtils.isEmpty(reponse)) {
                                jsonObject = new JSONObject(reponse);
                                code = jsonObject.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only code 0 counts as success. Since collectQueue has already emptied
                        // storage, the else branch is what keeps unsent entries.
                        if (jsonObject != null && code == 0) {
                            clearStorage(context);
                            stores.clear();
                        } else {
                            // 保存
                            saveQueue(context, stores, level);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Writes the batch back to ReportStore after it is run through Helper.eneulret. If no entry
     * survives filtering, or that step throws, nothing is written and storage stays empty.
     */
    private static void saveQueue(final Context context, final Queue<String> stores, final int level) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        int count = 0;
        String jsonStr = "";
        if (stores != null && !stores.isEmpty()) {
            for (String store : stores) {
                try {
                    jsonObject = new JSONObject(store);
                    boolean IS_ERROR = level == -1;
                    // at error level, successful entries are skipped and not counted
                    if (IS_ERROR && jsonObject.getInt("rt") == 0) {
                        continue;
                    }
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // count also grows for entries that failed to parse. The loop stops once count
                // passes 10, after the eleventh counted entry.
                count++;
                if (count > 10) {
                    break;
                }
            }
        }

        String jsonStrFinal = null;
        if (jsonArray.length() > 0) {
            try {
                jsonStr = jsonArray.toString();
                jsonStrFinal = Helper.eneulret(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(jsonStrFinal)) {
            ReportStore.write(context, jsonStrFinal);
        }
    }

    /**
     * Builds the batch to send, with stored entries first and new payloads after them. Storage is
     * cleared as soon as the stored text decodes and parses, so any entry not sent must be saved
     * again by the caller.
     */
    private synchronized static Queue<String> collectQueue(final Context context, final List<String> payloads, final int level) {
        Queue<String> queue = new ConcurrentLinkedQueue<>();
        // 摄取队列
        String str = ReportStore.read(context);
        if (!TextUtils.isEmpty(str)) {
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            int length = 0;
            int max = 10;
            try {
                // Stored text is decoded with EncodingUtil.decode and then Helper.dneulret before
                // it is parsed as a JSON array. If any step throws, storage is not cleared.
                byte[] data = cn.com.chinatelecom.account.api.codec.EncodingUtil.decode(str);
                data = Helper.dneulret(data);
                str = new String(data);
                jsonArray = new JSONArray(str);
                length = jsonArray.length();
                // Because the test is i <= max, up to 11 stored objects are read. The trim below
                // brings the batch back to 10.
                for (int i = 0; i < length && i <= max; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        queue.add(jsonObject.toString());
                    }
                }
                ReportStore.write(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // At ERROR level, new entries pass only if "rt" is nonzero. Entries without an integer
        // "rt" are dropped. At OFF level this method is never reached.
        if (level == -1) {
            for (String item : payloads) {
                // 过滤
                try {
                    JSONObject jsonObject = new JSONObject(item);
                    int rt = jsonObject.getInt("rt");
                    if (rt != 0) {
                        queue.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (level == 0) {
            queue.addAll(payloads);
        }

        // 最大保存数量：10
        while (queue.size() > 10) {
            // poll removes from the head, so stored entries go first. For example, 4 stored plus 8
            // new makes 12, and the two oldest stored entries are dropped.
            queue.poll();
        }

        return queue;
    }

    /**
     * Writing "" is the same empty state that collectQueue leaves after a successful read.
     */
    private static void clearStorage(final Context context) {
        ReportStore.write(context, "");
    }

}
