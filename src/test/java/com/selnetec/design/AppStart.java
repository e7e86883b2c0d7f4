package com.selnetec.design;

import com.selnetec.design.index.view.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in Robolectric, its host here (README: mvn -B -q test -Dtest=AppStart): starts the
 * stand-in server, launches WelcomeActivity, waits out the splash and prints what IndexActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppDriver.server();
        IndexActivity index = AppDriver.start();
        // Waits for the font list, so the dump shows the loaded home page and not its first empty
        // layout.
        AppDriver.waitUntil("the home page", () -> !App.fonts.isEmpty());
        System.out.println("=== " + index.getClass().getSimpleName() + " ===");
        System.out.print(AppDriver.dump(index));
    }
}
