package com.xiaomi.mgp.sdk.view;

import com.xiaomi.mgp.sdk.model.UserAcquireModel;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;

import java.util.List;

/**
 * The account bind screen; onAcquireUserResult carries the 5000x result of a bind or a close.
 */
public interface IUserAcquireView extends IBaseView {
    void refresh(List<UserAcquireModel> models);

    /**
     * user may be null. The implementation also closes the screen.
     */
    void onAcquireUserResult(int code, BelvaNixUser user, String msg);
}
