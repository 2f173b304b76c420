/*
 * Drives the Model service through send(...) and checks what a bound screen sees, using the events
 * that listen() collects. The tests cover optimistic like, want and have toggles while their
 * requests are held back, a login reply marked outdated, and an email save that fails.
 * holdRequests fills every worker thread of the Model's ThreadPoolExecutor with blocked tasks, so
 * later requests wait in its queue, where requestsOut counts them, until the returned latch is
 * released. answering points the mwb.server property at a local HttpServer for the span of its
 * steps, and event consumes one collected event at a time.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valvaren.mwb.model.Model;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import unnamed.ServiceAction;
import unnamed.Wish;

/** The rules the jobs rest on, through the Model service and the server, as a bound screen sees them. */
public class ModelTest extends AppTest {
    /**
     * Each entry holds the ServiceAction at [0] and its payload at [1]; event() removes what it
     * takes, so entries left over from earlier steps stay until they are cleared.
     */
    private List<Object[]> events;

    @Before
    public void bindClient() throws Exception {
        // Bound anew before each test, so no test sees another test's events.
        events = listen();
    }

    @Test
    public void likeChangedWhilePendingIsSentAfterTheFirstReply() throws Exception {
        Wish wish = othersWish();
        // Requests are held before the toggle so its request queues instead of running.
        CountDownLatch release = holdRequests();
        send(ServiceAction.ToggleWishLike, wish);
        assertTrue(wish.isLiked());
        assertTrue(wish.override.pending);
        assertEquals(1, requestsOut());

        // A second toggle while the first is pending sends nothing yet: it only records the unlike
        // in the override, and the queue still holds one request.
        send(ServiceAction.ToggleWishLike, wish);
        assertEquals(Boolean.FALSE, wish.override.liked);
        assertTrue(wish.override.pending);
        assertEquals(1, requestsOut());

        // Freeing the workers lets the like run and then the recorded unlike, so the wish ends
        // unliked with a total of 0.
        release.countDown();
        waitFor("the like and the unlike", () -> !wish.override.pending && wish.override.liked == null);
        assertFalse(wish.isLiked());
        assertEquals(0, wish.getLikesTotal());
    }

    @Test
    public void haveChosenWhileTheWantIsPendingFollowsIt() throws Exception {
        Wish wish = othersWish();
        CountDownLatch release = holdRequests();
        send(ServiceAction.ToggleWishWant, wish);
        assertTrue(wish.isIWant());
        // isIWant already answers from the override, while the iWantIt field keeps the server's
        // state until the reply comes.
        assertFalse(wish.iWantIt);
        assertTrue(wish.override.pending);

        // The have taken while the want is pending clears the override's want and adds no second
        // request; after release both flags hold and the complete total is 1.
        send(ServiceAction.ToggleWishHave, wish);
        assertTrue(wish.isIComplete());
        assertNull(wish.override.wanted);
        assertEquals(1, requestsOut());

        release.countDown();
        waitFor("the want and the have", () -> !wish.override.pending && wish.override.completed == null);
        assertTrue(wish.iWantIt && wish.iComplete);
        assertEquals(1, wish.getCompleteTotal());
    }

    @Test
    public void outdatedReplyOnlyTellsTheScreens() throws Exception {
        // The reply looks like a successful login, but it is flagged outdated, so only
        // VersionOutdated may come out and no token may be stored.
        answering("/", "{\"response\":\"ok\",\"outdated\":true,\"return\":{\"uid\":\"7\",\"token\":\"t\","
                + "\"user_date_create\":\"2020-01-01 00:00:00\"}}", () -> {
            // Cleared so the emptiness check below sees only events caused by this login.
            events.clear();
            send(ServiceAction.LoginEmail, new Object[]{"old@mail.example", "secret1"});
            event(ServiceAction.VersionOutdated);
            idle();
            assertTrue(events.isEmpty());
            assertNull(Model.getAuthToken(model));
        });
    }

    /** An email that does not reach the server, at its first or at its second request, ends with SaveEmail null and the error. */
    @Test
    public void unsavedEmailEndsWithItsEventAndTheError() throws Exception {
        // With the server unreachable, the first request fails and yields the general error,
        // followed by SaveEmail with a null payload.
        withoutTheServer(() -> {
            send(ServiceAction.SaveEmail, "ann@mail.example");
            event(ServiceAction.GotUndefinedError);
        });
        assertNull(event(ServiceAction.SaveEmail));

        // Here the first request gets an ok reply, but any other path goes unanswered, so the
        // second request fails with the on-action error.
        answering("/json/user/settings", "{\"response\":\"ok\",\"return\":{\"email\":\"\"}}", () -> {
            send(ServiceAction.SaveEmail, "ann@mail.example");
            event(ServiceAction.GotUndefinedErrorOnAction);
            assertNull(event(ServiceAction.SaveEmail));
        });
    }

    /** Takes the steps against a server on this machine that answers every request under the path with the reply, and knows no other path. */
    private static void answering(String path, String reply, Steps steps) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The previous value is kept and restored in finally, so later tests talk to the usual
        // server again.
        String stub = System.getProperty("mwb.server");
        System.setProperty("mwb.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            steps.run();
        } finally {
            System.setProperty("mwb.server", stub);
            server.stop(0);
        }
    }

    /** Waits for the next event of the action and returns its payload. */
    private Object event(ServiceAction action) {
        // Enum constants are compared by identity; the first matching entry is the oldest, because
        // entries are only appended.
        waitFor(action.name(), () -> events.stream().anyMatch(e -> e[0] == action));
        Object[] found = events.stream().filter(e -> e[0] == action).findFirst().get();
        // Array equality is identity, so exactly the entry found is removed, and a repeated call
        // waits for the next event of the action.
        events.remove(found);
        return found[1];
    }

    /** A wish of a new user, as a second new user (left signed in) sees it on its details screen. */
    private Wish othersWish() throws Exception {
        signIn(register("Owner"));
        send(ServiceAction.CreateWish, new Object[]{null, "Kite", null, "A red kite", null, null, null, null, 0, true, null, null, null, false});
        // The CreateWish payload is the new wish's id as a Long.
        long id = (Long) event(ServiceAction.CreateWish);
        // Logging out and registering a second user makes the later toggles come from someone
        // other than the owner.
        send(ServiceAction.Logout, null);
        signIn(register("Viewer"));
        send(ServiceAction.LoadWishDetails, id);
        // Waits for the WishUpdated event carrying this id, so that findById returns the loaded
        // wish.
        waitFor("the wish", () -> events.stream().anyMatch(e -> e[0] == ServiceAction.WishUpdated && e[1].equals(id)));
        return Wish.findById(id);
    }

    /** Keeps every request thread of the Model busy, so requests stay out until the latch is released. */
    private CountDownLatch holdRequests() throws Exception {
        quiet();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Model.getWorkerExecutor(model);
        // held reaches zero only once a blocker runs on each of the pool's maximum threads.
        CountDownLatch held = new CountDownLatch(pool.getMaximumPoolSize()), release = new CountDownLatch(1);
        for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
            pool.execute(() -> {
                held.countDown();
                try {
                    // The bounded wait keeps a blocker from holding a thread forever if a test
                    // never releases it.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        // Until every thread is busy, a request could still get a free worker and bypass the
        // queue.
        assertTrue(held.await(10, TimeUnit.SECONDS));
        return release;
    }

    private int requestsOut() {
        // With every worker blocked, the queue size equals the number of requests sent but not yet
        // started.
        return ((ThreadPoolExecutor) Model.getWorkerExecutor(model)).getQueue().size();
    }
}
