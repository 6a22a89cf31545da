package app.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.MenuItem;

import androidx.emoji2.text.BackendOptions;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelFactory;
import androidx.profileinstaller.ProfileInstallReceiver;

import b2.UrlLauncher;
import b2.w_2;

import com.melnevia.luvyoo.client.BoundPaymentActivity;

import d0.SubmenuHoverAction;

import i.CascadingMenuInfo;
import i.MenuBuilder;

import j.ActionMenuPresenter;
import j.MenuItemHoverListener;
import j.f1_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import m1.Pre28Implementation;

import n.BrowserLaunch;

import n0.DiagnosticsCallback;

import app.billing.ResultCallback;
import app.billing.override.BillingOutcome;
import app.billing.override.PlayBillingConnection;
import app.billing.override.Preconditions;
import app.billing.override.Product;
import app.billing.override.ProductDetailsResponseListener;
import app.billing.override.PurchaseRecord;
import app.billing.override.PurchasesUpdateCallback;
import app.billing.override.QueryProductDetailsParams;
import app.twa.TwaLauncherActivity;

import aggregate.ResultAggregator;

/**
 * Adapter for several Android callbacks that works on a wrapped object.
 */
public class MultiCallbackAdapter implements DelegateProvider, PurchasesUpdateCallback, ProductDetailsResponseListener,
        UrlLauncher, f1_2, i.MenuPresenterCallback, MenuItemHoverListener,
        ViewModelFactory, DiagnosticsCallback, t0.BillingClientStateListener {
    /**
     * Its type depends on the constructor and the callback in use. Each method casts it to the one
     * type it expects, so a call meant for another wrapped type fails with ClassCastException.
     */
    public Object wrapped;

    public MultiCallbackAdapter(Object wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Kind 16 wraps an a0.ValuePair directly. Any other kind wraps an adapter built with kind 16,
     * the two-level shape that wrapKeyListener and setEmojiCompatEnabled cast through.
     */
    public MultiCallbackAdapter(j.AppCompatEditText editText, int kind) {
        switch (kind) {
            case 16:
                wrapped = new a0.ValuePair(editText);
                return;
            default:
                wrapped = new MultiCallbackAdapter(editText, 16);
                return;
        }
    }

    public MultiCallbackAdapter(Runnable runnable) {
        wrapped = new CopyOnWriteArrayList<>();
    }

    public MultiCallbackAdapter() {
    }

    /**
     * Returns null, after logging, when the package is not found or n.Token.create throws
     * IOException. API 28 and up use n.Api28Implementation, older levels Pre28Implementation.
     */
    public static MultiCallbackAdapter fromPackage(PackageManager packageManager, String packageName) {
        ArrayList signatures;
        try {
            signatures = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new n.Api28Implementation() : new Pre28Implementation())
                    .getFingerprintsForPackage(packageManager, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageIdentity", "Could not get fingerprint for package.", e);
            signatures = null;
        }

        if (signatures == null) {
            return null;
        }

        n.Token token = null;
        try {
            token = n.Token.create(packageName, signatures);
        } catch (IOException e) {
            Log.e("Token", "Exception when creating token.", e);
            return null;
        }
        return new MultiCallbackAdapter(token);
    }

    public static int resolveColorScheme(TwaLauncherActivity activity, BrowserLaunch currentSession) {
        // Try to get color scheme from the intent extras.
        Intent intent = currentSession.intentBuilder.build().intent;
        Bundle extras = intent.getExtras();
        Integer extraColorScheme = extras == null
                ? null
                : (Integer) extras.get("androidx.browser.customtabs.extra.COLOR_SCHEME");
        // An extra of 0 counts as unset and falls through to the system night mode. The result is
        // 2 in night mode, otherwise 1.
        if (extraColorScheme != null && extraColorScheme != 0) {
            return extraColorScheme;
        }

        // Try to fallback to the system dark mode setting, if present.
        Configuration config = activity.getResources().getConfiguration();
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof i.SubMenuBuilder) {
            ((i.SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        i.MenuPresenterCallback callback = ((ActionMenuPresenter) wrapped).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * onCompleteWithFallback runs once on every normal return, including when
     * options.unavailableBrowser is set and nothing is launched.
     */
    @Override
    public void launch(Context activity,
                       BrowserLaunch currentSession,
                       String packageName,
                       Runnable onCompleteWithFallback) {
        Uri url = currentSession.url;
        b2.LaunchOptions options = (b2.LaunchOptions) wrapped;

        String unavailableBrowser = options.unavailableBrowser;
        if (unavailableBrowser != null) {
            Log.w("ShortcutTrampoline", "Launching browser " + unavailableBrowser +
                    " is not available.");
            onCompleteWithFallback.run();
            return;
        }

        if ("webview".equalsIgnoreCase(options.fallbackType)) {
            Intent webViewIntent = w_2
                    .createIntent(activity, url, options);
            // The context may not be an Activity, and starting an activity from any other context
            // needs FLAG_ACTIVITY_NEW_TASK.
            webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(webViewIntent);
            } catch (ActivityNotFoundException e) {
                Log.e("ShortcutTrampoline", "Failed to launch webview fallback: ", e);
            }
        } else {
            // When no package is given, BackendOptions.pickBrowserPackage picks one. If that is
            // also null, the intent is left without a package.
            if (packageName == null) {
                packageName = BackendOptions
                        .pickBrowserPackage(activity);
            }
            Intent intent = currentSession.intentBuilder.build().intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageName != null) {
                intent.setPackage(packageName);
            }

            if (activity.getPackageManager()
                    .hasSystemFeature("org.chromium.arc")) {
                intent.putExtra(
                        "android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true);
            }

            intent.setData(url);

            // Resolve first, so a missing handler is logged instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Log.e("ShortcutTrampoline", "No browser installed to handle " +
                        "Custom Tabs/Browser fallback.");
            }
        }

        onCompleteWithFallback.run();
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, i.MenuItemImpl item) {
        i.CascadingMenuPopup popup = (i.CascadingMenuPopup) wrapped;
        // A null token clears every pending callback on this handler, not just the ones for this
        // menu.
        popup.subMenuHoverHandler.removeCallbacksAndMessages(null);
        ArrayList<CascadingMenuInfo> items = popup.showingMenus;
        int itemCount = items.size();
        int menuIndex = -1;
        for (int i = 0; i < itemCount; i++) {
            if (menu == items.get(i).menu) {
                menuIndex = i;
                break;
            }
        }
        if (menuIndex == -1) {
            return;
        }
        int nextIndex = menuIndex + 1;
        CascadingMenuInfo nextItem = nextIndex < items.size() ? items.get(nextIndex) : null;

        // The menu is the message token, so onItemHoverExit can cancel this delayed callback. It
        // runs 200 ms after now.
        popup.subMenuHoverHandler.postAtTime(new SubmenuHoverAction(this,
                nextItem, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ActionMenuPresenter presenter = (ActionMenuPresenter) wrapped;
        // The presenter's own menu is never forwarded to the callback.
        if (menu == presenter.menu) {
            return false;
        }
        ((i.SubMenuBuilder) menu).item.getClass();

        i.MenuPresenterCallback callback = presenter.callback;
        return callback != null && callback.onOpenSubMenu(menu);
    }

    @Override
    public ViewModel create(Class modelClass, m0.CreationExtras extras) {
        m0.ViewModelInitializer[] initializers = (m0.ViewModelInitializer[]) wrapped;
        ViewModel viewModel = null;

        // The loop does not stop at the first match. Any match runs its initializer on the extras,
        // and no match throws.
        for (m0.ViewModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                viewModel = initializer.factory.apply(extras);
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class "
                    + modelClass.getName());
        }

        return viewModel;
    }

    @Override
    public void onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onPurchasesUpdated(BillingOutcome result, List purchases) {
        a0.ValuePair listener = (a0.ValuePair) wrapped;
        Log.d("TwaBilling.P", "Purchases updated: " + result.responseCode);
        String debugMessage = result.debugMessage;
        if (debugMessage != null && !debugMessage.isEmpty()) {
            Log.d("TwaBilling.P", debugMessage);
        }
        if (purchases == null) {
            Log.d("TwaBilling.P", "No items updated.");
        } else {
            Log.d("TwaBilling.P",
                    purchases.size() + " item(s) updated.");
        }
        // A null list and an empty list take the same branch. Otherwise only the first purchase is
        // read.
        if (purchases == null || purchases.size() == 0) {
            ((b2.PurchasesListener) listener.first).getClass();
        } else {
            b2.PurchasesListener purchasesListener = (b2.PurchasesListener) listener.first;
            ((PurchaseRecord) purchases.get(0)).getPurchaseToken();
            purchasesListener.getClass();
        }
    }

    @Override
    public Object get() {
        return wrapped;
    }

    @Override
    public void onResultReceived(int code, Object exception) {
        // Codes without a case, such as 9, log an empty message but are still set on the receiver.
        String msg = "";
        switch (code) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        // Results 6, 7 and 8 carry the error that caused them.
        if (code == 6
                || code == 7
                || code == 8) {
            // exception must be a Throwable or null here. For other codes it is not read.
            Log.e("ProfileInstaller", msg, (Throwable) exception);
        } else {
            Log.d("ProfileInstaller", msg);
        }

        ((ProfileInstallReceiver) wrapped).setResultCode(code);
    }

    @Override
    public void i(int code) {
    }

    @Override
    public void j(int code) {
    }

    @Override
    public void onProductDetailsResponse(BillingOutcome result, n.ProductDetailsResult data) {
        List details = data.productDetailsList;
        ResultCallback callback = (ResultCallback) wrapped;
        // A null list becomes empty, so the holder never receives null.
        if (details == null) {
            details = new ArrayList();
        }
        int kind = callback.kind;
        ResultAggregator holder = callback.resultHolder;
        // Kind 0 fills the first slot, and any other kind the second. holder.tryComplete() runs
        // after either.
        switch (kind) {
            case 0:
                holder.firstResult = result;
                holder.firstItems = details;
                holder.tryComplete();
                break;
            default:
                holder.secondResult = result;
                holder.secondItems = details;
                holder.tryComplete();
        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        i.CascadingMenuPopup popup = (i.CascadingMenuPopup) wrapped;
        popup.subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void n(int pcType, float progress) {
    }


    @Override
    public void onBillingSetupFinished(BillingOutcome result) {
        BoundPaymentActivity activity = (BoundPaymentActivity) wrapped;
        // Any non-zero response code finishes with an empty result and skips the product query.
        if (result.responseCode != 0) {
            activity.finishWithEmptyResult();
            return;
        }
        // Queries exactly one product: activity.productId with type "inapp".
        a0.ValuePair productBuilder = new a0.ValuePair(19, false);
        productBuilder.first = activity.productId;
        productBuilder.second = "inapp";
        Product product = productBuilder.toProduct();

        PlayBillingConnection billingClient = activity.billingClient;
        QueryProductDetailsParams paramsBuilder = new QueryProductDetailsParams();
        paramsBuilder.setProductList(Collections.singletonList(product));
        if (paramsBuilder.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        billingClient.queryProductDetails(new QueryProductDetailsParams(paramsBuilder), new b2.PaymentDetailsListener(8, activity));
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        // NumberKeyListener instances, existing k0.EmojiKeyListener wrappers and null pass through
        // unchanged. Anything else is wrapped once in k0.EmojiKeyListener.
        if (!(keyListener instanceof NumberKeyListener)) {
            ((a0.ValuePair) ((MultiCallbackAdapter) wrapped).wrapped).getClass();
            if (keyListener instanceof k0.EmojiKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new k0.EmojiKeyListener(keyListener);
        }
        return keyListener;
    }

    public c2.CustomizationSupport getCustomizationSupport(Context context, String packageName) {
        HashMap<String, c2.CustomizationSupport> cache = (HashMap<String, c2.CustomizationSupport>) wrapped;

        c2.CustomizationSupport cachedSupport = cache.get(packageName);
        if (cachedSupport != null) {
            return cachedSupport;
        }

        PackageManager pm = context.getPackageManager();

        // Packages in b2.KnownBrowsers.PACKAGES that also pass
        // b2.KnownBrowsers.hasVersion(pm, packageName, 380900000) get both flags set without a
        // service query.
        boolean basicCustomizationSupport =
                b2.KnownBrowsers.PACKAGES.contains(packageName)
                        && b2.KnownBrowsers.hasVersion(pm, packageName, 380900000);

        if (basicCustomizationSupport) {
            c2.CustomizationSupport support = new c2.CustomizationSupport(true, true);
            cache.put(packageName, support);
            return support;
        } else {
            Intent serviceIntent = new Intent()
                    .setAction("android.support.customtabs.action.CustomTabsService")
                    .setPackage(packageName);

            PackageManager packageManager = context.getPackageManager();
            // GET_RESOLVED_FILTER is needed so info.filter is filled and its categories can be
            // read.
            ResolveInfo info = packageManager.resolveService(serviceIntent, PackageManager.GET_RESOLVED_FILTER);

            boolean navigationBarSupport =
                    info != null
                            && info.filter != null
                            && info.filter
                            .hasCategory("androidx.browser.customtabs.category.NavBarColorCustomization");

            boolean colorSchemeSupport =
                    info != null
                            && info.filter != null
                            && info.filter
                            .hasCategory("androidx.browser.customtabs.category.ColorSchemeCustomization");

            // Negative results are cached too, so later changes to this package are not seen for
            // this key.
            c2.CustomizationSupport support = new c2.CustomizationSupport(navigationBarSupport, colorSchemeSupport);
            cache.put(packageName, support);
            return support;
        }
    }

    public boolean matchesToken(PackageManager packageManager, String packageName) {
        n.Token targetToken = (n.Token) wrapped;
        try {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new n.Api28Implementation() : new Pre28Implementation())
                    .packageMatchesToken(packageName, packageManager, targetToken);
        } catch (IOException | PackageManager.NameNotFoundException e) {
            // Lookup failures count as no match rather than propagating.
            Log.e("PackageIdentity", "Could not check if package matches token.", e);
            return false;
        }
    }

    public void sendExtraCallback(Bundle result, String eventName) throws RemoteException {
        b.CallbackProxy proxy = (b.CallbackProxy) wrapped;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The write order (token, name, presence flag, bundle) must match what the remote side
            // reads for transaction 2.
            _data.writeInterfaceToken(b.ITrustedWebActivityCallback.DESCRIPTOR);
            _data.writeString(eventName);
            if ((result != null)) {
                _data.writeInt(1);
                result.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // False means the remote binder does not implement this call. readException rethrows
            // any error the remote side wrote.
            boolean _status = proxy.remote.transact(2, _data, _reply, 0);
            if (!_status) {
                throw new RemoteException("Method onExtraCallback is unimplemented.");
            }
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        k0.EmojiTextWatcher watcher = (k0.EmojiTextWatcher)
                ((a0.ValuePair) ((MultiCallbackAdapter) wrapped).wrapped).second;
        // No-op when the flag already matches.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                // Unregister the pending init callback under the write lock.
                androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
                k0.InitCallback initCallback = watcher.initCallback;
                Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = emojiCompat.lock;
                lock.writeLock().lock();
                try {
                    emojiCompat.initCallbacks.remove(initCallback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            // The flag changes only after the old callback is unregistered. Enabling then processes
            // the text again with the current load state.
            watcher.enabled = enabled;
            if (enabled) {
                k0.EmojiTextWatcher.processTextOnEnablingChanged(watcher.editText,
                        androidx.emoji2.text.EmojiCompat.get().getLoadState());
            }
        }
    }
}
