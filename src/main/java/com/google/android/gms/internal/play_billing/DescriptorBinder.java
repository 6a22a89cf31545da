package com.google.android.gms.internal.play_billing;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder under the descriptor; its transactions go to handleTransaction after the interface
 * token is checked.
 */
public abstract class DescriptorBinder extends Binder {
    public final int kind;

    public DescriptorBinder(int kind, String descriptor) {
        this.kind = kind;
        attachInterface(null, descriptor);
    }

    public abstract boolean handleTransaction(Parcel parcel, int code);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return handleTransaction(data, code);
    }
}
