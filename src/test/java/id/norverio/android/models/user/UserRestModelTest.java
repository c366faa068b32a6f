/*
 * Calls UserRestModel.getProfile with an unknown key against the StandIn server. It checks that
 * the Observable fails with a RestException whose error code is the user-not-found code.
 */
package id.norverio.android.models.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import id.norverio.android.rest.entity.RestException;
import id.norverio.android.testing.StandIn;
import io.reactivex.observers.TestObserver;

/** The account call of UserRestModel with an unknown key, against the stand-in server (the login screen's tests take the login paths). */
@RunWith(RobolectricTestRunner.class)
public class UserRestModelTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Built from the Robolectric application context, with a new model for each test instance.
     */
    private final UserRestModel model = new UserRestModel(RuntimeEnvironment.getApplication());

    /**
     * Subscribes through test() and waits until the stream has completed or failed, so assertions
     * on the returned observer see its final state.
     */
    private static <T> TestObserver<T> run(io.reactivex.Observable<T> call) {
        TestObserver<T> observer = call.test();
        StandIn.await(() -> observer.isTerminated());
        return observer;
    }

    @Test
    public void unknownKeyGivesUserNotFound() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The predicate stores the error and accepts it, leaving the type and code to be checked
        // below with clearer failures.
        run(model.getProfile("no-such-key")).assertError(e -> {
            error.set(e);
            return true;
        });

        assertTrue(error.get() instanceof RestException);
        // The expected code is RestException's companion constant for an unknown user.
        assertEquals(RestException.Companion.getCODE_USER_NOT_FOUND(), ((RestException) error.get()).getErrorCode());
    }
}
