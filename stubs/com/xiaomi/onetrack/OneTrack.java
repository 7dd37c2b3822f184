// Stand-in for Xiaomi OneTrack's tracker (com.xiaomi.onetrack.OneTrack; not on Maven Central). Written from its caller
// OneReporter (createInstance, setDisable, track, trackServiceQualityEvent, Mode.SDK; NetType through OTUtil). An
// analytics stand-in: it sends nothing and keeps each event, as a line of text, in EVENTS for tests to read.
package com.xiaomi.onetrack;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OneTrack {

    /** Every event tracked while not disabled: "name params" or "service_quality {fields}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static volatile boolean sDisabled;

    private final Configuration mConfiguration;

    private OneTrack(Configuration configuration) {
        mConfiguration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void setDisable(boolean disable) {
        sDisabled = disable;
    }

    public void track(String eventName, Map<String, Object> params) {
        if (!sDisabled) {
            EVENTS.add(eventName + " " + params);
        }
    }

    public void trackServiceQualityEvent(ServiceQualityEvent event) {
        if (!sDisabled) {
            EVENTS.add("service_quality " + event);
        }
    }

    public enum Mode {
        SDK
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE
    }
}
