/*
 * Login analytics entity whose event is fixed to EventType.LOGIN. toMap() emits the login method,
 * result and fail reason under the snake_case keys from their ParamsName annotations. Instances
 * come only from the nested Builder, and the private constructor copies in its values.
 */
package com.peldadex.sdk.bean;

import com.peldadex.sdk.ParamsName;
import com.peldadex.sdk.analytics.AConstants;
import com.peldadex.sdk.analytics.EventType;

public class LoginBean extends BaseEntity {
    /**
     * Both int fields are primitives, so toMap() always includes them; an unset result appears as
     * the text form of AConstants.DEFAULT_VALUE.
     */
    @ParamsName(value = "login_method")
    private int loginMethod;
    @ParamsName(value = "login_result")
    private int loginResult;
    /**
     * toMap() leaves this key out only when it is set to null; the empty-string default is still
     * included.
     */
    @ParamsName(value = "login_fail_reason")
    private String loginFailReason = "";

    private LoginBean(Builder builder) {
        setEvent(EventType.LOGIN.getName());
        setTip(builder.tip);
        setRefTip(builder.refTip);
        setLoginResult(builder.loginResult);
        setLoginFailReason(builder.loginFailReason);
        setLoginMethod(builder.loginMethod);
    }

    public String getLoginFailReason() {
        return loginFailReason;
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public int getLoginResult() {
        return loginResult;
    }

    public void setLoginFailReason(String loginFailReason) {
        this.loginFailReason = loginFailReason;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    static final class Builder {
        private String tip;
        private String refTip;
        private int loginResult;
        private String loginFailReason;
        private int loginMethod;

        /**
         * refTip is not initialized, so it stays null and ref_tip is left out of toMap() unless
         * setRefTip is called. loginFailReason copies the empty tip at this point.
         */
        public Builder() {
            tip = "";
            loginResult = AConstants.DEFAULT_VALUE;
            loginFailReason = tip;
            loginMethod = AConstants.DEFAULT_VALUE;
        }

        public LoginBean build() {
            return new LoginBean(this);
        }

        public Builder setLoginFailReason(String loginFailReason) {
            this.loginFailReason = loginFailReason;
            return this;
        }

        public Builder setLoginMethod(int loginMethod) {
            this.loginMethod = loginMethod;
            return this;
        }

        public Builder setLoginResult(int loginResult) {
            this.loginResult = loginResult;
            return this;
        }

        public Builder setRefTip(String refTip) {
            this.refTip = refTip;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }
    }

}
