package net.zenvotro.start;

import android.app.Activity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The start as StartApp runs it (not a test of the suite): the app from its launcher, with a login
 * through the login screen when StartApp was given a user; then the screen is printed and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        runner.launch();
        if (System.getProperty(StartApp.USER) != null) {
            runner.login(System.getProperty(StartApp.USER), System.getProperty(StartApp.PASSWORD));
        }
        Activity shown = runner.top();
        System.out.println();
        System.out.println("Activity shown: " + AppRunner.describe(shown));
        System.out.println("Texts on screen:");
        List<String> texts = runner.texts();
        for (String text : texts) {
            System.out.println("  " + text);
        }
        if (AppRunner.toast() != null) {
            System.out.println("Last toast: " + AppRunner.toast());
        }
        if (shown != null) {
            File png = new File(StartApp.SCREENSHOT);
            runner.screenshot(png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
        assertTrue("the app threw: " + runner.thrown(), runner.thrown().isEmpty());
    }
}
