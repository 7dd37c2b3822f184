/*
 * Declares a device-ID service contract with a reset, a read and two capability checks. Stub's
 * nested Proxy keeps the binder it is built with and forwards every method natively, passing
 * itself and a per-method integer. resetId calls cV, getUdid calls cL, and both boolean checks
 * call cZ.
 */
package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.bangcle.andJni.JniLib1589366039;

public interface ZTEIDInterface extends IInterface {

    void resetId();

    String getUdid();

    boolean isLimited();

    boolean isSupported();

    /**
     * Has no asInterface, so callers construct Proxy directly.
     */
    abstract class Stub extends Binder implements ZTEIDInterface {

        public static class Proxy implements ZTEIDInterface {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return (IBinder) JniLib1589366039.cL(new Object[]{this, 2216});
            }

            @Override
            public void resetId() {
                JniLib1589366039.cV(new Object[]{this, 2217});
            }

            @Override
            public String getUdid() {
                return (String) JniLib1589366039.cL(new Object[]{this, 2218});
            }

            @Override
            public boolean isLimited() {
                // The boolean comes straight from the native call with no cast. The String
                // getters, by contrast, cast their result and throw ClassCastException if the
                // returned object is not a String.
                return JniLib1589366039.cZ(new Object[]{this, 2219});
            }

            @Override
            public boolean isSupported() {
                return JniLib1589366039.cZ(new Object[]{this, 2220});
            }
        }
    }
}
