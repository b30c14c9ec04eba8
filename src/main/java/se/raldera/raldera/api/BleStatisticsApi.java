package se.raldera.raldera.api;

import h.c0;

import k.a0.o;

public interface BleStatisticsApi {

    /**
     * Takes no SecurityLevel, so interceptRequest looks up no credentials for this call.
     */
    @o("blestats")
    e.a.b_2 postStatistics(@k.a0.a_2 c0 event);
}
