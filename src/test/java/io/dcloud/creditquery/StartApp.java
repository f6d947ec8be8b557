package io.dcloud.creditquery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.creditquery.ui.activity.Activity_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: `mvn -B test -Dtest=StartApp` starts the back-end stand-in, launches the launcher
 * activity and prints the screen it reaches (the activity and its visible texts).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        Intent next = waitForStart(splash);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView()));
        System.out.println("==");
    }
}
