/*
 * Lists the analytics event kinds with their wire names and maps a string back to a kind. value
 * accepts either the constant's name or its wire name, so "PAY" and "order" both return PAY; any
 * other string, including null, returns null.
 */
package com.peldadex.sdk.analytics;

import android.text.TextUtils;

public enum EventType {
  LOGIN("login"), PAY("order"), VIEW("view"), EXPOSE("expose"), CLICK("click");

  private String name;

  EventType(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public static EventType value(String event) {
    if (TextUtils.equals(event, LOGIN.toString()) || TextUtils.equals(event, LOGIN.getName())) {
      return LOGIN;
    }

    if (TextUtils.equals(event, PAY.toString()) || TextUtils.equals(event, PAY.getName())) {
      return PAY;
    }

    if (TextUtils.equals(event, VIEW.toString()) || TextUtils.equals(event, VIEW.getName())) {
      return VIEW;
    }

    if (TextUtils.equals(event, EXPOSE.toString()) || TextUtils.equals(event, EXPOSE.getName())) {
      return EXPOSE;
    }

    if (TextUtils.equals(event, CLICK.toString()) || TextUtils.equals(event, CLICK.getName())) {
      return CLICK;
    }

    return null;
  }
}
