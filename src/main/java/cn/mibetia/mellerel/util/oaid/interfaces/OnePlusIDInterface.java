package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.bangcle.andJni.JniLib1589366039;

/**
 * Client contract for the "com.heytap.openid.IOpenID" descriptor. It declares no methods of its
 * own.
 */
public interface OnePlusIDInterface extends IInterface {

    abstract class Stub extends Binder implements OnePlusIDInterface {

        public static OnePlusIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Uses the same descriptor as OppoIDInterface, so either wrapper can serve the same
            // service binder.
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && iin instanceof OnePlusIDInterface) {
                return (OnePlusIDInterface) iin;
            }
            return new OnePlusIDInterface.Stub.Proxy(obj);
        }

        public static class Proxy implements OnePlusIDInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return (IBinder) JniLib1589366039.cL(new Object[]{this,2210});
            }

            /**
             * This is not an interface method, so callers need a reference typed as Proxy to reach
             * it. The three arguments travel in the same order as the parameters.
             */
            public String queryOpenId(String packageName, String augmentedPkg, String flag) {
                return (String) JniLib1589366039.cL(new Object[]{this,packageName,augmentedPkg,flag,2211});
            }
        }
    }
}
