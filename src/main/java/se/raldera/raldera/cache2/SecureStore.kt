/*
 * Keeps credentials, seeds and cached objects in an encrypted key-value store, and derives the
 * values used to authenticate. storeDeviceToken clears earlier data and writes DeviceToken and the
 * Acc counter. getAuthCredentials then reads both, increments Acc and builds a proof from
 * computeClientSecret. That secret hashes a device fingerprint, the persisted AppSeed and an
 * optional PIN. setClientSecret must run before a DeviceBound secret is computed, and
 * resetClientSecret or clearStoredData drops that secret again. Favourites and most-used accounts
 * are stored as Java-serialized lists keyed by card-token hashes, and are matched back to
 * InvoiceAccount objects by rehashing each account's token.
 */
package se.raldera.raldera.cache2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import secure.storage.sdk.hash.HashAlgorithm
import hash.Hasher
import hash.HmacDigester
import secure.storage.sdk.provider.EncryptionStorageProvider
import secure.storage.sdk.provider.PreferenceStorage
import secure.storage.sdk.provider.exceptions.NoSuchValueException
import secure.storage.sdk.value.StoredValue
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Collections
import se.raldera.raldera.cache.CacheEntry
import se.raldera.raldera.cache.CacheKey
import se.raldera.raldera.carddata.CardToken
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.cache2.exceptions.InvalidSessionTokenException
import se.raldera.raldera.cache2.exceptions.NoRegistrationException
import se.raldera.raldera.cache2.exceptions.NoSessionException
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.data.model2.MostUsedAccount

/**
 * There is one instance per process, created through getInstance because the constructor is
 * private, and it keeps the Context from the first call.
 */
class SecureStore private constructor(private val context : Context) {
    /**
     * storeDeviceToken writes this value as the starting Acc counter, and getVersion returns it.
     */
    private val version = 1
    private val hashProvider : Hasher = HmacDigester()
    private val storage = PreferenceStorage(context, "medmerabank");
    private val encryptionStorage = EncryptionStorageProvider(context, storage)
    /**
     * Decoded session secret held only in memory; it is null until setClientSecret runs, and
     * computeClientSecret requires it for DeviceBound.
     */
    private var clientSecret : ByteArray? = null

    /**
     * The singleton instance of this service.
     */
    companion object {
        private var instance : SecureStore? = null

        /**
         * Creates the instance lazily on the first call, and later calls ignore their context
         * argument.
         */
        fun getInstance(context : Context) : SecureStore {
            if(instance == null) {
                instance = SecureStore(context);
            }
            return instance!!;
        }
        /**
         * Hex digests that matchesPersonalNumber compares against.
         */
        private val knownHashes = arrayOf("4e63bb2405f30f5fb339bc044e5a99853a7951757eca1c07125a783c")
    }

    fun getVersion() : Int {
        return version;
    }

    fun getEncryptionStorage() : EncryptionStorageProvider {
        return encryptionStorage
    }

    /**
     * Clears stored data.
     */
    fun clearStoredData() {
        // Drops the in-memory secret and the session timestamp first, then the app preferences,
        // then each listed key; AppSeed, FavoriteInvoicesHash and MostUsedHash are not listed, so
        // they remain.
        resetClientSecret();
        clearSessionTimestamp();

        AppPreferences.getInstance().clear(context)

        encryptionStorage.remove("CustomerCommitment");
        encryptionStorage.remove("DeviceToken");
        encryptionStorage.remove("Acc");
        encryptionStorage.remove("QuickBalanceHash");
        encryptionStorage.remove(CacheKey.CARD_INFORMATION.name);
        encryptionStorage.remove(CacheKey.TRANSACTIONS.name);
        encryptionStorage.remove(CacheKey.SESSION_SETTINGS.name);

    }

    /**
     * Linear search that rehashes each account's token and returns the first account whose hash
     * equals the given one, or null; the hash must be in hashCardToken's Base64 form to match.
     */
    private fun findInvoiceAccount(hash : String, accounts : List<InvoiceAccount>) : InvoiceAccount? {
        for(invoiceAccount in accounts) {
            if (hash == hashCardToken(invoiceAccount.token)) {
                return invoiceAccount
            }
        }
        return null
    }

