// Part of the stand-in for the app's REST back end (stubs/server): the real back end can't be had
// here, so this small server keeps the same endpoints, JSON, auth and rules over the state in
// stubs/server/data/backend.json. Start: java backend.BackendServer [port] [data file].
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's REST back end as a stand-in. In tests: {@code BackendServer.start(0)}, then
 * {@link #baseUrl()} for the app's API, {@link #rootUrl()} for the BLE statistics host, and
 * {@link #stop()}. Control surface: {@link #createPaymentToken}, {@link #setBankIdSigner},
 * {@link #setSessionTtl} and the loopback endpoint POST /control/payment-token
 * {"storeName", "amount"} -> {"paymentToken"}; read access: {@link #person}, {@link #bleStatistics}.
 * The payment terminal's stand-in (stubs/java/terminal) asks POST /terminal/v1/hello {"deviceToken",
 * "clientToken", "paymentMode"} -> the person's cards and invoice accounts, and POST /terminal/v1/authorize
 * {"deviceToken", "clientToken", "cardToken", "storeName", "amount"} -> {"transactionAmount", "disposableBalance"}.
 */
public final class BackendServer {
    static final String API = "/mops/rest/mobile-payment/";
    /** Counters may arrive out of order (the app counts before it locks); unused ones this close to the highest pass. */
    private static final int COUNTER_WINDOW = 16;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PAYMENT_CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final Set<String> CANCEL_REASONS = Set.of("CUSTOMER_ABORT", "APP_TIMEOUT", "INTERNAL_ERROR", "REJECTED");
    private static final Set<String> PAYMENT_MODES = Set.of("ALWAYS_REQUIRE_CODE", "ALLOW_SMALL_PAYMENTS");

    /** Secret a proof is checked against: level1, level1 || session secret, or (authorize) level2 or level1. */
    enum Level { DEFAULT, DEVICE_BOUND, PAYMENT }

    /** A registered app installation. */
    static final class Device {
        final String token;
        final String deviceId;
        final Model.Person person;
        byte[] level1;
        byte[] level2;
        int floor;
        int maxAcc;
        final TreeSet<Integer> used = new TreeSet<>();
        byte[] sessionSecret;
        long sessionUsed;

        Device(String token, String deviceId, Model.Person person) {
            this.token = token;
            this.deviceId = deviceId;
            this.person = person;
        }
    }

    /** An online payment, made by a shop (createPaymentToken) and taken up by the app through its token. */
    static final class Payment {
        final String token;
        final String id = randomToken(12);
        final String storeName;
        final double amount;
        Model.Person person;
        String state = "CREATED";
        String reasonCode;

        Payment(String token, String storeName, double amount) {
            this.token = token;
            this.storeName = storeName;
            this.amount = amount;
        }
    }

    private record Auth(Device device, boolean pin) {
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Model.Data data;
    private final BankId bankId;
    private final Map<String, Model.Person> persons = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, BankId.Order> orders = new HashMap<>();
    private final Map<String, Payment> paymentTokens = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final List<Map<String, Object>> bleStatistics = new ArrayList<>();
    private Duration sessionTtl;
    private boolean verbose;

    private BackendServer(int port, Model.Data data) throws IOException {
        this.data = data;
        this.bankId = new BankId(data.bankIdSignsAs);
        this.sessionTtl = Duration.ofSeconds(data.sessionTtlSeconds);
        for (Model.Person person : data.persons) persons.put(person.personalNumber, person);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, Model.load(dataFile));
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Paths.get(args[1]) : null);
        server.verbose = true;
        System.out.println("Back end stand-in: " + server.baseUrl() + " (blestats at " + server.rootUrl() + ")");
    }

    public String baseUrl() {
        return rootUrl() + API.substring(1);
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- Control and read access for tests ----

    /** A shop's payment request the app can take up with P1; answers its payment token. */
    public synchronized String createPaymentToken(String storeName, double amount) {
        // A code the customer types into the app: four capitals or digits (its token field's codeLength).
        String token;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(PAYMENT_CODE_CHARS.charAt(RANDOM.nextInt(PAYMENT_CODE_CHARS.length())));
            token = code.toString();
        } while (paymentTokens.containsKey(token));
        Payment payment = new Payment(token, storeName, amount);
        paymentTokens.put(payment.token, payment);
        payments.put(payment.id, payment);
        return payment.token;
    }

    /** The personal number the BankID stand-in signs the next completed orders as. */
    public synchronized void setBankIdSigner(String personalNumber) {
        bankId.signsAs = personalNumber;
    }

    /** Idle time after which a session expires; applies to live sessions too. */
    public synchronized void setSessionTtl(Duration ttl) {
        sessionTtl = ttl;
    }

    /** The live state of a person (balances, settings, transactions, approved EULAs); null if unknown. */
    public synchronized Model.Person person(String personalNumber) {
        return persons.get(personalNumber);
    }

    /** The BLE session statistics posted so far, as parsed JSON objects. */
    public synchronized List<Map<String, Object>> bleStatistics() {
        return new ArrayList<>(bleStatistics);
    }

    /** For a terminal stand-in: checks a ClientHello's device token and Default-level client token, answers the person. */
    public synchronized Model.Person terminalHello(String deviceToken, String clientToken) {
        return verify(deviceToken, clientToken, Level.DEFAULT).device.person;
    }

    /** For a terminal stand-in: authorizes an in-store payment as P2 does; answers transactionAmount and disposableBalance, else throws ApiError. */
    public synchronized Map<String, Object> authorizeTerminalPayment(String deviceToken, String clientToken,
                                                                     String accountToken, String storeName, double amount) {
        return charge(verify(deviceToken, clientToken, Level.PAYMENT), accountToken, amount, storeName);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            synchronized (this) {
                answer = dispatch(exchange);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = error(e.code, e.getMessage(), "");
        } catch (IOException | RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            status = 500;
            answer = error("INTERNAL_ERROR", String.valueOf(e), trace.toString());
        }
        if (verbose) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = JSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> error(String code, String message, String stackTrace) {
        return map("errorCode", code, "referenceId", UUID.randomUUID().toString(),
                "errorMessage", message == null ? "" : message, "stackTrace", stackTrace);
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, Object> body = method.equals("POST") ? body(exchange) : Map.of();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (method.equals("POST") && path.equals("/blestats")) return postStatistics(body);
        if (method.equals("POST") && path.equals("/terminal/v1/hello")) {
            return cardInformation(terminalHello(str(body, "deviceToken"), str(body, "clientToken")), optStr(body, "paymentMode"));
        }
        if (method.equals("POST") && path.equals("/terminal/v1/authorize")) {
            return authorizeTerminalPayment(str(body, "deviceToken"), str(body, "clientToken"), str(body, "cardToken"),
                    str(body, "storeName"), num(body, "amount"));
        }
        if (method.equals("POST") && path.equals("/control/payment-token")) {
            if (!exchange.getRemoteAddress().getAddress().isLoopbackAddress()) throw forbidden("Control is loopback only");
            return map("paymentToken", createPaymentToken(str(body, "storeName"), num(body, "amount")));
        }
        String p = path.startsWith(API) ? method + " " + path.substring(API.length()) : "";
        String[] v;
        if (match(p, "POST registration/v2/register-device") != null) return registerDevice(body);
        if (match(p, "POST registration/v1/identify") != null) return registrationIdentify(body);
        if (match(p, "POST registration/v1/register-device-parameters") != null) return registerDeviceParameters(body);
        if (match(p, "POST session/v2/acquire") != null) return acquire(auth(authorization, Level.DEFAULT), body);
        if (match(p, "POST session/v1/identify") != null) return sessionIdentify(auth(authorization, Level.DEFAULT), body);
        if (match(p, "GET license/v1") != null) return eulaVersions(auth(authorization, Level.DEFAULT));
        if (match(p, "POST license/v1/approve") != null) return approveEula(auth(authorization, Level.DEFAULT), body);
        if ((v = match(p, "GET license/v1/*")) != null) {
            auth(authorization, Level.DEFAULT);
            return eula(v[0]);
        }
        if (match(p, "GET content/v1/dynamic-content") != null) {
            return map("dynamicContentRevision", data.dynamicContent.dynamicContentRevision,
                    "dynamicContentModelVersion", data.dynamicContent.dynamicContentModelVersion,
                    "content", data.dynamicContent.content);
        }
        if (match(p, "GET content/v1/application-status/*/*") != null) {
            Map<String, Object> status = data.applicationStatus == null ? Map.of() : data.applicationStatus;
            return map("statusMessage", status.get("statusMessage"),
                    "dynamicContentRevision", data.dynamicContent.dynamicContentRevision,
                    "dynamicContentModelVersion", data.dynamicContent.dynamicContentModelVersion,
                    "userPrompt", status.get("userPrompt"));
        }
        if (match(p, "GET status/v2/card-information") != null) {
            return cardInformation(auth(authorization, Level.DEFAULT).device.person, query.get("customerCommitment"));
        }
        if ((v = match(p, "GET status/v1/account-view/*")) != null) return accountView(auth(authorization, Level.DEFAULT), v[0]);
        if ((v = match(p, "GET status/v1/card-transactions/*")) != null) {
            return transactions(auth(authorization, Level.DEVICE_BOUND), v[0], query.get("fromDate"), query.get("toDate"));
        }
        if (match(p, "GET status/v1/ping") != null) {
            auth(authorization, Level.DEFAULT);
            return Map.of();
        }
        if ((v = match(p, "GET settings/card/v1/card-settings/*")) != null) {
            Model.Card card = card(auth(authorization, Level.DEVICE_BOUND).device.person, v[0]);
            return map("foreignPurchase", card.foreignPurchase, "internetPurchase", card.internetPurchase,
                    "personalCodeLimit", card.personalCodeLimit);
        }
        if (match(p, "POST settings/v1/set-personal-code") != null) {
            auth(authorization, Level.DEVICE_BOUND).device.level2 = clientHash(body, "clientHashLevel2", true);
            return Map.of();
        }
        if (match(p, "POST settings/card/v1/set-internet-purchase-settings") != null) {
            Model.Card card = card(auth(authorization, Level.DEVICE_BOUND).device.person, str(body, "cardToken"));
            card.internetPurchase = availability(card.internetPurchase, bool(body, "internetPurchase"));
            return Map.of();
        }
        if (match(p, "POST settings/card/v1/set-foreign-purchase-card-settings") != null) {
            Model.Card card = card(auth(authorization, Level.DEVICE_BOUND).device.person, str(body, "cardToken"));
            card.foreignPurchase = availability(card.foreignPurchase, bool(body, "foreignPurchase"));
            return Map.of();
        }
        if (match(p, "POST settings/v1/set-codeless-payment") != null) return setCodeless(auth(authorization, Level.DEVICE_BOUND), body);
        if (match(p, "POST payment/v1/") != null) return initiatePayment(auth(authorization, Level.DEFAULT), body);
        if ((v = match(p, "POST payment/v1/*/authorize")) != null) return authorizePayment(auth(authorization, Level.PAYMENT), v[0], body);
        if ((v = match(p, "POST payment/v1/*/cancel")) != null) return cancelPayment(auth(authorization, Level.DEFAULT), v[0], body);
        throw new ApiError(404, "SERVICE_NOT_FOUND", "No service " + method + " " + path);
    }

    /** "METHOD path" against a pattern whose "*" segments match one path segment; answers those segments decoded, or null. */
    private static String[] match(String request, String pattern) {
        String[] have = request.split("/", -1);
        String[] want = pattern.split("/", -1);
        if (have.length != want.length) return null;
        List<String> values = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*") && !have[i].isEmpty()) {
                values.add(URLDecoder.decode(have[i].replace("+", "%2B"), StandardCharsets.UTF_8));
            } else if (!want[i].equals(have[i])) {
                return null;
            }
        }
        return values.toArray(new String[0]);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return Map.of();
        Object json;
        try {
            json = JSON.fromJson(text);
        } catch (IOException | RuntimeException e) {
            throw badRequest("Body is no JSON: " + e.getMessage());
        }
        if (!(json instanceof Map)) throw badRequest("Body is no JSON object");
        return (Map<String, Object>) json;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    // ---- Auth (network.md 1.3) ----

    private Auth auth(String authorization, Level level) {
        if (authorization == null || !authorization.startsWith("Basic ")) throw forbidden("No device credentials");
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw forbidden("Malformed credentials");
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) throw forbidden("Malformed credentials");
        return verify(credentials.substring(0, colon), credentials.substring(colon + 1), level);
    }

    /** proof = base64(SHA-224(S || int32be(n)) || int32be(n)); n must be unused and within the window. */
    private Auth verify(String deviceToken, String proofBase64, Level level) {
        Device device = deviceToken == null ? null : devices.get(deviceToken);
        if (device == null || device.level1 == null) throw forbidden("Unknown device");
        byte[] proof;
        try {
            proof = Base64.getDecoder().decode(proofBase64);
        } catch (IllegalArgumentException e) {
            proof = new byte[0];
        }
        if (proof.length != 32) throw new ApiError(401, "UNAUTHORIZED", "Malformed proof");
        byte[] challenge = Arrays.copyOfRange(proof, 28, 32);
        int n = ByteBuffer.wrap(challenge).getInt();
        if (n <= device.floor || n <= device.maxAcc - COUNTER_WINDOW || device.used.contains(n)) {
            throw forbidden("Counter " + n + " already used");
        }
        byte[] hash = Arrays.copyOf(proof, 28);
        boolean pin = false;
        boolean valid;
        if (level == Level.DEVICE_BOUND) {
            if (device.sessionSecret == null || System.currentTimeMillis() - device.sessionUsed > sessionTtl.toMillis()) {
                device.sessionSecret = null;
                throw new ApiError(401, "SESSION_EXPIRED", "No live session");
            }
            valid = proves(hash, concat(device.level1, device.sessionSecret), challenge);
        } else {
            pin = level == Level.PAYMENT && device.level2 != null && proves(hash, device.level2, challenge);
            valid = pin || proves(hash, device.level1, challenge);
        }
        if (!valid) throw new ApiError(401, "UNAUTHORIZED", "Proof does not match");
        device.used.add(n);
        device.maxAcc = Math.max(device.maxAcc, n);
        device.used.headSet(device.maxAcc - COUNTER_WINDOW, true).clear();
        if (level == Level.DEVICE_BOUND) device.sessionUsed = System.currentTimeMillis();
        return new Auth(device, pin);
    }

    private static boolean proves(byte[] hash, byte[] secret, byte[] challenge) {
        try {
            return MessageDigest.isEqual(hash, MessageDigest.getInstance("SHA-224").digest(concat(secret, challenge)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    // ---- Registration and session (BankID orders) ----

    private Object registerDevice(Map<String, Object> body) {
        String testPerson = optStr(body, "pnrForTest");
        if (testPerson != null) {
            Model.Person person = persons.get(testPerson);
            if (person == null || !person.reviewPerson) throw forbidden("pnrForTest is honoured for review persons only");
        }
        return newOrder(new BankId.Order(BankId.Kind.REGISTRATION, bool(body, "otherDevice"), testPerson, null));
    }

    private Object acquire(Auth auth, Map<String, Object> body) {
        return newOrder(new BankId.Order(BankId.Kind.SESSION, bool(body, "otherDevice"), null, auth.device));
    }

    private Object newOrder(BankId.Order order) {
        orders.put(order.ref, order);
        return map("identificationOrderRef", order.ref, "autoStartToken", order.autoStartToken, "qrCode", BankId.qrCode(order));
    }

    private Object registrationIdentify(Map<String, Object> body) {
        BankId.Order order = orders.get(str(body, "identificationOrderRef"));
        String deviceId = str(body, "deviceId");
        if (order == null || order.kind != BankId.Kind.REGISTRATION) throw new ApiError(404, "RESOURCE_NOT_FOUND", "Unknown order");
        if (order.notCustomer) return map("identificationStatus", "USER_NOT_CUSTOMER");
        String status = bankId.poll(order);
        if (status.equals("COMPLETE") && order.device == null) {
            Model.Person person = persons.get(order.signer);
            if (person == null || !person.customer) {
                order.notCustomer = true;
                return map("identificationStatus", "USER_NOT_CUSTOMER");
            }
            devices.values().removeIf(old -> old.deviceId.equals(deviceId));
            order.device = new Device(randomToken(24), deviceId, person);
            devices.put(order.device.token, order.device);
        }
        return map("identificationStatus", status, "qrCode", BankId.qrCode(order),
                "deviceToken", order.device == null ? null : order.device.token);
    }

    private Object registerDeviceParameters(Map<String, Object> body) {
        Device device = devices.get(str(body, "deviceToken"));
        if (device == null) throw forbidden("Unknown device token");
        if (device.level1 != null) throw new ApiError(409, "ILLEGAL_STATE", "Device parameters already registered");
        device.level1 = clientHash(body, "clientHashLevel1", true);
        device.level2 = clientHash(body, "clientHashLevel2", false);
        device.floor = device.maxAcc = (int) num(body, "clientAcc");
        return Map.of();
    }

    private Object sessionIdentify(Auth auth, Map<String, Object> body) {
        BankId.Order order = orders.get(str(body, "identificationOrderRef"));
        if (order == null || order.device != auth.device) throw new ApiError(404, "RESOURCE_NOT_FOUND", "Unknown order");
        String status = bankId.poll(order);
        if (!status.equals("COMPLETE")) return map("identificationStatus", status, "qrCode", BankId.qrCode(order));
        Model.Person person = auth.device.person;
        if (!order.signer.equals(person.personalNumber)) throw new ApiError(403, "NOT_EXPECTED_USER", "Signed by another person");
        if (order.sessionIssued) throw new ApiError(409, "ILLEGAL_STATE", "Order already used for a session");
        if (person.approvedEulaVersions.isEmpty()) throw new ApiError(403, "NO_EULA_APPROVED", "No user agreement approved");
        if (!person.approvedEulaVersions.contains(latestEula())) {
            throw new ApiError(403, "ACCEPTED_OUTDATED_EULA", "The latest user agreement is not approved");
        }
        byte[] secret = new byte[32];
        RANDOM.nextBytes(secret);
        auth.device.sessionSecret = secret;
        auth.device.sessionUsed = System.currentTimeMillis();
        order.sessionIssued = true;
        return map("identificationStatus", "COMPLETE", "sessionToken", Base64.getEncoder().encodeToString(secret));
    }

    // ---- License (EULA gate) ----

    private int latestEula() {
        return data.eulas.stream().mapToInt(e -> e.version).max().orElse(0);
    }

    private Object eulaVersions(Auth auth) {
        List<Object> versions = new ArrayList<>();
        for (Model.Eula eula : data.eulas) {
            versions.add(map("version", eula.version, "accepted", auth.device.person.approvedEulaVersions.contains(eula.version)));
        }
        return map("eulaVersions", versions, "latestEulaVersion", Integer.toString(latestEula()));
    }

    private Object eula(String version) {
        for (Model.Eula eula : data.eulas) {
            if (Integer.toString(eula.version).equals(version)) return map("eulaText", eula.text);
        }
        throw new ApiError(404, "RESOURCE_NOT_FOUND", "No user agreement version " + version);
    }

    private Object approveEula(Auth auth, Map<String, Object> body) {
        int version = (int) num(body, "eulaVersion");
        if (data.eulas.stream().noneMatch(e -> e.version == version)) throw badRequest("No user agreement version " + version);
        if (str(body, "eulaText").isBlank()) throw badRequest("eulaText is empty");
        List<Integer> approved = auth.device.person.approvedEulaVersions;
        if (!approved.contains(version)) approved.add(version);
        return Map.of();
    }

    // ---- Status ----

    private Object cardInformation(Model.Person person, String commitment) {
        if (commitment != null && !commitment.equals("PRIVATE") && !commitment.equals("INVOICE")) {
            throw badRequest("customerCommitment must be PRIVATE or INVOICE");
        }
        List<Object> cards = new ArrayList<>();
        if (!"INVOICE".equals(commitment)) {
            for (Model.Card c : person.cards) {
                cards.add(map("token", c.token, "maskedCardNumber", c.maskedCardNumber,
                        "personalCodeLimit", c.personalCodeLimit, "product", c.product));
            }
        }
        return map("mmkId", person.mmkId, "customerName", person.name, "cards", cards,
                "invoiceAccounts", "PRIVATE".equals(commitment) ? List.of() : accounts(person));
    }

    private static List<Object> accounts(Model.Person person) {
        List<Object> accounts = new ArrayList<>();
        for (Model.Account a : person.invoiceAccounts) {
            accounts.add(map("token", a.token, "organization", a.organization, "organizationAccount", a.organizationAccount,
                    "invoiceRecipient", a.invoiceRecipient, "codelessAmount", a.codelessAmount,
                    "availableAmount", a.availableAmount, "blocked", a.blocked));
        }
        return accounts;
    }

    /** A card or invoice account of the person by token, raw or in the app's URL-safe form ('-' '_' '.'). */
    private static Object owned(Model.Person person, String token) {
        for (String t : new String[]{token, token.replace('-', '+').replace('_', '/').replace('.', '=')}) {
            for (Model.Card c : person.cards) if (c.token.equals(t)) return c;
            for (Model.Account a : person.invoiceAccounts) if (a.token.equals(t)) return a;
        }
        throw new ApiError(404, "RESOURCE_NOT_FOUND", "No card or account " + token);
    }

    private static Model.Card card(Model.Person person, String token) {
        if (owned(person, token) instanceof Model.Card card) return card;
        throw new ApiError(404, "RESOURCE_NOT_FOUND", "No card " + token);
    }

    private static Model.Account account(Model.Person person, String token) {
        if (owned(person, token) instanceof Model.Account account) return account;
        throw new ApiError(404, "RESOURCE_NOT_FOUND", "No invoice account " + token);
    }

    private Object accountView(Auth auth, String token) {
        Object owned = owned(auth.device.person, token);
        if (owned instanceof Model.Card c) {
            return map("balance", c.balance, "availableAmount", c.availableAmount, "householdPointBalance", c.householdPointBalance);
        }
        Model.Account a = (Model.Account) owned;
        return map("balance", a.balance, "availableAmount", a.availableAmount, "householdPointBalance", 0.0);
    }

    private Object transactions(Auth auth, String token, String fromDate, String toDate) {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(String.valueOf(fromDate));
            to = LocalDate.parse(String.valueOf(toDate));
        } catch (DateTimeParseException e) {
            throw badRequest("fromDate and toDate must be yyyy-MM-dd");
        }
        Object owned = owned(auth.device.person, token);
        List<Model.Transaction> all = owned instanceof Model.Card c ? c.transactions : ((Model.Account) owned).transactions;
        List<Model.Transaction> found = new ArrayList<>();
        for (Model.Transaction t : all) {
            LocalDate date = LocalDate.parse(t.transactionDate);
            if (!date.isBefore(from) && date.isBefore(to)) found.add(t);
        }
        found.sort((a, b) -> b.transactionDate.compareTo(a.transactionDate));
        List<Object> list = new ArrayList<>();
        for (Model.Transaction t : found) list.add(map("transactionDate", t.transactionDate, "amount", t.amount, "text", t.text));
        return map("transactions", list);
    }

    // ---- Settings ----

    private static String availability(String current, boolean allowed) {
        if (current.equals("NOT_AVAILABLE")) throw new ApiError(409, "ILLEGAL_STATE", "Not available for this card");
        return allowed ? "ALLOWED" : "NOT_ALLOWED";
    }

    private Object setCodeless(Auth auth, Map<String, Object> body) {
        if (!(body.get("codelessSettings") instanceof List<?> settings) || settings.isEmpty()) {
            throw badRequest("codelessSettings must be a non-empty list");
        }
        Map<Model.Card, String> changes = new LinkedHashMap<>();
        for (Object item : settings) {
            if (!(item instanceof Map<?, ?> setting)) throw badRequest("codelessSettings holds objects");
            @SuppressWarnings("unchecked") Map<String, Object> s = (Map<String, Object>) setting;
            String mode = str(s, "personalCodeLimit");
            if (!PAYMENT_MODES.contains(mode)) throw badRequest("Unknown personalCodeLimit " + mode);
            changes.put(card(auth.device.person, str(s, "cardToken")), mode);
        }
        changes.forEach((card, mode) -> card.personalCodeLimit = mode);
        return Map.of();
    }

    // ---- Payment ----

    private Object initiatePayment(Auth auth, Map<String, Object> body) {
        Model.Person person = auth.device.person;
        Payment payment = paymentTokens.get(str(body, "paymentToken"));
        if (payment == null || !(payment.state.equals("CREATED") || payment.state.equals("INITIATED") && payment.person == person)) {
            throw new ApiError(404, "PAYMENT_NOT_FOUND", "No open payment for this token");
        }
        if (person.invoiceAccounts.isEmpty()) throw new ApiError(404, "PERSON_NOT_FOUND", "No invoice customer");
        payment.person = person;
        payment.state = "INITIATED";
        return map("paymentId", payment.id, "transactionAmount", payment.amount, "storeName", payment.storeName,
                "invoiceAccounts", accounts(person));
    }

    private Payment payment(Auth auth, String id, Map<String, Object> body) {
        if (!id.equals(str(body, "payment-id"))) throw badRequest("payment-id differs from the path");
        Payment payment = payments.get(id);
        if (payment == null || payment.person != auth.device.person) throw new ApiError(404, "PAYMENT_NOT_FOUND", "No payment " + id);
        if (payment.state.equals("AUTHORIZED")) throw new ApiError(409, "ILLEGAL_STATE", "Payment already authorized");
        return payment;
    }

    private Object authorizePayment(Auth auth, String id, Map<String, Object> body) {
        Payment payment = payment(auth, id, body);
        if (!payment.state.equals("INITIATED")) throw new ApiError(409, "ILLEGAL_STATE", "Payment is " + payment.state);
        Map<String, Object> result = charge(auth, str(body, "cardToken"), payment.amount, payment.storeName);
        payment.state = "AUTHORIZED";
        return result;
    }

    private Object cancelPayment(Auth auth, String id, Map<String, Object> body) {
        Payment payment = payment(auth, id, body);
        String reason = str(body, "reasonCode");
        if (!CANCEL_REASONS.contains(reason)) throw badRequest("Unknown reasonCode " + reason);
        payment.state = "CANCELLED";
        payment.reasonCode = reason;
        return Map.of();
    }

    /** Charges an invoice account: PIN proof, or level1 proof up to codelessAmount; a negative amount refunds. */
    private Map<String, Object> charge(Auth auth, String accountToken, double amount, String storeName) {
        Model.Account account = account(auth.device.person, accountToken);
        if (account.blocked) throw new ApiError(402, "GENERAL_DECLINE", "Account is blocked");
        if (!auth.pin && amount > account.codelessAmount) throw new ApiError(402, "GENERAL_DECLINE", "Amount needs the personal code");
        if (amount > account.availableAmount) throw new ApiError(402, "GENERAL_DECLINE", "Available amount too low");
        account.availableAmount = cents(account.availableAmount - amount);
        account.balance = cents(account.balance - amount);
        Model.Transaction t = new Model.Transaction();
        t.transactionDate = LocalDate.now().toString();
        t.amount = -amount;
        t.text = storeName;
        account.transactions.add(0, t);
        return map("transactionAmount", amount, "disposableBalance", account.availableAmount);
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- BLE statistics ----

    private Object postStatistics(Map<String, Object> body) {
        num(body, "sessionLength");
        for (String key : List.of("attemptedConnect", "couldConnect", "transactionComplete")) bool(body, key);
        if (!(body.get("peripherals") instanceof List) || !(body.get("errorCodes") instanceof List)) {
            throw badRequest("peripherals and errorCodes must be lists");
        }
        bleStatistics.add(body);
        return Map.of();
    }

    // ---- Helpers ----

    /** Random URL-safe text (no '+', '/', '=' or ':'). */
    static String randomToken(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random);
    }

    private static byte[] clientHash(Map<String, Object> body, String key, boolean required) {
        Object value = body.get(key);
        if (value == null && !required) return null;
        try {
            byte[] hash = Base64.getDecoder().decode(String.valueOf(value));
            if (hash.length == 28) return hash;
        } catch (IllegalArgumentException ignored) {
            // answered below
        }
        throw badRequest(key + " must be Base64 of 28 bytes");
    }

    private static String optStr(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (value != null && !(value instanceof String)) throw badRequest(key + " must be a string");
        return (String) value;
    }

    private static String str(Map<String, Object> body, String key) {
        String value = optStr(body, key);
        if (value == null) throw badRequest(key + " is missing");
        return value;
    }

    private static double num(Map<String, Object> body, String key) {
        if (body.get(key) instanceof Number number) return number.doubleValue();
        throw badRequest(key + " must be a number");
    }

    private static boolean bool(Map<String, Object> body, String key) {
        if (body.get(key) instanceof Boolean value) return value;
        throw badRequest(key + " must be true or false");
    }

    private static ApiError badRequest(String message) {
        return new ApiError(400, "ILLEGAL_ARGUMENT", message);
    }

    private static ApiError forbidden(String message) {
        return new ApiError(403, "FORBIDDEN", message);
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
