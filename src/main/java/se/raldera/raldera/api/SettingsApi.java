package se.raldera.raldera.api;

import h.c0;

import k.a0.o;
import k.a0.s;
import k.a0.x;

import se.raldera.raldera.data.model.CardSettings;
import se.raldera.raldera.data.security.SessionVoid;
import se.raldera.raldera.cache2.SecureStore;

public interface SettingsApi {

    @k.a0.f_2("settings/card/v1/card-settings/{cardToken}")
    e.a.o<CardSettings> getCardSettings(@s(value = "cardToken") String cardToken, @x SecureStore.SecurityLevel level);

    @o("settings/v1/set-personal-code")
    e.a.b_2 setPersonalCode(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    @o("settings/card/v1/set-internet-purchase-settings")
    e.a.o<SessionVoid> setInternetPurchaseSettings(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    @o("settings/v1/set-codeless-payment")
    e.a.o<SessionVoid> setCodelessPayment(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    @o("settings/card/v1/set-foreign-purchase-card-settings")
    e.a.o<SessionVoid> setForeignPurchaseCardSettings(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    /**
     * Every default in this class is DeviceBound, not the Default used by the license, payment and
     * session helpers. In each method the level is the second parameter, so bit 2 marks it as
     * omitted. A non-null obj is always rejected.
     */
    public final class SettingsApiDefaults {
        /**
         * The personal code call falls back to DeviceBound credentials.
         */
        public static e.a.b_2 setPersonalCode(SettingsApi settingsApi, c0 c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPersonalCode");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setPersonalCode(c0Var, securityLevel);
        }

        /**
         * Card settings also fall back to DeviceBound, though the call itself is a read.
         */
        public static e.a.o getCardSettings(SettingsApi settingsApi, String str, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCardSettings");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.getCardSettings(str, securityLevel);
        }

        /**
         * Bit 2 set means the caller gave no level and DeviceBound is used.
         */
        public static e.a.o setInternetPurchaseSettings(SettingsApi settingsApi, c0 c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setInternetPurchaseSettings");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setInternetPurchaseSettings(c0Var, securityLevel);
        }

        /**
         * Same rule: bit 2 set means DeviceBound is used.
         */
        public static e.a.o setCodelessPayment(SettingsApi settingsApi, c0 c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCodelessPayment");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setCodelessPayment(c0Var, securityLevel);
        }

        /**
         * Same rule: bit 2 set means DeviceBound is used.
         */
        public static e.a.o setForeignPurchaseCardSettings(SettingsApi settingsApi, c0 c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setForeignPurchaseCardSettings");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.DeviceBound();
            }
            return settingsApi.setForeignPurchaseCardSettings(c0Var, securityLevel);
        }
    }
}
