package se.raldera.raldera.ui.content.startguide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentView;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void appStartsAndTheLauncherShowsTheLoader() {
        ActivityController<StartGuideActivity> controller = Robolectric.buildActivity(StartGuideActivity.class).setup();
        assertNotNull(RaldeRaApplication.getAppComponent());
        StartGuideActivity activity = controller.get();
        assertTrue(activity.getContentContainer().getCurrentOverlay() instanceof DynamicContentView);
    }
}
