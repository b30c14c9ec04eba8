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
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.model.IdentificationStatus;
import se.raldera.raldera.data.model.RegisterDevice;
import se.raldera.raldera.data.model.RegistrationIdentify;
import se.raldera.raldera.data.model.SessionIdentify;
import se.raldera.raldera.data.model.TransactionStatus;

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
     * Registration, the client hashes, the EULA gate and a session, as the login screens run
     * them, for the person the BankID stand-in signs as.
     */
    private String registerAndLogIn() throws Exception {
        RegistrationNetworkConnection registration = new RegistrationNetworkConnection(context);
        RegisterDevice order = registration.registerDevice(true).blockingFirst();
        RegistrationIdentify identify;
        do {
            identify = registration.startIdentification(order.identificationOrderRef(), store.getDeviceFingerprint(context)).blockingFirst();
        } while (identify.identificationStatus() != IdentificationStatus.COMPLETE);
        store.storeDeviceToken(identify.deviceToken());
        registration.registerClientHashes(identify.deviceToken(),
                store.computeClientSecret(context, new SecureStore.SecurityLevel.Default()), null, store.getVersion()).blockingAwait();

        SessionNetworkConnection session = new SessionNetworkConnection(context);
        try {
            session.identifySession(order.identificationOrderRef()).blockingFirst();
            fail("a session was given before the EULA was approved");
        } catch (NetworkException e) {
            assertEquals(ErrorType.NO_EULA_APPROVED, e.getErrorInfo().getErrorCode());
        }
        LicenseRepository license = new LicenseRepository(context);
        EulaLicenseData versions = license.getEulaLicenseData().blockingFirst();
        int latest = Integer.parseInt(versions.latestEulaVersion());
        license.acceptEula(latest, license.getEula(latest).blockingFirst().eulaText()).blockingFirst();

        SessionIdentify sessionIdentify;
        do {
            sessionIdentify = session.identifySession(order.identificationOrderRef()).blockingFirst();
        } while (sessionIdentify.identificationStatus() != TransactionStatus.COMPLETE);
        store.setClientSecret(sessionIdentify.sessionToken());
        return identify.deviceToken();
    }

    @Test
    public void registrationLeadsToASessionAndTheCardInformation() throws Exception {
        registerAndLogIn();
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
        registerAndLogIn();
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
