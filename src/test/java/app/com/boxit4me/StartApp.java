package app.com.boxit4me;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the stand-in server and the
 * manifest's launcher activity, follows the app for a bounded time (-Dstart.seconds, 20 by
 * default), prints what shows and saves a PNG. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        System.out.println("start: " + app.describe());
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 20);
        String last = "";
        while (System.currentTimeMillis() < end) {
            app.until("a step", 60000, () -> true);
            String now = app.describe();
            if (!now.equals(last)) {
                System.out.println("now: " + now);
                last = now;
            }
            AppDriver.sleep(200);
        }
        File png = app.screenshot("start");
        System.out.println("screen: " + app.describe());
        System.out.println("png: " + png.getAbsolutePath());
    }
}
