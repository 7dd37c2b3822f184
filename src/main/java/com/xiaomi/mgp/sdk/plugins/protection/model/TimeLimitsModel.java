/*
 * Holds a play-time limit response read once from JSON: the fatigue-remind status, today's
 * remaining and total play time, and the rest window. Each field has a plain getter and setter,
 * and nothing is validated or derived. The rest window is kept as the raw strings the response
 * sent.
 */
package com.xiaomi.mgp.sdk.plugins.protection.model;

import org.json.JSONObject;

public class TimeLimitsModel {
    // 疲劳提醒状态
    private int fatigueRemindStatus;
    // 当前最新剩余游戏时间
    private int todayRemainTime;
    // 当前最新累计游戏时间
    private int todayAllTime;
    // 休息允许游戏开始时间
    private String restBeginTime;
    // 休息允许游戏结束时间
    private String restEndTime;
    /**
     * Read with optInt like the other counters, so it is 0 when the key is absent; the code gives
     * no unit.
     */
    private int nearBeginTime;

    /**
     * Absent integer keys become 0 and absent string keys become "" through optString. A missing
     * remaining time therefore looks the same as zero time left.
     */
    public TimeLimitsModel(JSONObject timeData){
        fatigueRemindStatus = timeData.optInt("fatigueRemindStatus");
        todayRemainTime = timeData.optInt("todayRemainTime");
        todayAllTime = timeData.optInt("todayAllTime");
        restBeginTime = timeData.optString("restBeginTime");
        restEndTime = timeData.optString("restEndTime");
        nearBeginTime = timeData.optInt("nearBeginTime");
    }

    public int getFatigueRemindStatus() {
        return fatigueRemindStatus;
    }

    public int getNearBeginTime() {
        return nearBeginTime;
    }

    public String getRestBeginTime() {
        return restBeginTime;
    }

    public String getRestEndTime() {
        return restEndTime;
    }

    public int getTodayAllTime() {
        return todayAllTime;
    }

    public int getTodayRemainTime() {
        return todayRemainTime;
    }

    public void setFatigueRemindStatus(int fatigueRemindStatus) {
        this.fatigueRemindStatus = fatigueRemindStatus;
    }

    public void setNearBeginTime(int nearBeginTime) {
        this.nearBeginTime = nearBeginTime;
    }

    public void setRestBeginTime(String restBeginTime) {
        this.restBeginTime = restBeginTime;
    }

    public void setRestEndTime(String restEndTime) {
        this.restEndTime = restEndTime;
    }

    public void setTodayAllTime(int todayAllTime) {
        this.todayAllTime = todayAllTime;
    }

    public void setTodayRemainTime(int todayRemainTime) {
        this.todayRemainTime = todayRemainTime;
    }
}
