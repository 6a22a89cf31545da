/*
 * Calls single entry points of the app's support and billing code directly and checks their
 * observable effects: the profile installer broadcast, the backend registry, ScopedProvider,
 * ExceptionCompleter, OverrideErrorHandler, the override callback binder stub, the view model
 * factory, menu and hover callbacks, emoji edit text key listeners, and purchase logging. Most
 * checks read public fields of the objects involved, and the rest read Robolectric's ShadowLog
 * through logged. Several tests build MultiCallbackAdapter around different objects and use
 * whichever callback methods that object serves.
 */
package com.melnevia.luvyoo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Looper;
import android.os.Parcel;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;

import androidx.emoji2.text.BackendOptions;
import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.ViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import app.backend.Backend;
import app.backend.BackendRegistry;
import app.billing.override.BillingOutcome;
import app.billing.override.EventLogger;
import app.billing.override.OverrideErrorHandler;
import app.billing.override.OverrideServiceCallbackStub;
import app.billing.override.PurchaseRecord;
import app.future.ExceptionCompleter;
import app.provider.MultiCallbackAdapter;
import app.provider.ScopedProvider;

@RunWith(RobolectricTestRunner.class)
public class OfferedCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Matches a substring of any message under the tag, so messages logged earlier in the same
     * test also count.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void profileInstallWithoutABaselineProfileEndsWithCodeSix() {
        // A one-element array so the anonymous receiver can write the result; an ordered broadcast
        // passes the result code set by the installer's receiver on to this final receiver, and
        // idling delivers it.
        int[] code = {0};
        app.sendOrderedBroadcast(new Intent("androidx.profileinstaller.action.INSTALL_PROFILE")
                .setPackage(app.getPackageName()), null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        code[0] = getResultCode();
                    }
                }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, code[0]);
        assertTrue(logged("ProfileInstaller", "RESULT_BASELINE_PROFILE_NOT_FOUND"));
    }

    @Test
    public void theCctBackendComesFromTheManifestOnceAndUnknownNamesHaveNone() {
        BackendOptions options = new BackendOptions();
        options.applicationContext = app;
        // Two distinct clock objects let assertSame tell the wall clock and the monotonic clock
        // apart.
        options.wallClock = new time.Clock();
        options.monotonicClock = new time.Clock();
        BackendRegistry registry = new BackendRegistry(app, options);
        Backend backend = registry.getBackend("cct");
        assertSame(app, backend.context.applicationContext);
        assertSame(options.wallClock, backend.context.wallClock);
        assertSame(options.monotonicClock, backend.context.monotonicClock);
        assertEquals("cct", backend.context.backendName);
        // A second lookup returns the same instance, so the backend is made once; a name not in
        // the manifest gives null.
        assertSame(backend, registry.getBackend("cct"));
        assertNull(registry.getBackend("none"));
    }

    @Test
    public void aScopedProviderAsksItsDelegateOnce() {
        int[] calls = {0};
        // The delegate returns its own call count, so getting 1 twice, with one call, shows the
        // value is kept after the first get.
        javax.inject.Provider provider = ScopedProvider.of(() -> ++calls[0]);
        assertEquals(1, provider.get());
        assertEquals(1, provider.get());
        assertEquals(1, calls[0]);
    }

    @Test
    public void onlyTheFirstExceptionCompletesTheTask() {
        ExceptionCompleter completer = new ExceptionCompleter();
        List<Object> heard = new ArrayList<>();
        ((support.PendingCall) completer.state.listeners).waiting.add(heard::add);
        Exception first = new Exception("first");
        completer.setException(first);
        ((support.PendingCall) completer.state.listeners).waiting.add(heard::add);
        completer.setException(new Exception("second"));
        assertTrue(completer.state.complete);
        assertSame(first, completer.state.exception);
        assertEquals(List.of(completer.state), heard);
        // Passing null throws even though the task is already complete.
        assertThrows(NullPointerException.class, () -> completer.setException(null));
    }

    @Test
    public void overrideErrorsAreLoggedByKindAndTheFallbackAlwaysRuns() {
        int[] fallbacks = {0};
        // The fallback counts its runs; a timeout logs error 102 and an IllegalStateException
        // error 95, both for operation 28, and the fallback runs for each.
        OverrideErrorHandler handler = new OverrideErrorHandler(new EventLogger(), 0, null, () -> fallbacks[0]++);
        handler.onError(new TimeoutException());
        assertTrue(logged("BillingLogger", "Error 102 in operation 28"));
        handler.onError(new IllegalStateException());
        assertTrue(logged("BillingLogger", "Error 95 in operation 28"));
        assertEquals(2, fallbacks[0]);
    }

    /**
     * The interface token is written first, as a binder proxy would, so the stub accepts the call;
     * then each int in order.
     */
    private static Parcel parcel(OverrideServiceCallbackStub stub, int... values) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        for (int value : values) {
            data.writeInt(value);
        }
        return data;
    }

    @Test
    public void theOverrideCallbackTakesExactlyOneInt() throws Exception {
        List<Integer> codes = new ArrayList<>();
        OverrideServiceCallbackStub stub = new OverrideServiceCallbackStub(codes::add);
        // Code 1 is handled and passes its int to the callback; code 2 is not handled and transact
        // returns false.
        assertTrue(stub.transact(1, parcel(stub, 7), Parcel.obtain(), 0));
        assertEquals(List.of(7), codes);
        assertFalse(stub.transact(2, parcel(stub, 7), Parcel.obtain(), 0));
        // The host's binder writes the error into the reply, as a remote call would.
        Parcel reply = Parcel.obtain();
        // A second int leaves 4 unread bytes; the error goes into the reply instead of being
        // thrown, and the callback is not called again.
        stub.transact(1, parcel(stub, 7, 8), reply, 0);
        BadParcelableException leftover = assertThrows(BadParcelableException.class, reply::readException);
        assertEquals("Parcel data not fully consumed, unread size: 4", leftover.getMessage());
        assertEquals(List.of(7), codes);
    }

    @Test
    public void viewModelsAreMadeOnlyForAnInitializedClass() {
        m0.CreationExtras extras = new m0.CreationExtras();
        ViewModel model = new ViewModel() { };
        MultiCallbackAdapter factory = new MultiCallbackAdapter(new m0.ViewModelInitializer[] {
                new m0.ViewModelInitializer(model.getClass(), given -> given == extras ? model : null)});
        assertSame(model, factory.create(model.getClass(), extras));
        assertThrows(IllegalArgumentException.class, () -> factory.create(String.class, new m0.CreationExtras()));
    }

    @Test
    public void menuCallbacksCloseForwardAndCancelHoverActions() {
        // submenu has root as parent; closing it with allMenusAreClosing closes root and forwards
        // submenu to the presenter callback.
        i.MenuBuilder root = new i.MenuBuilder();
        i.SubMenuBuilder submenu = new i.SubMenuBuilder(root, new RoboMenuItem());
        List<Object> heard = new ArrayList<>();
        j.ActionMenuPresenter presenter = new j.ActionMenuPresenter();
        presenter.menu = new i.MenuBuilder();
        presenter.callback = new i.MenuPresenterCallback() {
            @Override
            public void onCloseMenu(i.MenuBuilder menu, boolean allMenusAreClosing) {
                heard.add(menu);
            }

            @Override
            public boolean onOpenSubMenu(i.MenuBuilder subMenu) {
                heard.add(subMenu);
                return true;
            }
        };
        MultiCallbackAdapter callbacks = new MultiCallbackAdapter(presenter);
        callbacks.onCloseMenu(submenu, true);
        assertFalse(root.open);
        // The presenter's own menu is refused without calling the callback; a submenu is forwarded
        // and opened.
        assertFalse(callbacks.onOpenSubMenu(presenter.menu));
        assertTrue(callbacks.onOpenSubMenu(submenu));
        assertEquals(List.of(submenu, submenu), heard);

        // Entering an item of hovered schedules the menus after it to close 200 ms later, and
        // exiting cancels that; so next stays open after the first 200 ms, and after the second
        // entry closes at exactly 200 ms.
        i.CascadingMenuPopup popup = new i.CascadingMenuPopup();
        i.MenuBuilder hovered = new i.MenuBuilder();
        i.MenuBuilder next = new i.MenuBuilder();
        popup.showingMenus.add(new i.CascadingMenuInfo(hovered));
        popup.showingMenus.add(new i.CascadingMenuInfo(next));
        MultiCallbackAdapter hover = new MultiCallbackAdapter(popup);
        hover.onItemHoverEnter(hovered, new i.MenuItemImpl());
        hover.onItemHoverExit(hovered, new RoboMenuItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(next.open);
        hover.onItemHoverEnter(hovered, new i.MenuItemImpl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertTrue(next.open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(next.open);
    }

    @Test
    public void emojiEditTextsWrapKeyListenersOnceAndDropTheirInitCallback() {
        // A DigitsKeyListener comes back unwrapped and null gives null; a TextKeyListener is
        // wrapped once, and passing the wrapper in returns it unchanged.
        MultiCallbackAdapter editText = new MultiCallbackAdapter(new j.AppCompatEditText(app), 0);
        KeyListener digits = DigitsKeyListener.getInstance("0123");
        assertSame(digits, editText.wrapKeyListener(digits));
        assertNull(editText.wrapKeyListener(null));
        KeyListener wrapped = editText.wrapKeyListener(TextKeyListener.getInstance());
        assertTrue(wrapped instanceof k0.EmojiKeyListener);
        assertSame(wrapped, editText.wrapKeyListener(wrapped));

        // Disabling turns the watcher off and removes its init callback from EmojiCompat; enabling
        // turns it back on.
        k0.EmojiTextWatcher watcher = (k0.EmojiTextWatcher) ((a0.ValuePair) ((MultiCallbackAdapter) editText.wrapped).wrapped).second;
        watcher.initCallback = new k0.InitCallback();
        EmojiCompat.get().initCallbacks.add(watcher.initCallback);
        editText.setEmojiCompatEnabled(false);
        assertFalse(watcher.enabled);
        assertFalse(EmojiCompat.get().initCallbacks.contains(watcher.initCallback));
        editText.setEmojiCompatEnabled(true);
        assertTrue(watcher.enabled);
    }

    @Test
    public void purchaseUpdatesAreLogged() throws Exception {
        a0.ValuePair listener = new a0.ValuePair(19, false);
        // The log reports the response code, 0, and the count of purchases, 1, under the
        // TwaBilling.P tag.
        listener.first = new b2.PurchasesListener();
        new MultiCallbackAdapter(listener).onPurchasesUpdated(new BillingOutcome(0, "done"),
                List.of(new PurchaseRecord("{\"purchaseToken\":\"t\"}")));
        assertTrue(logged("TwaBilling.P", "Purchases updated: 0"));
        assertTrue(logged("TwaBilling.P", "1 item(s) updated."));
    }
}
