/*
 * Defines a device-ID service contract in the standard Android binder pattern. On the receiving
 * side, Stub.onTransact maps transaction codes 1 to 5 onto the five interface methods, checking
 * the descriptor token first and writing a no-exception header before each result. On the calling
 * side, asInterface returns a same-process implementation directly when the binder has one
 * registered under the descriptor. Otherwise it wraps the binder in Proxy, whose methods hand the
 * proxy, any argument and a per-method integer to native calls.
 */
package cn.mibetia.mellerel.util.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bangcle.andJni.JniLib1589366039;

public interface LenovoIDInterface extends IInterface {

    String getOaid();

    String getVaid();

    boolean isLimited();

    String queryProperty(String key);

    String queryPropertyById(String id);

    abstract class Stub extends Binder implements LenovoIDInterface {

        @Override
        protected boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags)
                throws RemoteException {
            // Must match the token the caller writes and the string asInterface queries; on a
            // mismatch, enforceInterface throws SecurityException.
            String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, so it is answered
                // without an interface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getOaid();
                    // The reply layout is fixed: the exception header comes first, then the
                    // result, which is the order a standard binder caller reads them in.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLimited();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, so a reader must
                    // compare against zero.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String key;
                    // The single string argument is read from the parcel before dispatch; it is
                    // null if the caller wrote null.
                    key = data.readString();
                    java.lang.String _result = this.queryProperty(key);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String id;
                    id = data.readString();
                    java.lang.String _result = this.queryPropertyById(id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes fall back to Binder, which handles the framework's remaining system
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns null for a null binder, so callers must check the result before use.
         */
        public static LenovoIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // A local object registered under the descriptor but of another type falls through to
            // the proxy path.
            if (iin != null && iin instanceof LenovoIDInterface) {
                return (LenovoIDInterface) iin;
            }
            // Each call for a remote binder creates a fresh Proxy, and nothing is cached between
            // calls.
            return new LenovoIDInterface.Stub.Proxy(obj);
        }

        public static class Proxy implements LenovoIDInterface {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return (IBinder) JniLib1589366039.cL(new Object[]{this,2204});
            }

            @Override
            public String getOaid() {
                return (String) JniLib1589366039.cL(new Object[]{this,2207});
            }

            @Override
            public String getVaid() {
                return (String) JniLib1589366039.cL(new Object[]{this,2208});
            }

            @Override
            public boolean isLimited() {
                return JniLib1589366039.cZ(new Object[]{this,2209});
            }

            @Override
            public String queryProperty(String key) {
                // Unlike in the no-argument methods, the key sits between the proxy and the
                // integer in the array passed to the native call.
                return (String) JniLib1589366039.cL(new Object[]{this,key,2205});
            }

            @Override
            public String queryPropertyById(String id) {
                return (String) JniLib1589366039.cL(new Object[]{this,id,2206});
            }

        }
    }
}
