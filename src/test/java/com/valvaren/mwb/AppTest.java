package com.valvaren.mwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.model.Model;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.ServiceAction;

/**
 * Runs the app as Android would: the server stand-in on this machine, the Model service bound when
 * a screen binds it, and the screens started from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected Application app;
    protected Model model;
    protected Messenger modelMessenger;
    private static final AtomicInteger accounts = new AtomicInteger();

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set for each test: a test drawn natively runs in a sandbox of its own, with its own server.
        System.setProperty("mwb.server", server.url());
        app = RuntimeEnvironment.getApplication();
        model = Robolectric.buildService(Model.class).create().get();
        // Started threads take each request from the queue, so quiet() sees it queued or running.
        ((ThreadPoolExecutor) Model.getWorkerExecutor(model)).prestartAllCoreThreads();
        IBinder binder = model.onBind(new Intent(app, Model.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Model.class), binder);
        modelMessenger = new Messenger(binder);
    }

    /**
     * Waits until the Model runs no request and the screens have taken every reply, so that none
     * ends in the next test (a user who lets the screen load before choosing does the same).
     */
    @After
    public void quiet() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) Model.getWorkerExecutor(model);
        int[] calm = {0};
        waitFor("the requests to end", () -> (calm[0] = requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle() ? calm[0] + 1 : 0) >= 3);
    }

    /** Sends a request to the Model as a screen does. */
    protected void send(ServiceAction action, Object obj) throws Exception {
        modelMessenger.send(Message.obtain(null, action.ordinal(), obj));
        idle();
    }

    /** Binds a client that records the Model's events as {action, payload}, as a bound screen sees them. */
    protected List<Object[]> listen() throws Exception {
        List<Object[]> events = new ArrayList<>();
        Message register = Message.obtain(null, ServiceAction.RegisterClient.ordinal());
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(new Object[]{ServiceAction.values()[msg.what], msg.obj});
            }
        });
        modelMessenger.send(register);
        idle();
        return events;
    }

    /** Registers a new account on the server and returns its email (password "secret1"). */
    protected String register(String firstName) throws Exception {
        String email = firstName.toLowerCase() + accounts.incrementAndGet() + "@mail.example";
        List<Object[]> events = listen();
        send(ServiceAction.RegisterUser, new Object[]{email, "secret1", "RU", "female", firstName, "Tester", "1990-05-17"});
        waitFor("registration", () -> events.stream().anyMatch(e -> e[0] == ServiceAction.RegisterUser));
        signIn(email);
        send(ServiceAction.Logout, null);
        waitFor("sign-out", () -> Model.getAuthToken(model) == null);
        return email;
    }

    /** Signs the account in on the server alone (not on this device): {uid, token}. */
    protected static JSONObject session(String email) throws Exception {
        return server.post("/json/user/login", "email", email, "password", "secret1").getJSONObject("return");
    }

    /** Signs in through the Model, as the sign-in screen does, and returns the user's id. */
    protected String signIn(String email) throws Exception {
        send(ServiceAction.LoginEmail, new Object[]{email, "secret1"});
        waitFor("sign-in", () -> Model.getAuthToken(model) != null);
        return Model.getUserId(model);
    }

    /** Starts the launcher screen and waits until it is bound to the Model. */
    protected MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        return start(MainActivity.class, intent);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, as Android would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, opened(from, type));
    }

    /** The screen the given one started last, which must be of this type. */
    protected static Intent opened(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets tasks and the server work until the condition holds, at most twenty seconds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Sets the date in the dialog the screen's date field opens (month from 0). */
    protected void pickDate(Activity activity, int year, int month, int day) {
        click(activity, R.id.dateHolder);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Lays the screen out as a 480x800 phone would, so lists make their rows. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Takes the steps with the server unreachable (a closed port of this machine), as without a network. */
    protected static void withoutTheServer(Steps steps) throws Exception {
        String stub = System.getProperty("mwb.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("mwb.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            System.setProperty("mwb.server", stub);
        }
    }
}
