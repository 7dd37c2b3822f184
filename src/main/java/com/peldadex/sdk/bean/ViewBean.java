/*
 * Builds a view event record: the Builder defaults tip and ref tip to empty strings and type to
 * AConstants.DEFAULT_VALUE, and build() passes it to the private constructor, which sets the event
 * name from the VIEW type and copies the three values through the setters.
 */
package com.peldadex.sdk.bean;

import com.peldadex.sdk.analytics.AConstants;
import com.peldadex.sdk.analytics.EventType;

class ViewBean extends BaseEntity {

    private int type;

    /**
     * The constructor is private, so records come only from Builder.build().
     */
    private ViewBean(Builder builder) {
        setEvent(EventType.VIEW.getName());
        setTip(builder.tip);
        setRefTip(builder.refTip);
        setType(builder.type);
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    static final class Builder {
        private String tip;
        private String refTip;
        private int type;

        public Builder() {
            tip = "";
            refTip = "";
            type = AConstants.DEFAULT_VALUE;
        }

        public ViewBean build() {
            return new ViewBean(this);
        }

        public Builder setRefTip(String value) {
            refTip = value;
            return this;
        }

        public Builder setTip(String value) {
            tip = value;
            return this;
        }

        public Builder setType(int value) {
            type = value;
            return this;
        }
    }

}
