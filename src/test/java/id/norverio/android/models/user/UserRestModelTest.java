package id.norverio.android.models.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import id.norverio.android.rest.entity.RestException;
import id.norverio.android.testing.StandIn;
import io.reactivex.observers.TestObserver;

/** The login and account calls of UserRestModel, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserRestModelTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private final UserRestModel model = new UserRestModel(RuntimeEnvironment.getApplication());

    private static <T> TestObserver<T> run(io.reactivex.Observable<T> call) {
        TestObserver<T> observer = call.test();
        StandIn.await(() -> observer.isTerminated());
        return observer;
    }

    @Test
    public void rightPasswordGivesTokenAndUser() {
        TestObserver<List<Login>> login = run(model.login("staff@norverio.test", "rahasia123"));

        login.assertNoErrors();
        Login answer = login.values().get(0).get(0);
        assertFalse(answer.getKey().isEmpty());
        assertEquals("master", answer.getLevel());
        assertEquals("Sinta Dewi", answer.getUser().getFull_name());

        // The token now opens the account.
        TestObserver<List<User>> profile = run(model.getProfile(answer.getKey()));
        profile.assertNoErrors();
        assertEquals("staff@norverio.test", profile.values().get(0).get(0).getEmail());
    }

    @Test
    public void wrongPasswordGivesServersMessage() {
        TestObserver<List<Login>> login = run(model.login("staff@norverio.test", "salah"));

        login.assertError(e -> e instanceof RestException && "Email atau password salah".equals(e.getMessage()));
    }

    @Test
    public void unknownKeyGivesUserNotFound() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        run(model.getProfile("no-such-key")).assertError(e -> {
            error.set(e);
            return true;
        });

        assertTrue(error.get() instanceof RestException);
        assertEquals(RestException.Companion.getCODE_USER_NOT_FOUND(), ((RestException) error.get()).getErrorCode());
    }
}