    @Throws(InvalidSessionTokenException::class)
    fun setClientSecret(token : String?) {
        // Null and empty tokens both raise InvalidSessionTokenException, and any secret set
        // earlier is left as it was.
        if (token == null || token.isEmpty()) {
            throw InvalidSessionTokenException()
        } else {
            this.clientSecret = Base64.decode(token, Base64.DEFAULT)
        }
    }

    /**
     * Synchronized so that the read, increment and write of Acc cannot interleave between threads,
     * since that would let two calls reuse one challenge.
     */
    @Throws(NoRegistrationException::class)
    @Synchronized
    fun getAuthCredentials(context: Context, securityLevel: SecurityLevel): Pair<String, String> {
        var accValue: StoredValue
        var accNr: Int
        var challenge: ByteArray
        try {
            // Acc is a counter, and a missing entry means there is no registration. Example: a
            // stored 7 gives accNr 8 and the challenge bytes 00 00 00 08, in ByteBuffer's default
            // big-endian order.
            accValue = this.encryptionStorage.getValue("Acc")
            accNr = accValue.asInt() + 1
            challenge = ByteBuffer.allocate(4).putInt(accNr).array()
        } catch (e: NoSuchValueException) {
            throw NoRegistrationException()
        }

        val clientSecretTemp = computeClientSecret(context, securityLevel)
        var sessionData = ByteArray(0)

        // The proof is SHA-224 over the client secret followed by the challenge, with the
        // challenge then appended in clear; sessionData is empty, so the proof is a 28-byte digest
        // plus 4 bytes, 32 bytes in all.
        val temp = clientSecretTemp + challenge
        val tempHashContent  = hashProvider.calculateHash(HashAlgorithm.SHA224,  temp)
        var proofData = sessionData + tempHashContent

        proofData = proofData + challenge

        lateinit var deviceToken: String
        try {
            // Any failure while reading DeviceToken, not only a missing key, is reported as
            // NoRegistrationException.
            deviceToken = this.encryptionStorage.getValue("DeviceToken").asString()
        } catch (e: Exception) {
            throw NoRegistrationException()
        }

        // The counter is persisted only after every earlier step has succeeded, so a call that
        // throws leaves Acc unchanged.
        this.encryptionStorage.put(StoredValue(accNr).toBytes(), "Acc")
        // Returns the device token paired with the proof encoded as Base64 without line breaks.
        return Pair(deviceToken, Base64.encodeToString(proofData, Base64.NO_WRAP))
    }

    /**
     * Concatenates the fingerprint's UTF-8 bytes, the 16-byte AppSeed and, for PinCode, the PIN
     * bytes, then hashes them with SHA-224; Default yields only the 28-byte digest.
     */
    @Throws(NoSessionException::class)
    fun computeClientSecret(context : Context, securityLevel : SecurityLevel) : ByteArray {

        var sessionData = ByteArray(0)

        val data = getDeviceFingerprint(context)
        val dataContent = data.toByteArray(charset = Charsets.UTF_8)
        if(dataContent != null)
            sessionData = sessionData + dataContent

        // getAppSeed creates and stores the seed on first use, so the first call also writes to
        // storage.
        val appSeed = getAppSeed()
        sessionData =  sessionData + appSeed

        if (securityLevel is SecurityLevel.PinCode) {
            val pinCodeData = securityLevel.code.toByteArray(charset = Charsets.UTF_8)
            sessionData = sessionData + pinCodeData
        }
        var proofType = hashProvider.calculateHash(HashAlgorithm.SHA224, sessionData)

        if (securityLevel is SecurityLevel.DeviceBound) {
            val clientSecret = this.clientSecret
            if (clientSecret == null) {
                throw NoSessionException()
            }
            // The secret is appended raw after the digest, so the result is 28 bytes plus the
            // length of the secret.
            proofType = proofType + clientSecret
        }

        return proofType
    }

    /**
     * A new seed is generated only when NoSuchValueException is caught; any other exception
     * propagates to the caller.
     */
    fun getAppSeed() : ByteArray {
        try {
            var persistedAppSeed = this.encryptionStorage.getValueForKey("AppSeed")
            return persistedAppSeed
        } catch (e: NoSuchValueException) {
            // appSeed(AS) Persistent 128-bit random data, generated with SecureRandom
            // when none is stored yet, and then stored.
            val appSeed = ByteArray(16)
            SecureRandom().nextBytes(appSeed)
            this.encryptionStorage.put(appSeed, "AppSeed")
            return appSeed
        }
    }

