// Part of the stand-in for the app's REST back end (stubs/server): the state it serves, read from
// the data file stubs/server/data/backend.json with Moshi.
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The back end's data: persons with their cards and invoice accounts, EULAs, app content. */
public final class Model {
    static final String DEFAULT_FILE = "stubs/server/data/backend.json";

    /** Keys every DynamicData object must carry (the app's adapter rejects nulls for most). */
    static final List<String> CONTENT_KEYS = List.of("availableAmountWarningLimit", "supportInfoText",
            "supportContactText", "supportContactOpeningHours", "supportContactButtonText",
            "cardDetailsAvailableAmountTitle", "cardDetailsBalanceTitle", "supportEmailButton", "supportEmail",
            "supportAboutButtonText", "supportAboutURL", "supportPhoneButton", "supportPhone", "faqButton", "faqURL",
            "notCustomerApplyURL", "automaticLogoutTimer", "bleRSSILimitAndroid", "bleRSSILimitTerminalAndroid",
            "bleTimeoutInitialConnection", "bleTimeoutCharacteristicWrite", "bleTimeoutServerHelloResponse",
            "bleTimeoutPaymentReadyWait", "bleTimeoutAuthorize", "bleRSSIFilterConfig");
    static final List<String> FILTER_KEYS = List.of("enabled", "enabledAndroid", "enabledTerminalAndroid",
            "processNoise", "measurementNoise", "stateVector", "controlVector", "measurementVector", "minSamples",
            "maxSamplingDurationAndroid", "signalTimeoutAndroid", "processNoiseSlope", "processNoiseIntercept");

    static final class Data {
        String bankIdSignsAs;
        long sessionTtlSeconds = 900;
        List<Eula> eulas = new ArrayList<>();
        Map<String, Object> applicationStatus;
        DynamicContent dynamicContent;
        List<Person> persons = new ArrayList<>();
    }

    static final class Eula {
        int version;
        String text;
    }

    static final class DynamicContent {
        int dynamicContentRevision;
        int dynamicContentModelVersion;
        Map<String, Object> content;
    }

    public static final class Person {
        public String personalNumber;
        public String name;
        public String mmkId;
        /** False marks a known person who is no customer (registration answers USER_NOT_CUSTOMER). */
        public boolean customer = true;
        /** Only review/test persons may be registered through pnrForTest. */
        public boolean reviewPerson;
        public List<Integer> approvedEulaVersions = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Account> invoiceAccounts = new ArrayList<>();
    }

    public static final class Card {
        public String token;
        public String maskedCardNumber;
        public String product;
        public String personalCodeLimit = "ALWAYS_REQUIRE_CODE";
        public String foreignPurchase = "NOT_ALLOWED";
        public String internetPurchase = "NOT_ALLOWED";
        public double balance;
        public double availableAmount;
        public double householdPointBalance;
        public List<Transaction> transactions = new ArrayList<>();
    }

    public static final class Account {
        public String token;
        public String organization;
        public String organizationAccount;
        public String invoiceRecipient;
        public double availableAmount;
        public double codelessAmount;
        public boolean blocked;
        public double balance;
        public List<Transaction> transactions = new ArrayList<>();
    }

    public static final class Transaction {
        /** yyyy-MM-dd; when absent in the data file it is computed from daysAgo. */
        public String transactionDate;
        public int daysAgo;
        public double amount;
        public String text;
    }

    /** Reads the given file, else the default file below the working directory, else backend.json on the class path. */
    static Data load(Path file) throws IOException {
        JsonAdapter<Data> adapter = new Moshi.Builder().build().adapter(Data.class);
        Data data;
        Path path = file != null ? file : Paths.get(DEFAULT_FILE);
        if (file != null || Files.exists(path)) {
            data = adapter.fromJson(Files.readString(path));
        } else {
            try (InputStream in = Model.class.getResourceAsStream("/backend.json")) {
                if (in == null) throw new IOException("No data file: " + path.toAbsolutePath() + " nor backend.json on the class path");
                data = adapter.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        check(data);
        return data;
    }

    private static void check(Data data) throws IOException {
        if (data.dynamicContent == null || data.dynamicContent.content == null || data.eulas.isEmpty()) {
            throw new IOException("Data file needs dynamicContent.content and eulas");
        }
        Map<String, Object> content = data.dynamicContent.content;
        for (String key : CONTENT_KEYS) {
            if (content.get(key) == null) throw new IOException("dynamicContent.content." + key + " is missing");
        }
        Map<?, ?> filter = (Map<?, ?>) content.get("bleRSSIFilterConfig");
        for (String key : FILTER_KEYS) {
            if (filter.get(key) == null) throw new IOException("bleRSSIFilterConfig." + key + " is missing");
        }
        for (Person person : data.persons) {
            for (Card card : person.cards) dates(card.transactions);
            for (Account account : person.invoiceAccounts) dates(account.transactions);
        }
    }

    private static void dates(List<Transaction> transactions) {
        for (Transaction t : transactions) {
            if (t.transactionDate == null) t.transactionDate = LocalDate.now().minusDays(t.daysAgo).toString();
        }
    }

    private Model() {
    }
}
