package com.linecorp.lineat.android;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn test -Dtest=StartAppRun -Dsession=none|stored. Runs the app from its
 * launcher, prints the screen it ends on and its visible texts, and writes target/start-screen.png.
 * Normal test runs leave it out (the pom's surefire excludes); -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LineAtApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppRun {

    @Test
    public void run() throws Exception {
        String session = System.getProperty("session");
        Assume.assumeTrue("give -Dsession=none|stored", session != null);
        StartHarness harness = new StartHarness();
        try {
            if ("stored".equals(session)) {
                harness.storeSession();
            }
            List<Activity> opened = harness.launch();
            System.out.println("Opened: " + opened.stream().map(a -> a.getClass().getSimpleName()).reduce((a, b) -> a + " -> " + b).get());
            // Every screen the launcher led to, the last one (on top) as target/start-screen.png.
            for (int i = Math.min(1, opened.size() - 1); i < opened.size(); i++) {
                Activity screen = opened.get(i);
                View root = screen.getWindow().getDecorView();
                System.out.println("Screen: " + screen.getClass().getName());
                for (String text : StartHarness.visibleTexts(root)) {
                    System.out.println("  text: " + text);
                }
                File png = new File(i == opened.size() - 1 ? "target/start-screen.png"
                        : "target/start-screen-" + i + "-" + screen.getClass().getSimpleName() + ".png");
                StartHarness.writePng(root, png);
                System.out.println("PNG: " + png.getAbsolutePath());
            }
        } finally {
            harness.stop();
        }
    }
}
