package com.quavizo.app;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from its launcher, against the backend stand-in, in the mode
 * given by the system property "mode" (else the one stubs/server/data.json names). Prints what
 * the first screen shows and writes it to target/start-MODE.png. Not a test: surefire runs it only
 * when named, e.g. mvn -B -ntp test -Dtest=StartApp -Dmode=aop
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StartSupport app = new StartSupport(System.getProperty("mode"));
        try {
            String mode = app.server.getMode();
            System.out.println("Stand-in server on " + app.server.getBaseUrl() + ", mode " + mode);
            Activity shell = app.startApp();
            // Lets the first pages load what they ask the stand-in for.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                StartSupport.waitFor(() -> true);
                Thread.sleep(50);
            }
            System.out.println("First screen: " + shell.getClass().getSimpleName());
            for (String text : StartSupport.visibleTexts(shell)) {
                System.out.println("  " + text.replace('\n', ' '));
            }
            File png = new File("target/start-" + mode + ".png");
            StartSupport.writePng(shell, png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
