package se.raldera.raldera.api;

import h.c0;

import k.a0.o;
import k.a0.x;

import se.raldera.raldera.data.model.Acquire;
import se.raldera.raldera.data.model.SessionIdentify;
import se.raldera.raldera.cache2.SecureStore;

public interface SessionApi {

    @o("session/v1/identify")
    e.a.o<SessionIdentify> identify(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    @o("session/v2/acquire")
    e.a.o<Acquire> acquire(@k.a0.a_2 c0 body, @x SecureStore.SecurityLevel level);

    /**
     * identify has no helper here, so its callers must always pass a level.
     */
    public final class SessionApiDefaults {

        /**
         * Bit 2 marks the second parameter, the level, as omitted, and it then defaults to
         * Default.
         */
        public static e.a.o acquire(SessionApi sessionApi, c0 c0Var, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: acquire");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return sessionApi.acquire(c0Var, securityLevel);
        }
    }
}
