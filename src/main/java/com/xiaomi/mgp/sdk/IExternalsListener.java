package com.xiaomi.mgp.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives lifecycle events of activities outside the game's own, fanned out by BelvaNixSdk to every
 * registered listener in registration order.
 */
public interface IExternalsListener {

    /// 外部 activity 创建时回调
    /// - Parameters:
    ///   - activity: 被创建的 activity
    void onExternalActivityCreate(Activity activity);

    /// 外部 activity 收到新的 intent 时回调
    /// - Parameters:
    ///   - activity: 收到 intent 的 activity
    ///   - intent: 新的 intent
    void onExternalActivityNewIntent(Activity activity, Intent intent);

    /// 外部 activity 回调数据
    /// - Parameters:
    ///   - activity: 回调的 activity
    ///   - data: 回调数据
    void onExternalCallback(Activity activity, Bundle data);
}
