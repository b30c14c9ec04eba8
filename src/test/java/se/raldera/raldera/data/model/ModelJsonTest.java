/*
 * Checks how Moshi, built with the app's model adapter factory, reads the server's card
 * information JSON into CardInformation and writes it back, and how ErrorType matches server error
 * codes. One shared JSON string carries a card, an invoice account, an unknown top-level object
 * and an unknown account field, so a successful read also shows that unknown keys are passed over.
 * The second test makes broken variants of that string by plain text replacement and expects each
 * read to fail.
 */
package se.raldera.raldera.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.carddata.InvoiceAccountMappersKt;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * The server's JSON as the app's model adapters read and write it.
 */
public class ModelJsonTest {
    /**
     * The factory supplies the adapters for the model types, so every adapter taken from this
     * instance reads and writes the JSON with the app's own rules.
     */
    private final Moshi moshi = new Moshi.Builder().add(ModelAdapterFactory.create()).build();

    /**
     * The keys newField and unknown are extra on purpose. The token pair of c1 and the limit
     * constant are the exact substrings the second test removes or replaces, so editing them here
     * changes what that test breaks.
     */
    private static final String CARD_INFORMATION = "{\"mmkId\":\"77\",\"customerName\":\"Anna Andersson\","
            + "\"cards\":[{\"token\":\"c1\",\"maskedCardNumber\":\"**** 1234\",\"personalCodeLimit\":\"ALLOW_SMALL_PAYMENTS\",\"product\":\"Kort\"}],"
            + "\"invoiceAccounts\":[{\"token\":\"a1\",\"organization\":\"Bygg AB\",\"organizationAccount\":\"123\",\"invoiceRecipient\":\"Anna\","
            + "\"codelessAmount\":400.0,\"availableAmount\":5000.5,\"blocked\":true,\"newField\":[1,2]}],\"unknown\":{\"x\":1}}";

    @Test
    public void cardInformationIsReadWithItsCardsAndAccountsAndWrittenBack() throws Exception {
        JsonAdapter<CardInformation> adapter = moshi.adapter(CardInformation.class);
        // The limit string is turned into the PaymentMode constant of the same name by the enum
        // adapter.
        CardInformation info = adapter.fromJson(CARD_INFORMATION);

        assertEquals("Anna Andersson", info.customerName());
        assertEquals(PaymentMode.ALLOW_SMALL_PAYMENTS, info.cards().get(0).personalCodeLimit());
        assertEquals("**** 1234", info.cards().get(0).maskedCardNumber());
        Account account = info.invoiceAccounts().get(0);
        assertEquals("a1", account.token());
        assertEquals(400.0, account.codelessAmount(), 0);
        assertEquals(5000.5, account.availableAmount(), 0);
        // The payment list falls back on these cached accounts and shows their amounts.
        assertEquals(5000.5, InvoiceAccountMappersKt.fromCachedInvoiceAccount(InvoiceAccount.Companion, account).getAvailableAmount(), 0);
        assertTrue(account.blocked());

        // Round trip: written and read again, the available amount and the card token must come
        // back unchanged, so writing must use the keys that reading expects.
        CardInformation again = adapter.fromJson(adapter.toJson(info));
        assertEquals(info.invoiceAccounts().get(0).availableAmount(), again.invoiceAccounts().get(0).availableAmount(), 0);
        assertEquals("c1", again.cards().get(0).token());
    }

    @Test
    public void requiredValuesAndKnownEnumConstantsAreEnforced() throws Exception {
        JsonAdapter<CardInformation> adapter = moshi.adapter(CardInformation.class);
        try {
            // Removing exactly the card's token pair leaves valid JSON in which the card has no
            // token.
            adapter.fromJson(CARD_INFORMATION.replace("\"token\":\"c1\",", ""));
            fail("a card without token was accepted");
        } catch (NullPointerException expected) {
            // The read fails with a NullPointerException whose message names the missing field.
            assertEquals("Null token", expected.getMessage());
        }
        try {
            // The constant occurs once in the string, only as the card's limit, and is replaced by
            // a name PaymentMode lacks.
            adapter.fromJson(CARD_INFORMATION.replace("ALLOW_SMALL_PAYMENTS", "SOMETIMES"));
            fail("an unknown personal code limit was accepted");
        } catch (com.squareup.moshi.JsonDataException expected) {
            // The enum adapter refuses constants the app does not know.
        }
    }

    @Test
    public void serverErrorCodesAreMatchedWithoutCaseAndUnknownOnesAreUndefined() {
        // Lower-case input still finds the constant, so matching ignores case.
        assertEquals(ErrorType.NO_EULA_APPROVED, ErrorType.getEnumForString("no_eula_approved"));
        assertEquals(ErrorType.FORBIDDEN, ErrorType.getEnumForString("FORBIDDEN"));
        // An unknown code and null both give UNDEFINED instead of throwing.
        assertEquals(ErrorType.UNDEFINED, ErrorType.getEnumForString("SOMETHING_NEW"));
        assertEquals(ErrorType.UNDEFINED, ErrorType.getEnumForString(null));
        // retry must map to some known constant, not to the fallback.
        assertFalse(ErrorType.getEnumForString("retry") == ErrorType.UNDEFINED);
    }
}
