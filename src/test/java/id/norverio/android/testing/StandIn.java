package id.norverio.android.testing;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import id.norverio.android.feature.login.LoginInteractor;
import id.norverio.android.models.user.Login;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.network.AppConfig;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StandInServer;

/**
 * Starts the stand-in server on a free loopback port for each test and points the app at it.
 */
public final class StandIn extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // The app's requests run where they are subscribed, and their answers come back through the
        // main looper as on a device: a test sees the same order of events on every run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The device plays any sound the app opens (the home screen's notification sound).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        server = StandInServer.start(0);
        AppConfig.INSTANCE.setBASE_URL(server.baseUrl());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Logs the seeded staff account in and keeps its session as the login screen does. */
    public Login signIn() {
        return signIn("staff@norverio.test", "rahasia123");
    }

    public Login signIn(String email, String password) {
        TestObserver<List<Login>> login = new UserRestModel(RuntimeEnvironment.getApplication()).login(email, password).test();
        await(login::isTerminated);
        login.assertNoErrors();
        Login answer = login.values().get(0).get(0);
        new LoginInteractor(null).saveSession(answer);
        return answer;
    }

    /** Idles the main looper until done holds (the Rx work runs on io and returns on main); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
