package app.binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.trusted.ITrustedWebActivityService;

import com.melnevia.luvyoo.client.BillingFeaturesService;

import digitalgoods.CommandHandler;

import app.provider.MultiCallbackAdapter;

/**
 * The binder that BillingFeaturesService hands to a browser. Transactions 4 (getSmallIconId),
 * 6 (areNotificationsEnabled) and 9 (extraCommand) are handled; others are not.
 */
public final class ServiceBinder extends Binder implements ITrustedWebActivityService {
    public final BillingFeaturesService service;

    public ServiceBinder(BillingFeaturesService service) {
        this.service = service;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int getSmallIconId() {
        if (service.smallIconId == -1) {
            service.smallIconId = service.getSmallIconResId();
        }
        return service.smallIconId;
    }

    @Override
    public Bundle areNotificationsEnabled(Bundle args) {
        Bundle reply = new Bundle();
        reply.putBoolean("android.support.customtabs.trusted.NOTIFICATION_SUCCESS",
                service.notificationManager.areNotificationsEnabled());
        return reply;
    }

    /** Asks each component in order; the first reply with success true wins, else the last. */
    @Override
    public Bundle extraCommand(String command, Bundle args, IBinder callback) {
        MultiCallbackAdapter remote = new MultiCallbackAdapter(new b.CallbackProxy(callback));
        Bundle reply = null;
        for (Object component : service.components) {
            reply = ((CommandHandler) component).handleCommand(service, command, args, remote);
            if (reply.getBoolean("success")) {
                break;
            }
        }
        return reply;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 4:
                data.enforceInterface(DESCRIPTOR);
                int iconId = getSmallIconId();
                reply.writeNoException();
                reply.writeInt(iconId);
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                writeBundle(reply, areNotificationsEnabled(readBundle(data)));
                return true;
            case 9:
                data.enforceInterface(DESCRIPTOR);
                String command = data.readString();
                Bundle args = readBundle(data);
                writeBundle(reply, extraCommand(command, args, data.readStrongBinder()));
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
