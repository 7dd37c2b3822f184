/*
 * Expose analytics entity whose event is fixed to EventType.EXPOSE. It carries an int type, which
 * toMap() always includes and which defaults to AConstants.DEFAULT_VALUE.
 */
package com.peldadex.sdk.bean;

import com.peldadex.sdk.analytics.AConstants;
import com.peldadex.sdk.analytics.EventType;

class ExposeBean extends BaseEntity {

  private int type;

  private ExposeBean(Builder builder) {
    setEvent(EventType.EXPOSE.getName());
    setTip(builder.tip);
    setRefTip(builder.refTip);
    setType(builder.type);
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  static final class Builder {

    private String tip;
    private String refTip;
    private int type;

    /**
     * refTip is not initialized here, so it stays null and toMap() leaves out ref_tip unless
     * setRefTip is called.
     */
    public Builder() {
      tip = "";
      type = AConstants.DEFAULT_VALUE;
    }

    public ExposeBean build() {
      return new ExposeBean(this);
    }

    public Builder setRefTip(String refTip) {
      this.refTip = refTip;
      return this;
    }

    public Builder setTip(String tip) {
      this.tip = tip;
      return this;
    }

    public Builder setType(int type) {
      this.type = type;
      return this;
    }
  }

}
