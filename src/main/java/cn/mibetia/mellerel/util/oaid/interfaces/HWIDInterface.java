/*
 * Declares a binder interface with a string getter and a limit flag. The nested wrapper keeps the
 * IBinder it is built with and hands every method to a native call that receives the wrapper and a
 * per-method integer.
 */
package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.IBinder;
import android.os.IInterface;

import com.bangcle.andJni.JniLib1589366039;

public interface HWIDInterface extends IInterface {

    String getOaid();

    boolean isLimited();

    final class HWID implements HWIDInterface {
        private IBinder remote;

        public HWID(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            return (String) JniLib1589366039.cL(new Object[]{this,2202});
        }

        @Override
        public boolean isLimited() {
            return JniLib1589366039.cZ(new Object[]{this,2203});
        }

        @Override
        public IBinder asBinder() {
            return (IBinder) JniLib1589366039.cL(new Object[]{this,2201});
        }
    }

}
