/*
 * Serves Digital Goods commands that arrive as a command name plus a Bundle and turns them into
 * calls on a shared billing client. handleCommand reads each command's arguments from the bundle
 * and starts queries, consumes or acknowledgements. It wraps the caller's callback in
 * CallbackDispatcher objects or adapters that receive the answers later. The returned Bundle only
 * says whether the command was recognised with usable arguments and started, not whether the
 * billing call itself succeeded.
 */
package app.billing;

import aggregate.ResultAggregator;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.emoji2.text.ConsumeCall;

import collect.ResultCollector;

import com.google.android.gms.internal.play_billing.DigitalGoodsClient;

import common.DataHolder;

import digitalgoods.CallbackDispatcher;
import digitalgoods.ClientConfig;
import digitalgoods.CommandHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.provider.MultiCallbackAdapter;

import support.PendingCall;

public final class TwaDigitalGoodsApi implements CommandHandler {
    /**
     * One client is shared by every command handled by this instance.
     */
    public final DigitalGoodsClient billingClient;

    public TwaDigitalGoodsApi(Context context) {
        ClientConfig config = new ClientConfig(7);
        DataHolder connector = new DataHolder(context, config);
        DigitalGoodsClient billingClient = new DigitalGoodsClient();
        // Fields are filled by hand: state 0 and an empty waiting list before first use.
        billingClient.state = 0;
        billingClient.waiting = new ArrayList();
        billingClient.connector = connector;
        this.billingClient = billingClient;
    }

    @Override
    public final Bundle handleCommand(Context context, String command, Bundle bundle, MultiCallbackAdapter callback) {
        // Every argument holder below takes this one wrapper around the caller's callback.
        CallbackDispatcher callbackWrapper = new CallbackDispatcher(11, callback);
        // Throws NullPointerException for a null command before the string switch is reached.
        command.getClass();
        boolean success = false;
        // Map the command name to the branch that handles it
        int commandIndex = -1;
        switch (command) {
            case "listPurchaseHistory": commandIndex = 0; break;
            case "getDetails": commandIndex = 1; break;
            case "consume": commandIndex = 2; break;
            case "acknowledge": commandIndex = 3; break;
            case "listPurchases": commandIndex = 4; break;
        }

        PendingCall acknowledgement = null;
        DataHolder request = null;
        switch (commandIndex) {
            case 0:
                Log.d("TwaBilling.DG", "Calling listPurchaseHistory");
                // listPurchaseHistory does not query the billing client; it answers at once with
                // response code 0 and an empty purchases list.
                Bundle response = new Bundle();
                response.putInt("listPurchaseHistory.responseCode", 0);
                response.putParcelableArray("listPurchaseHistory.purchasesList", new Parcelable[0]);
                try {
                    callback.sendExtraCallback(response, "listPurchaseHistory.response");
                    success = true;
                } catch (RemoteException ex) {
                    success = true;
                }
                break;
            case 1:
                // A missing bundle or itemIds array leaves request null, which is logged as an
                // unknown command and reports success false.
                if (bundle != null) {
                    String[] stringArray = bundle.getStringArray("getDetails.itemIds");
                    if (stringArray != null) {
                        request = new DataHolder(Arrays.asList(stringArray), 26, callbackWrapper);
                    }
                }
                if (request != null) {
                    List itemIds = (List) request.value;
                    // Ids are joined only for the log line, e.g. ids a and b log as "a, b".
                    StringBuilder builder = new StringBuilder();
                    boolean first = true;
                    for (String itemId : (List<String>) itemIds) {
                        if (!first) {
                            builder.append(", ");
                        }
                        builder.append(itemId);
                        first = false;
                    }
                    Log.d("TwaBilling.DG", "Calling getDetails for " + builder.toString());
                    // Both product-type queries use the same ids and write into this one
                    // aggregator, whose dispatcher wraps the request holder.
                    ResultAggregator aggregator = new ResultAggregator(new CallbackDispatcher(12, request));
                    billingClient.queryDetails("inapp", itemIds, new ResultCallback(aggregator, 0));
                    billingClient.queryDetails("subs", itemIds, new ResultCallback(aggregator, 1));
                    success = true;
                } else {
                    Log.d("TwaBilling.DG", "Got unknown command: ".concat(command));
                }
                break;
            case 2:
                // Only the key's presence is checked, so a key holding null still builds the
                // request.
                if (bundle != null && bundle.containsKey("consume.purchaseToken")) {
                    String purchaseToken = bundle.getString("consume.purchaseToken");
                    request = new DataHolder(purchaseToken, 25, callbackWrapper);
                }
                if (request != null) {
                    String purchaseToken = (String) request.value;
                    Log.d("TwaBilling.DG", "Calling consume (v2.1) " + purchaseToken);
                    // The dispatcher wraps the request holder, which itself carries the caller's
                    // wrapper.
                    billingClient.consume(purchaseToken, new CallbackDispatcher(10, request));
                    success = true;
                } else {
                    Log.d("TwaBilling.DG", "Got unknown command: ".concat(command));
                }
                break;
            case 3:
                // Both keys are required; missing either one makes the command count as unknown.
                if (bundle != null && bundle.containsKey("acknowledge.purchaseToken") && bundle.containsKey("acknowledge.makeAvailableAgain")) {
                    String purchaseToken = bundle.getString("acknowledge.purchaseToken");
                    boolean makeAvailableAgain = bundle.getBoolean("acknowledge.makeAvailableAgain");
                    acknowledgement = new PendingCall(purchaseToken, makeAvailableAgain, callbackWrapper);
                }
                if (acknowledgement != null) {
                    String purchaseToken = (String) acknowledgement.payload;
                    boolean acknowledge = acknowledgement.acknowledge;
                    if (acknowledge) {
                        Log.d("TwaBilling.DG", "Calling acknowledge " + purchaseToken);
                    } else {
                        Log.d("TwaBilling.DG", "Calling consume " + purchaseToken);
                    }
                    // When true, the token is acknowledged. When false, a ConsumeCall is queued.
                    if (acknowledge) {
                        billingClient.acknowledge(purchaseToken, new ListenerAdapter(acknowledgement));
                        success = true;
                    } else {
                        ListenerAdapter listener = new ListenerAdapter(acknowledgement);
                        // Unlike the acknowledge branch, this goes through runWhenConnected, with
                        // the same kind of adapter as its listener.
                        billingClient.runWhenConnected(new ConsumeCall(billingClient, purchaseToken, listener, 3));
                        success = true;
                    }
                } else {
                    Log.d("TwaBilling.DG", "Got unknown command: ".concat(command));
                }
                break;
            case 4:
                // listPurchases reads no arguments, so this branch always starts the queries and
                // reports success true.
                ResultCollector collector = new ResultCollector(callbackWrapper);
                Log.d("TwaBilling.DG", "Calling listPurchases");
                ResultAggregator aggregator = new ResultAggregator(new CallbackDispatcher(13, collector));
                // Kinds 2 and 3 put in-app and subscription purchases into the aggregator's first
                // and second slots.
                billingClient.queryPurchases("inapp", new ResultCallback(aggregator, 2));
                billingClient.queryPurchases("subs", new ResultCallback(aggregator, 3));
                success = true;
                break;
            default:
                Log.d("TwaBilling.DG", "Got unknown command: ".concat(command));
                break;
        }

        // Every command, known or not, gets this reply shape: the success flag plus API version 2.
        Bundle response = new Bundle();
        response.putBoolean("success", success);
        response.putInt("digital_goods_api_version", 2);
        return response;
    }
}
