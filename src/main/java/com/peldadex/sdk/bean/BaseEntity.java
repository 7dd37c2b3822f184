/*
 * Holds the event name and tip fields shared by the analytics beans, and turns an instance into a
 * string map by reflection. Subclass builders set event, tip and refTip. toMap() then reads the
 * runtime class's own fields followed by the direct superclass's fields, keying each one by its
 * ParamsName value or else its field name.
 */
package com.peldadex.sdk.bean;

import android.text.TextUtils;

import com.peldadex.sdk.ParamsName;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseEntity {
    private String event;
    /**
     * toMap() writes this under the key ref_tip.
     */
    @ParamsName("ref_tip")
    private String refTip;
    private String tip;

    public String getEvent() {
        return event;
    }

    public String getRefTip() {
        return refTip;
    }

    public String getTip() {
        return tip;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setRefTip(String refTip) {
        this.refTip = refTip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Skips null fields and turns the rest into strings; e.g. a LoginBean with loginMethod 2
     * yields login_method -> "2". Primitive int fields are never null, so they always appear.
     */
    public Map<String, Object> toMap() {
        Class<? extends BaseEntity> beanclass = getClass();
        Class<?> superClass = beanclass.getSuperclass();
        Field[] fields = beanclass.getDeclaredFields();
        Field[] superFields = superClass.getDeclaredFields();
        if (fields == null || fields.length == 0) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        try {
            for (Field f : fields) {
                f.setAccessible(true);
                if (f.get(this) == null) {
                    continue;
                }
                ParamsName name = f.getAnnotation(ParamsName.class);
                String key = name == null ? f.getName() : name.value();
                if (f.get(this) != null) {
                    map.put(key, String.valueOf(f.get(this)));
                } else {
                    map.put(key, "null");
                }
            }
            // Reads only one level up, so fields of classes above the direct superclass are left
            // out.
            for (Field field : superFields) {
                if (field.get(this) == null) {
                    continue;
                }
                field.setAccessible(true);
                ParamsName name = field.getAnnotation(ParamsName.class);
                String key = name == null ? field.getName() : name.value();
                // Keeps the event field out of the map.
                if (TextUtils.equals(key, "event")) {
                    continue;
                }
                if (field.get(this) != null) {
                    map.put(key, String.valueOf(field.get(this)));
                } else {
                    map.put(key, "null");
                }
            }

        } catch (IllegalAccessException e) {
            // On IllegalAccessException, the entries gathered so far are returned.
            e.printStackTrace();
        }

        return map;
    }

}
