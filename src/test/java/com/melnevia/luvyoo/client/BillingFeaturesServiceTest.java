package com.melnevia.luvyoo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.customtabs.trusted.ITrustedWebActivityService;

import com.android.vending.billing.StandInBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingFeaturesServiceTest {
    /** The browser's callback: records each onExtraCallback (transaction 2). */
    static final class Callback extends Binder {
        /**
         * events and replies grow together, so entry i of one matches entry i of the other.
         */
        final List<String> events = new ArrayList<>();
        final List<Bundle> replies = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Only transaction 2 is recorded; any other code returns false as unhandled.
            if (code != 2) {
                return false;
            }
            // Reads the fields in the order they were written: the interface token, the event
            // name, then a presence flag and the Bundle.
            data.enforceInterface("android.support.customtabs.trusted.ITrustedWebActivityCallback");
            events.add(data.readString());
            // A zero flag means no Bundle was sent, and null is recorded in its place.
            replies.add(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            // Writing no exception gives the service a clean reply to read.
            reply.writeNoException();
            return true;
        }
    }

    private final Callback callback = new Callback();
    private IBinder binder;

    @Before
    public void bind() throws Exception {
        StandInBillingService.reset();
        StandInBillingService.addProduct("inapp", "gems_100", "Gems", "100 gems", "EUR", "1.99");
        StandInBillingService.addProduct("subs", "vip_month", "VIP", "A month", "EUR", "4.99");
        // onBind returns the service's own binder, so every transact call runs in-process on the
        // test thread.
        binder = Robolectric.buildService(BillingFeaturesService.class).create().get().onBind(new Intent());
    }

    /**
     * Writes a call in the order the service reads it: the descriptor, the command name when one
     * is given, a presence flag of 1 and the args Bundle, then the callback binder.
     */
    private Parcel call(int code, String command, Bundle args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(ITrustedWebActivityService.DESCRIPTOR);
        if (command != null) {
            data.writeString(command);
        }
        data.writeInt(1);
        args.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        // The service must report the transaction as handled.
        assertTrue(binder.transact(code, data, reply, 0));
        // Rewinds before reading; readException throws if the service wrote an exception.
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    private Bundle command(String command, Bundle args) throws Exception {
        // The reply to a code 9 call is a flag followed by a Bundle when the flag is non-zero; a
        // zero flag gives null.
        Parcel reply = call(9, command, args);
        return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
    }

    /**
     * Chooses the put method by the value's type; a null value leaves the Bundle empty, which the
     * refusal test uses to leave an argument out.
     */
    private static Bundle args(String key, Object value) {
        Bundle args = new Bundle();
        if (value instanceof String[]) {
            args.putStringArray(key, (String[]) value);
        } else if (value instanceof Boolean) {
            args.putBoolean(key, (Boolean) value);
        } else if (value != null) {
            args.putString(key, (String) value);
        }
        return args;
    }

    private static Bundle item(Parcelable[] list, int i) {
        return (Bundle) list[i];
    }

    @Test
    public void digitalGoodsCommandsWaitForTheConnectionAndAnswerOnceEach() throws Exception {
        StandInBillingService.setPaid(true);
        // Both products are bought first so that listPurchases, acknowledge and consume work on
        // real tokens; buy returns the purchase as JSON, and its purchaseToken field is the token.
        String gems = new JSONObject(StandInBillingService.buy("inapp", "gems_100", "a", "p")).getString("purchaseToken");
        String vip = new JSONObject(StandInBillingService.buy("subs", "vip_month", "a", "p")).getString("purchaseToken");

        // The command returns success and API version 2 straight away, while the actual answer
        // arrives later through the callback.
        Bundle reply = command("listPurchaseHistory", new Bundle());
        assertTrue(reply.getBoolean("success"));
        assertEquals(2, reply.getInt("digital_goods_api_version"));
        assertTrue(command("getDetails", args("getDetails.itemIds", new String[] {"gems_100", "vip_month"})).getBoolean("success"));
        assertTrue(command("listPurchases", new Bundle()).getBoolean("success"));
        Bundle acknowledge = args("acknowledge.purchaseToken", vip);
        acknowledge.putBoolean("acknowledge.makeAvailableAgain", false);
        assertTrue(command("acknowledge", acknowledge).getBoolean("success"));
        acknowledge.putBoolean("acknowledge.makeAvailableAgain", true);
        assertTrue(command("acknowledge", acknowledge).getBoolean("success"));
        assertTrue(command("consume", args("consume.purchaseToken", gems)).getBoolean("success"));
        // Running the main looper lets the pending answers go out; all of the callback checks come
        // after this point.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer per command, in the order the commands were sent.
        assertEquals(List.of("listPurchaseHistory.response", "getDetails.response", "listPurchases.response",
                "acknowledge.response", "acknowledge.response", "consume.response"), callback.events);
        // The purchase history is empty even though two purchases were made.
        assertEquals(0, callback.replies.get(0).getParcelableArray("listPurchaseHistory.purchasesList").length);
        Bundle details = callback.replies.get(1);
        assertEquals(0, details.getInt("getDetails.responseCode"));
        Parcelable[] items = details.getParcelableArray("getDetails.itemsDetails");
        // Items come back in the order of getDetails.itemIds, carrying the seeded title,
        // description, currency and price.
        assertEquals("gems_100", item(items, 0).getString("itemDetails.id"));
        assertEquals("100 gems", item(items, 0).getString("itemDetails.description"));
        assertEquals("VIP", item(items, 1).getString("itemDetails.title"));
        assertEquals("EUR", item(items, 1).getString("itemDetails.currency"));
        assertEquals("4.99", item(items, 1).getString("itemDetails.value"));
        Parcelable[] purchases = callback.replies.get(2).getParcelableArray("listPurchases.purchasesList");
        // Purchases are listed with the in-app purchase first and the subscription second.
        assertEquals("gems_100", item(purchases, 0).getString("purchaseDetails.itemId"));
        assertEquals(vip, item(purchases, 1).getString("purchaseDetails.purchaseToken"));
        // Entries 3 to 5 are the two acknowledges and the consume; each code key is the event name
        // with .response replaced by .responseCode, and each code must be 0.
        for (int i = 3; i < 6; i++) {
            assertEquals(0, callback.replies.get(i).getInt(callback.events.get(i).replace(".response", ".responseCode")));
        }
        // Acknowledging with makeAvailableAgain and then consuming leaves no purchase of either
        // type.
        assertTrue(StandInBillingService.purchases("inapp").isEmpty());
        assertTrue(StandInBillingService.purchases("subs").isEmpty());
    }

    @Test
    public void unknownTokensGetTheServiceErrorAndIncompleteCommandsAreRefused() throws Exception {
        // The token "nope" was never bought.
        Bundle acknowledge = args("acknowledge.purchaseToken", "nope");
        acknowledge.putBoolean("acknowledge.makeAvailableAgain", false);
        command("acknowledge", acknowledge);
        acknowledge.putBoolean("acknowledge.makeAvailableAgain", true);
        command("acknowledge", acknowledge);
        command("consume", args("consume.purchaseToken", "nope"));
        shadowOf(Looper.getMainLooper()).idle();
        // Each unknown token is accepted and then answered with code 8 instead of being refused up
        // front.
        assertEquals(8, callback.replies.get(0).getInt("acknowledge.responseCode"));
        assertEquals(8, callback.replies.get(1).getInt("acknowledge.responseCode"));
        assertEquals(8, callback.replies.get(2).getInt("consume.responseCode"));

        // Clears the recorded events so the refusal part starts from none.
        callback.events.clear();
        // Pairs, in order: missing itemIds, missing consume token, an acknowledge without
        // makeAvailableAgain, and an unknown command with no arguments.
        Bundle[] refused = {args("getDetails.itemIds", null), args("consume.purchaseToken", null),
                args("acknowledge.purchaseToken", "t"), new Bundle()};
        String[] commands = {"getDetails", "consume", "acknowledge", "unknown"};
        for (int i = 0; i < commands.length; i++) {
            Bundle reply = command(commands[i], refused[i]);
            // The command name is the assertion message; a refusal still reports the API version.
            assertFalse(commands[i], reply.getBoolean("success"));
            assertEquals(2, reply.getInt("digital_goods_api_version"));
        }
        // Even after the looper runs, none of the refused commands produced a callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.events.isEmpty());
    }

    @Test
    public void iconIdAndNotificationsComeFromTheServicesSetup() throws Exception {
        // The int returned for code 4 must be the recovery_logo drawable id.
        assertEquals(R.drawable.recovery_logo, call(4, null, new Bundle()).readInt());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications disabled, NOTIFICATION_SUCCESS must be false; the default of true in
        // getBoolean makes a missing key fail the check.
        shadowOf(notifications).setNotificationsEnabled(false);
        Parcel reply = call(6, null, new Bundle());
        // Skips the presence flag before the Bundle is read.
        reply.readInt();
        assertFalse(Bundle.CREATOR.createFromParcel(reply).getBoolean(
                "android.support.customtabs.trusted.NOTIFICATION_SUCCESS", true));

        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ServiceInfo info = packages.getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), BillingFeaturesService.class), 0);
        // Removing the service's meta-data and binding a fresh instance makes the same call return
        // -1, showing the id comes from that meta-data.
        info.metaData = null;
        shadowOf(packages).addOrUpdateService(info);
        binder = Robolectric.buildService(BillingFeaturesService.class).create().get().onBind(new Intent());
        assertEquals(-1, call(4, null, new Bundle()).readInt());
    }
}
