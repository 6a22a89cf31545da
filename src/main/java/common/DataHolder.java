/*
 * Wraps a single value that is used in one of three ways: a Context from which getFactory looks up
 * an event backend factory in the app's meta-data, a billing connection built from a ClientConfig,
 * or a pending Digital Goods request. For a request, answer turns a billing outcome into a reply
 * Bundle and sends it through the CallbackDispatcher given at construction. The kind decides the
 * shape of the reply: 25 sends only the consume code, and any other kind sends the getDetails code
 * with one Bundle per product. The two convenience constructors set kind 0 and a null callback, so
 * answer can only work on a holder made with the full constructor.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.List;

import org.json.JSONObject;

import app.billing.override.BillingOutcome;
import app.billing.override.PaymentRequestBuilder;
import app.common.DispatchListener;

import digitalgoods.CallbackDispatcher;
import digitalgoods.ClientConfig;

/**
 * Holds one value. With a context alone it is the catalogue of event backend factories; with a
 * ClientConfig, the connector whose value is the PlayBillingConnection; with a kind, a request
 * (26 getDetails of the item ids, 25 consume of the token) that answers through its callback.
 */
public final class DataHolder {
    /**
     * Holds the Context, the built connection object or the request's payload, depending on which
     * constructor made this holder; getFactory casts it to Context, so that call suits only the
     * Context constructor.
     */
    public final Object value;
    /**
     * A value of 25 selects the consume reply in answer; every other value, including the 0 that
     * the convenience constructors set, selects the getDetails reply.
     */
    public final int kind;
    /**
     * The place where answer sends its reply; it is null for both convenience constructors.
     */
    public final CallbackDispatcher callback;

    public DataHolder(Object value, int kind, CallbackDispatcher callback) {
        this.value = value;
        this.kind = kind;
        this.callback = callback;
    }

    public DataHolder(Context context) {
        this(context, 0, null);
    }

    public DataHolder(Context context, ClientConfig config) {
        this(connection(context, config), 0, null);
    }

    private static Object connection(Context context, ClientConfig config) {
        // The builder gets the context, a DispatchListener made with 14 and enabled set to true
        // before build is called, and the built object becomes this holder's value.
        PaymentRequestBuilder builder = new PaymentRequestBuilder(config);
        builder.context = context;
        builder.listener = new DispatchListener(14);
        builder.enabled = true;
        return builder.build();
    }

    /**
     * The factory whose class the application's meta-data "backend:<class>" names with this name,
     * or null.
     */
    public CctBackendFactory getFactory(String name) {
        // Throws ClassCastException if this holder was not made with a Context.
        Context context = (Context) value;
        try {
            // Meta-data is read from this package's application entry, so entries declared only on
            // individual components are not searched.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data falls through to null instead of throwing.
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // Keys are scanned in Bundle order, and the first key whose value equals name
                    // wins; for example, the key "backend:a.b.Factory" with value "cct" matches
                    // the name "cct" and loads a.b.Factory.
                    if (key.startsWith("backend:") && name.equals(metaData.getString(key))) {
                        // substring(8) removes the eight characters of "backend:". An inaccessible
                        // or missing no-argument constructor fails as a
                        // ReflectiveOperationException, while a class that is not a
                        // CctBackendFactory throws a ClassCastException that is not caught here.
                        return (CctBackendFactory) Class.forName(key.substring(8))
                                .getDeclaredConstructor().newInstance();
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Lookup and reflection failures are rethrown as one unchecked IllegalStateException
            // that keeps the cause.
            throw new IllegalStateException("Could not make the backend factory for " + name, e);
        }
        // Reached when no key matches, including when metaData is null.
        return null;
    }

    /** Answers the request: the consume's code, or the code and the items' details. */
    public void answer(BillingOutcome result, Object items) {
        Bundle reply = new Bundle();
        // Kind 25 sends the consume code alone, and items is not read.
        if (kind == 25) {
            reply.putInt("consume.responseCode", result.responseCode);
            callback.reply(reply, "consume.response");
            return;
        }
        // Every other kind needs items to be a List of JSONObject products; a null items throws
        // here.
        List details = (List) items;
        // The array keeps the list's order, so entry i describes details.get(i).
        Parcelable[] itemsDetails = new Parcelable[details.size()];
        for (int i = 0; i < itemsDetails.length; i++) {
            // optString stores a missing field as an empty string, so one incomplete product does
            // not fail the whole reply.
            JSONObject product = (JSONObject) details.get(i);
            Bundle item = new Bundle();
            // The JSON productId is renamed to itemDetails.id; the other four keys keep their JSON
            // field names after the itemDetails prefix.
            item.putString("itemDetails.id", product.optString("productId"));
            item.putString("itemDetails.title", product.optString("title"));
            item.putString("itemDetails.description", product.optString("description"));
            item.putString("itemDetails.currency", product.optString("currency"));
            item.putString("itemDetails.value", product.optString("value"));
            itemsDetails[i] = item;
        }
        reply.putInt("getDetails.responseCode", result.responseCode);
        reply.putParcelableArray("getDetails.itemsDetails", itemsDetails);
        callback.reply(reply, "getDetails.response");
    }
}
