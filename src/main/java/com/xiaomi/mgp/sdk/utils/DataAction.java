/*
 * Holds a request bundle for a screen and, once answered, its result and code, and travels inside
 * an Intent bundle as a Parcelable. writeToParcel and the parcel constructor must handle the same
 * four fields in the same order.
 */
package com.xiaomi.mgp.sdk.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to a screen (data) and its answer (result, code). requestId ties it to the callback
 * kept by ActionTransfor.
 */
public class DataAction implements Parcelable {

    public ActionTransfor.ActionResult result;
    public Bundle data;
    public int code;
    public int requestId;

    /**
     * Starts with an empty bundle, so data is non-null unless the Bundle constructor is given
     * null.
     */
    public DataAction() {
        this(new Bundle());
    }

    public DataAction(Bundle data) {
        this.data = data;
    }

    protected DataAction(Parcel in) {
        int ordinal = in.readInt();
        // -1 stands for no result; otherwise the ordinal indexes values(), so reordering the enum
        // changes which result a parcel turns into.
        result = ordinal < 0 ? null : ActionTransfor.ActionResult.values()[ordinal];
        data = in.readBundle(getClass().getClassLoader());
        code = in.readInt();
        requestId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result == null ? -1 : result.ordinal());
        dest.writeBundle(data);
        dest.writeInt(code);
        dest.writeInt(requestId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataAction> CREATOR = new Creator<DataAction>() {
        @Override
        public DataAction createFromParcel(Parcel in) {
            return new DataAction(in);
        }

        @Override
        public DataAction[] newArray(int size) {
            return new DataAction[size];
        }
    };
}
