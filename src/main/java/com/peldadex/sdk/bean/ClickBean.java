/*
 * Click analytics entity whose event name is fixed to EventType.CLICK. Its extra method field is
 * reported by toMap() under the field name. Instances come only from the nested Builder, because
 * the constructor is private.
 */
package com.peldadex.sdk.bean;

import com.peldadex.sdk.analytics.EventType;

class ClickBean extends BaseEntity {

  private String method = "";

  private ClickBean(Builder builder) {
    setEvent(EventType.CLICK.getName());
    setTip(builder.tip);
    setRefTip(builder.refTip);
    setMethod(builder.method);
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  static final class Builder {

    private String tip;
    private String refTip;
    private String method;

    public Builder() {
      tip = "";
      // Copies the empty string at construction; a later setTip does not change refTip.
      refTip = tip;
      method = "";
    }

    public ClickBean build() {
      return new ClickBean(this);
    }

    public Builder setMethod(String method) {
      this.method = method;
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
