/*
 * Robolectric test that boots the app on a 360 x 740 dp screen with native graphics and saves one
 * screenshot; it asserts nothing.
 */
package app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the shop server stand-in, launches the app from the manifest's launcher,
 * lets the screens settle and writes the screen it reaches to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.startServer();
        Activity activity = Screens.launch();
        // The wait has a wall-clock deadline instead of a UI condition, so the screens get a fixed
        // four seconds to load before the picture is taken.
        long settle = System.currentTimeMillis() + 4000;
        Screens.waitFor(() -> System.currentTimeMillis() > settle);
        System.out.println("Showing " + activity.getClass().getSimpleName() + ": "
                + Screens.screenshot(activity, "start"));
    }
}
