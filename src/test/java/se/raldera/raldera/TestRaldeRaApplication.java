package se.raldera.raldera;

/**
 * The application Robolectric creates for each test in place of RaldeRaApplication (it picks up a
 * class of this name by itself): the app's process-wide singletons start clean, as in a new
 * process, before the application's own onCreate.
 */
public class TestRaldeRaApplication extends RaldeRaApplication {
    @Override
    public void onCreate() {
        try {
            TestBackend.resetProcessState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
