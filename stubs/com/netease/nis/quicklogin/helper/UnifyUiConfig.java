// Stand-in for the NetEase one-tap SDK's screen configuration (com.netease.nis.quicklogin.helper.UnifyUiConfig and its
// Builder). Written from its caller PhoneQuick.getDialogUiConfig: the setters it chains and build(Context). The
// stand-in shows no one-tap screen, so the settings are accepted and not kept.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

public class UnifyUiConfig {

    private UnifyUiConfig() {
    }

    public static class Builder {

        public Builder setNavigationHeight(int height) {
            return this;
        }

        public Builder setHideNavigation(boolean hide) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setHideLogo(boolean hide) {
            return this;
        }

        public Builder setMaskNumberSize(int size) {
            return this;
        }

        public Builder setMaskNumberColor(int color) {
            return this;
        }

        public Builder setMaskNumberTopYOffset(int offset) {
            return this;
        }

        public Builder setSloganSize(int size) {
            return this;
        }

        public Builder setSloganColor(int color) {
            return this;
        }

        public Builder setSloganTopYOffset(int offset) {
            return this;
        }

        public Builder setLoginBtnText(String text) {
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            return this;
        }

        public Builder setLoginBtnTextSize(int size) {
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            return this;
        }

        public Builder setLoginBtnHeight(int height) {
            return this;
        }

        public Builder setLoginBtnTopYOffset(int offset) {
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String drawableName) {
            return this;
        }

        public Builder setPrivacyTextStart(String text) {
            return this;
        }

        public Builder setPrivacyTextColor(int color) {
            return this;
        }

        public Builder setPrivacySize(int size) {
            return this;
        }

        public Builder setPrivacyTextEnd(String text) {
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean center) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int color) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setCheckedImageName(String drawableName) {
            return this;
        }

        public Builder setUnCheckedImageName(String drawableName) {
            return this;
        }

        public Builder setCheckBoxGravity(int gravity) {
            return this;
        }

        public Builder setDialogMode(boolean dialogMode, int width, int height, int offsetX, int offsetY,
                                     boolean bottom) {
            return this;
        }

        public Builder addCustomView(View view, String viewId, int position,
                                     LoginUiHelper.CustomViewListener listener) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
