/*
 * Declares a device-ID binder interface. Stub registers itself under the service descriptor when
 * constructed, so asInterface returns a binder that is a local Stub as it is. Any other binder is
 * wrapped in the top-level Proxy, whose methods pass the proxy and a fixed integer to a native
 * call.
 */
package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.bangcle.andJni.JniLib1589366039;

public interface SamsungIDInterface extends IInterface {

    String getID();

    abstract class Stub extends Binder implements SamsungIDInterface {

        public Stub() {
            this.attachInterface(this, "com.samsung.android.deviceidservice.IDeviceIdService");
        }

        /**
         * This is an instance method rather than a static one, so a caller needs a Stub object to
         * convert a binder; it returns null for a null binder.
         */
        public SamsungIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin =
                        obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                // a local implementation is used directly, a remote binder gets a proxy
                return (iin instanceof SamsungIDInterface)
                        ? (SamsungIDInterface) iin
                        : new SamsungIDInterface.Proxy(obj);
            }
        }
    }

    class Proxy implements SamsungIDInterface {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return (IBinder) JniLib1589366039.cL(new Object[]{this, 2214});
        }

        @Override
        public String getID() {
            return (String) JniLib1589366039.cL(new Object[]{this, 2215});
        }
    }
}
