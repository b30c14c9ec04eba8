package se.raldera.raldera.data.remote;

import android.content.Intent;

public class ConnectionState {
    public enum Phase {
        INIT,
        CONNECTED,
        CLIENT_HELLO,
        SERVER_HELLO,
        PAYMENT_READY,
        PAYMENT_INVOICE_SELECTED,
        PIN_REQUIRED,
        PAYMENT_ERROR
    };
    /**
     * Every phase change emits this same mutable instance, so a subscriber that reads it later
     * sees the latest phase, not the one emitted. A new subscriber gets the latest phase at once,
     * so the payment screen that the connected phase starts still learns of it.
     */
    private rx.subjects.BehaviorSubject<ConnectionState> stateSubject = rx.subjects.BehaviorSubject.create();
    private ConnectionState.Phase phase = Phase.INIT;
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public ConnectionState.Phase getPhase() {
        return phase;
    }
    public rx.Observable<ConnectionState> getStateObservable(){
        return stateSubject;
    }
    public void setPhase(Phase phase) {
        // Passes null, so any earlier intent is cleared.
        updatePhase(phase, null);
    }
    public void updatePhase(Phase phase, Intent intent)
    {
        this.phase = phase;
        this.intent = intent;
        stateSubject.onNext(this);
    }
}
