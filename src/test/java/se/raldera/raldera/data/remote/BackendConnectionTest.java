package se.raldera.raldera.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import secure.storage.sdk.value.StoredValue;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.ErrorType;

/**
 * The app's own connection classes against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendConnectionTest {
    private BackendServer server;
    private Context context;
    private SecureStore store;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        store = SecureStore.Companion.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * TestBackend.logIn runs registration, the client hashes, the EULA gate (checked there) and
     * the session through these connection classes.
     */
    @Test
    public void registrationLeadsToASessionAndTheCardInformation() throws Exception {
        TestBackend.logIn(context, true);
        CardInformation info = new StatusNetworkConnection(context).getCardInformation().blockingFirst();
        assertEquals("Anna Andersson", info.customerName());
        assertTrue(info.invoiceAccounts().size() > 0);
        // A session-bound call goes through as well.
        String account = info.invoiceAccounts().get(0).token();
        assertTrue(new StatusNetworkConnection(context).getCardTransactions(account, "2000-01-01", "2100-01-01")
                .blockingFirst().transactions() != null);
    }

    @Test
    public void aReplayedCounterIsRefusedAndReachesTheAppAsNetworkException() throws Exception {
        TestBackend.logIn(context, true);
        StatusNetworkConnection status = new StatusNetworkConnection(context);
        status.getStatus().blockingAwait();
        int used = store.getEncryptionStorage().getValue("Acc").asInt();
        store.getEncryptionStorage().put(new StoredValue(used - 1).toBytes(), "Acc");
        try {
            status.getStatus().blockingAwait();
            fail("the replayed counter was accepted");
        } catch (NetworkException e) {
            assertEquals(ErrorType.FORBIDDEN, e.getErrorInfo().getErrorCode());
        }
    }
}
