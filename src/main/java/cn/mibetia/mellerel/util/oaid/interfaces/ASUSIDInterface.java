/*
 * Declares an identifier-reading binder interface. Its nested implementation wraps an IBinder and
 * answers both methods by passing itself and a fixed integer to a native call, then casting the
 * result to the declared return type.
 */
package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.IBinder;
import android.os.IInterface;

import com.bangcle.andJni.JniLib1589366039;

public interface ASUSIDInterface extends IInterface {

    String getID();

    final class ASUSID implements ASUSIDInterface {
        private IBinder remote;

        public ASUSID(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getID() {
            return (String) JniLib1589366039.cL(new Object[]{this, 2200});
        }

        @Override
        public IBinder asBinder() {
            return (IBinder) JniLib1589366039.cL(new Object[]{this, 2199});
        }
    }
}
