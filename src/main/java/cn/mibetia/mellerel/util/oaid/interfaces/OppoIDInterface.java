/*
 * Wraps a binder for an open-ID service. asInterface returns null for a null binder, returns a
 * local OppoIDInterface if one is registered under the descriptor, and otherwise returns a new
 * Proxy. Proxy.queryOpenId is not declared on the interface, so callers need a Proxy-typed
 * reference. Both it and asBinder pass the proxy, their arguments and a fixed integer to a native
 * call.
 */
package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.bangcle.andJni.JniLib1589366039;

public interface OppoIDInterface extends IInterface {

    abstract class Stub extends Binder implements OppoIDInterface {

        public static OppoIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && iin instanceof OppoIDInterface) {
                return (OppoIDInterface) iin;
            }
            return new OppoIDInterface.Stub.Proxy(obj);
        }

        public static class Proxy implements OppoIDInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return (IBinder) JniLib1589366039.cL(new Object[]{this,2212});
            }

            public String queryOpenId(String packageName, String augmentedPkg, String flag) {
                return (String) JniLib1589366039.cL(new Object[]{this,packageName,augmentedPkg,flag,2213});
            }
        }
    }
}