    /**
     * Removes the value stored under the given key.
     */
    fun removeValue(key: String) {
        this.encryptionStorage.remove(key)
    }

    /**
     * Stores a value in the secure store.
     */
    fun saveCacheObject(cacheObject: CacheEntry, key: String) {
        // Java-serializes the entry and stores the bytes under key; failures are printed and then
        // swallowed.
        try {
            val bos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(bos)
            oos.writeObject(cacheObject)
            oos.close()
            val data =  bos.toByteArray()
            this.encryptionStorage.put(data, key)
        }
        catch(e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses saveCacheObject, returning null for a missing key, unreadable bytes or an object
     * that is not a CacheEntry.
     */
    fun loadCacheObject(key : String) : CacheEntry? {
        try {
            val bytes = this.encryptionStorage.getValueForKey(key)
            val bis = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bis)
            val obj = ois.readObject() as CacheEntry
            ois.close()
            return obj;
        }
        catch(e : Exception) {
            e.printStackTrace()
            return null;
        }
    }

    fun hasValue(key: String): Boolean {
        return this.encryptionStorage.containsKey(key)
    }

    /**
     * Returns true only when both Acc and DeviceToken are present; their contents are not checked.
     */
    fun hasStoredCredentials(): Boolean {
        try {
            this.encryptionStorage.getValueForKey("Acc")
            this.encryptionStorage.getValueForKey("DeviceToken")
            return true
        } catch (e: NoSuchValueException) {
            return false
        }

    }
    /**
     * Resets the client secret in memory.
     */
    fun resetClientSecret() {
        this.clientSecret = null;
    }

    /**
     * Stores the timestamp as 8 big-endian bytes.
     */
    fun saveSessionTimestamp(timestamp : Long) {
        val buffer = ByteBuffer.wrap(ByteArray(8))
        buffer.putLong(timestamp)
        this.encryptionStorage.put(buffer.array(), "SessionTimeStamp")
    }

    fun clearSessionTimestamp() {
        this.encryptionStorage.remove("SessionTimeStamp")
    }

    /**
     * Saves and stores the device token.
     */
    fun storeDeviceToken(deviceToken: String) {
        // Wipes any earlier registration first, then writes the token and resets Acc to version
        // (1), so the first challenge from getAuthCredentials is 2.
        this.clearStoredData()
        encryptionStorage.put(deviceToken.toByteArray(charset = Charsets.UTF_8), "DeviceToken")
        encryptionStorage.put(StoredValue(this.version).toBytes(), "Acc")
    }

    /**
     * Hashes the card token with SHA-256 and returns the digest Base64 encoded.
     */
    fun hashCardToken(cardToken: String): String {
        // Every stored and compared token hash goes through this method, so its encoding must stay
        // the same for lookups to match.
        val tokenData = cardToken.toByteArray(charset = Charsets.UTF_8)
        val digest  = hashProvider.calculateHash(HashAlgorithm.SHA256,  tokenData)
        return Base64.encodeToString(digest, Base64.DEFAULT)
    }


    /**
     * Builds the first 20 hex characters of SHA-1 over the device id and a fixed salt, then
     * "-Android-", then manufacturer-model, cut to 50 characters; the first 29 characters are
     * fixed, leaving 21 for manufacturer and model. The result feeds computeClientSecret, so
     * changing any part changes every secret derived from it.
     */
    @SuppressLint("HardwareIds")
     fun getDeviceFingerprint(context : Context) : String {
         val telephonyManager: TelephonyManager =
             context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
         val imei = DeviceIdentifier.getDeviceId(context, telephonyManager)
         val imeiContent = imei.toByteArray(charset = Charsets.UTF_8)
         val production = Build.MANUFACTURER.plus("-").plus(Build.MODEL)
         val productionContent = "RaldeRaIMEISalt".toByteArray(charset = Charsets.UTF_8)

         val temp = imeiContent + productionContent

         val fingerprint = hashProvider.calculateHash(HashAlgorithm.SHA1, temp)
         val hexFingerprint = toHexString(fingerprint)

         // truncate and add the marker
         val format =  hexFingerprint.substring(0, 20).plus("-Android-").plus(production)
         // limit to 50 characters
         if (format.length > 50)
             return format.substring(0, 50)

         return format
    }

    /**
     * Hashes the personal number with an HMAC-SHA224 and checks it against a list of known hashes.
     */
    fun matchesPersonalNumber(personalNumber: String): Boolean {
        val personalNumberContent = personalNumber.toByteArray(charset = Charsets.UTF_8)
        // The HMAC key is a fixed constant, and a match requires the hex digest to equal an entry
        // of knownHashes character for character.
        val keyContent = Base64.decode("NQCiftQJfcCc1cFsYoNNMiEM1nIq84GJ5JWQ0i2A3Dw=", 0);
        val digest  = hashProvider.hmac(HashAlgorithm.SHA224,  personalNumberContent, keyContent)
        val joinedHash = digest.joinHex()
        return knownHashes.contains(joinedHash)
    }


    /**
     * Opens the external app through a VIEW intent limited to one package, with the autostart
     * token and a redirect URI in the query; it returns true once startActivityForResult has been
     * called.
     */
    fun startBankIdApp(activity : Activity, id: String?): Boolean {
        var uri = Uri.parse("bankid:///?autostarttoken=$id&redirect=medmerabank://bank_id_redirect");

        var intent = Intent()
        intent.setPackage("com.bankid.bus")
        intent.setAction(Intent.ACTION_VIEW)
        intent.addCategory("android.intent.category.BROWSABLE")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setType("bankid")
        intent.setData(uri)
        activity.startActivityForResult(intent, 0)
        return true
    }

    /**
     * Chooses what computeClientSecret mixes in: nothing extra for Default, the PIN before hashing
     * for PinCode, and the session secret after hashing for DeviceBound.
     */
    sealed class SecurityLevel {
        class Default : SecurityLevel()
        class PinCode(val code: String) : SecurityLevel()
        class DeviceBound : SecurityLevel()
    }

    /**
     * Serializes the whole list under QuickBalanceHash, replacing any previous list;
     * clearStoredData removes this key.
     */
    fun saveCardTokens(existingCardTokens : ArrayList<CardToken>){
        try {
            val bos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(bos)
            oos.writeObject(existingCardTokens)
            oos.close()
            val data =  bos.toByteArray()
            this.encryptionStorage.put(data, "QuickBalanceHash")
        }
        catch(e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for a missing key or unreadable data; the cast is unchecked, so the element
     * type is not verified.
     */
    fun loadCardTokens() : ArrayList<CardToken>? {
        try {
            val bytes = this.encryptionStorage.getValueForKey("QuickBalanceHash")
            val bis = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bis)
            var obj = ois.readObject() as ArrayList<CardToken>
            ois.close()
            return obj;
        }
        catch(e : Exception) {
            e.printStackTrace()
            return null;
        }
    }
    // Favourites //


    private fun saveFavorites(favorites : ArrayList<InvoiceFavorite>?){
        // Persists only each favourite's token hash, not the favourite objects; a null list writes
        // a serialized null, which loadFavorites treats as an empty list.
        var tokenHashs = favorites?.map {hashCardToken(it.invoiceAccount.token)};
        try{
            val bos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(bos)
            oos.writeObject(tokenHashs)
            oos.close()
            val data =  bos.toByteArray()
            this.encryptionStorage.put(data, "FavoriteInvoicesHash")
        }
        catch(e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds favourites by matching each stored hash against the given accounts, flagged false;
     * hashes with no matching account are dropped and the pruned list is saved back, so hashes
     * whose account is not in invoices are removed from storage. Any read failure returns an empty
     * list without saving.
     */
    fun loadFavorites(invoices : List<InvoiceAccount>) : ArrayList<InvoiceFavorite>{
        val favorites = ArrayList<InvoiceFavorite>()

        try {
            val bytes = this.encryptionStorage.getValueForKey("FavoriteInvoicesHash")
            val bis = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bis)
            var hashs = ois.readObject() as ArrayList<String>?
            ois.close()
            if (hashs == null)
                return favorites
            //Create invoices from account hashes
            hashs.forEach {
                //Find invoice account
                var invoiceAcc = findInvoiceAccount(it, invoices);
                if(invoiceAcc != null)
                    favorites.add (InvoiceFavorite(invoiceAcc, false));
            }
        }
        catch(e : Exception) {
            e.printStackTrace()
            return ArrayList();
        }
        saveFavorites(favorites);
        return favorites;
    }

    /**
     * Sorts stored usage records by count, highest first, keeps only the records that match a
     * given account, and returns at most five of those accounts that are not already favourites,
     * flagged true. Example: counts 5, 9 and 2 sort to 9, 5, 2; if the account with 9 is a
     * favourite, the result holds the accounts with 5 and 2.
     */
    fun suggestFavorites(invoiceAccounts : List<InvoiceAccount>, currentFavorites : List<InvoiceFavorite>): ArrayList<InvoiceFavorite> {
        val favoriteAccounts = ArrayList<InvoiceFavorite>()
        val mostUsed = ArrayList<MostUsedAccount>()

        val allMostUsed = loadMostUsed();
        if (allMostUsed.size > 1) {
            Collections.sort(allMostUsed, CountComparator())
        }

        for (acc in allMostUsed) {
            val invoiceAccount = findInvoiceAccount(acc.token, invoiceAccounts) ?: continue

            if(currentFavorites.none { it.invoiceAccount.token == invoiceAccount.token })
                favoriteAccounts.add(InvoiceFavorite(invoiceAccount, true))

            // Every matched record is kept, favourite or not, while unmatched records drop out of
            // storage through the save below.
            mostUsed.add(acc)
        }
        saveMostUsed(mostUsed)

        return ArrayList(favoriteAccounts.take(5))
    }

    /**
     * Adds the favourite when no loaded favourite has the same token hash, otherwise removes all
     * that do, then saves and returns the list; loadFavorites has already saved once, so storage
     * is written twice.
     */
    fun toggleFavorite(favorite : InvoiceFavorite,
                       invoices: List<InvoiceAccount>): ArrayList<InvoiceFavorite>
    {
        var loadedFavorites = loadFavorites(invoices) ?: ArrayList()
        val matching = HashSet<InvoiceFavorite>()
        var contains = false;
        loadedFavorites.forEach {
            if(hashCardToken(it.invoiceAccount.token) == hashCardToken(favorite.invoiceAccount.token)) {
                contains = true
                matching.add(it)
            }
        }
        if(!contains)
            loadedFavorites.add(favorite)
        else
            loadedFavorites.removeAll(matching)

        saveFavorites(loadedFavorites);
        return loadedFavorites;
    }

    // Most Used //

    private fun saveMostUsed(mostUsed : ArrayList<MostUsedAccount>) {
        try{
            val bos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(bos)
            oos.writeObject(mostUsed)
            oos.close()
            val data =  bos.toByteArray()
            this.encryptionStorage.put(data, "MostUsedHash")
        }
        catch(e : Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Never returns null: a missing key, unreadable data or a stored null all give an empty list.
     */
    private fun loadMostUsed() : ArrayList<MostUsedAccount> {
        try {
            val bytes =  this.encryptionStorage.getValueForKey("MostUsedHash")
            val bis = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bis)
            var mostUsed = ois.readObject() as ArrayList<MostUsedAccount>?
            ois.close()
            if(mostUsed == null)
                return  ArrayList()
            return mostUsed
        }
        catch(e : Exception) {
            e.printStackTrace()
        }
        return ArrayList();
    }

    /**
     * Adds 1 to every record whose hash equals the account's hash, rehashing the token for each
     * comparison, or appends a new record with count 1 when none matches, then saves the list.
     * Example: a stored count of 3 becomes 4.
     */
    fun incrementMostUsed(invoiceAccount : InvoiceAccount) {
        // Find if has accounnt, if so increment.
        var mostUsed = loadMostUsed();
        var contains = false

        mostUsed.forEach {
            if(it.token == hashCardToken(invoiceAccount.token)){
                it.count += 1
                contains = true;
            }
        }

        if(!contains)
            mostUsed.add(MostUsedAccount(hashCardToken(invoiceAccount.token), 1));

        saveMostUsed(mostUsed)
    }

}
