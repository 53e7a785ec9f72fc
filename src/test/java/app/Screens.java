/*
 * Drives the app through Robolectric for end-to-end tests. startServer must run first in each
 * test: it starts the shop server, points the app's URL properties at it and resets the app's
 * static state. launch, follow and followAfterLeaving then build each activity the app starts and
 * drain the main looper. texts, withText and spinning read the view tree, and tap clicks by
 * visible text. waitFor steps the main looper in real time until a server answer shows on screen.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.network.NetworkManager;
import shopserver.ShopServer;

/**
 * Runs the app as a user would, in Robolectric: a fresh shop server stand-in per test with the app pointed at it,
 * the manifest's launcher, the screens each screen opens, and waits for the server's answers.
 */
public final class Screens {
    /** The message the app shows when the shop's answer can't be read. */
    public static final String RETRY = "Something went wrong, please try again";

    /**
     * One per test: startServer stops the previous server before setting a new one.
     */
    private static ShopServer server;

    private Screens() {
    }

    /** A new shop server stand-in, in its seed state; the app's base URL setting points at it. */
    public static ShopServer startServer() throws Exception {
        // An earlier test's server is stopped before the new one starts.
        if (server != null) {
            server.stop();
        }
        server = ShopServer.start();
        // The app takes its endpoints from these system properties; the chat and functions APIs
        // both go to the server's chat URL.
        System.setProperty("shop.api", server.baseUrl());
        System.setProperty("chat.api", server.chatUrl());
        System.setProperty("functions.api", server.chatUrl());
        System.setProperty("store.page", server.storeUrl());
        // The app's Volley client is a singleton: a new one per test, so no answer waits on an earlier test's looper.
        java.lang.reflect.Field network = NetworkManager.class.getDeclaredField("instance");
        network.setAccessible(true);
        network.set(null, null);
        // The response cache's database is opened once per process: a new one in this test's app.
        java.lang.reflect.Field cache = com.lorvilia.prestashopbasemodule.roomdb.ResponseCache.class.getDeclaredField("roomDataBase");
        cache.setAccessible(true);
        cache.set(null, null);
        // Static flags of the product page, as a new process has them (an earlier test's page never stopped).
        com.lorvilia.prestashop_app.activity.ProductActivity.customizationRequired = false;
        com.lorvilia.prestashop_app.fragment.CustomizationFragment.pendingCustomization = false;
        return server;
    }

    /** The shop server stand-in of this test. */
    public static ShopServer server() {
        return server;
    }

    /** Starts the launcher activity of the manifest and follows the screens it opens until one stays. */
    public static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the launcher activity starts another during its setup, follow builds that one too and
        // returns the last activity that starts nothing.
        return follow(start(launcher));
    }

    /** Follows the activities that this one started, the way Android would show them, and returns the last. */
    public static Activity follow(Activity activity) {
        Intent next;
        // getNextStartedActivity consumes each intent, so the loop ends once the newest activity
        // starts nothing during setup and the idle after it.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        return activity;
    }

    /**
     * Follows the activity that this one started, but sends it to the background as soon as it shows, before the
     * shop answers its call of this path, and brings it back, as a user who switches to another app at once would.
     */
    public static Activity followAfterLeaving(Activity from, String path) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The server holds its answer to this path until the latch is counted down, so the
        // screen's call is still pending while it is paused and stopped.
        CountDownLatch answer = server.holdNext(path);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type(next), next).setup();
        screen.pause().stop();
        // Releasing the answer between stop and restart lets it arrive while the screen is in the
        // background; the idle after resume runs whatever it posted.
        answer.countDown();
        screen.restart().resume();
        idle();
        return follow(screen.get());
    }

    private static Activity start(Intent intent) {
        // setup runs create, start, post-create, resume and visible; the idle then runs what those
        // steps posted to the main thread.
        Activity activity = Robolectric.buildActivity(type(intent), intent).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) {
        try {
            // The intent must name a concrete class; an unknown class fails the test as an
            // AssertionError instead of a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a progress dialog still shows over the screen. */
    public static boolean spinning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so a progress dialog under a later dialog counts as
        // not spinning.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** Runs what waits on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run with real time, and the server answer, until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, since the server answers on real threads; 20000 ms is
        // the 20 s limit.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            // Each pass moves the main looper's clock 20 ms and runs what came due, then sleeps 20
            // ms so other threads can post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs what the last step posted after the condition became true.
        idle();
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the walk is depth-first, so a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible text view under the view that shows exactly this text. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact on the text's string form, so a label with extra spaces or different
        // case is not found.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the click goes to the nearest view from it upwards that handles clicks. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + texts(root));
        }
        // Walks up through parents until one has a click listener; a text with no clickable
        // ancestor ends the walk at the top of the tree with an exception instead of a click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must have been laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + name + ".png");
        // mkdirs creates target/screenshots on first use; the path is relative to the test's
        // working directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality value, so 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
