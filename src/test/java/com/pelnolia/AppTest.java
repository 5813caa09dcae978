package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelnolia.stub.StubServer;
import com.pelnolia.ui.VerifyOtpActivity;
import com.pelnolia.utils.AppUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import butterknife.internal.ButterKnifeTestSupport;

/**
 * What every screen test shares: the stand-in server in-process, the app pointed at it,
 * and a bounded wait for the server's replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server != null)
            server.stop();
        server = StubServer.start(0);
        context().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("BaseUrl", server.baseUrl()).commit();
        ButterKnifeTestSupport.reset();
        // a snackbar left current by an earlier test would hold every new one back: start afresh
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // FileProvider keeps the paths of the first test's storage, which each test has anew
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The school's session ("dd/MM/yyyy-dd/MM/yyyy"), kept as the login keeps it. */
    protected static void session(String range) {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("dbCon", com.pelnolia.utils.PrefsHelper.getDbCon(context()));
        row.put("CurrentSession", range);
        row.put("student_id", com.pelnolia.utils.PrefsHelper.getStudentId(context()));
        context().getContentResolver().insert(com.pelnolia.db.SessionContract.CONTENT_URI, row);
    }

    /** Runs the main looper until the condition holds, 30 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the screen's calls to the server run out: until no call has been answered for a while. */
    protected static void settle() {
        int seen = -1;
        long deadline = System.currentTimeMillis() + 30_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            int now = server.answered.get();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ButterKnifeTestSupport.reset();
    }

    /** Waits for a toast and gives its text. */
    protected static String awaitToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the screen to start another and gives that intent. */
    protected static Intent awaitStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A plain screen with the app's theme, as a caller that opens a dialog or shows a list would be. */
    protected static androidx.appcompat.app.AppCompatActivity host() {
        return hostController().setup().get();
    }

    private static org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> hostController() {
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> controller =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller;
    }

    /** Shows the dialog on a screen that the system then rebuilds, as on rotation; whether the dialog is still there. */
    protected static boolean keptOnRebuild(androidx.fragment.app.DialogFragment dialog) {
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> controller = hostController();
        dialog.show(controller.setup().get().getSupportFragmentManager(), "rebuilt");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentByTag("rebuilt") != null;
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Handler usual(String call) throws Exception {
        java.lang.reflect.Field calls = StubServer.class.getDeclaredField("calls");
        calls.setAccessible(true);
        return ((java.util.Map<String, StubServer.Handler>) calls.get(server)).get(call);
    }

    /** What the app sends to the named call from now on; the call answers as before. */
    protected static java.util.List<com.google.gson.JsonObject> sentTo(String call) throws Exception {
        StubServer.Handler usual = usual(call);
        java.util.List<com.google.gson.JsonObject> sent = new java.util.ArrayList<>();
        server.on(call, r -> {
            sent.add(r.json);
            return usual.handle(r);
        });
        return sent;
    }

    /** The named call refuses its next request, then answers as before. */
    protected static void refuseOnce(String call) throws Exception {
        StubServer.Handler usual = usual(call);
        server.on(call, r -> {
            server.on(call, usual);
            return StubServer.fail("Try again later.");
        });
    }

    /** Opens the screen and leaves it before the named call answers; the call then fails. */
    protected static void leaveBeforeReply(String call, Class<? extends Activity> type, Intent intent) {
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        server.on(call, r -> {
            left.await();
            return StubServer.fail("Try again later.");
        });
        Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        left.countDown();
        settle();
    }

    protected static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in by name on the login screen and gives the intent it opens VerifyOtpActivity with. */
    protected static Intent login(String userName) {
        LoginActivity login = launch(LoginActivity.class, new Intent(context(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edtUserName)).setText(userName);
        click(login, R.id.btnLogin);
        Intent next = awaitStarted(login);
        assertEquals(VerifyOtpActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The code the server sent, as the SMS would show it. */
    protected static String codeOf(Intent verify) {
        String flag = AppUtils.parseJson(verify.getStringExtra("PelnoLia.intent.extra.JSON")).get("Flag").getAsString();
        return flag.substring(4, flag.length() - 2);
    }

    /** Logs in by name and the code the server sent, as the user does; gives the intent of the home screen it opens. */
    protected static Intent loggedInAs(String userName) {
        Intent verify = login(userName);
        VerifyOtpActivity screen = launch(VerifyOtpActivity.class, verify);
        ((EditText) screen.findViewById(R.id.et_otp)).setText(codeOf(verify));
        click(screen, R.id.verify_otp_btn);
        return awaitStarted(screen);
    }
}
