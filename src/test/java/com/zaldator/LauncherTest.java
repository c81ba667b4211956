/*
 * Launches the splash screen under Robolectric, moves the main looper's clock past its delay and
 * reads which screen it asked to start. The first test keeps launching each started screen until
 * none starts another within 3.5 s, printing every one, and checks that the walk ends on the
 * sign-in choice. The second test pauses and resumes the splash inside the delay and checks that
 * exactly one start request is recorded.
 */
package com.zaldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldator.activity.LoginDashBoardActivity;
import com.zaldator.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from its launcher screen, as a device does, and prints each screen it reaches
 * (README command (c)). A new user is taken to the sign-in / sign-up choice after the splash's 3 s.
 */
public class LauncherTest extends AppTestBase {
    @Test
    public void launcherTakesNewUserToSignInChoice() {
        Activity screen = launch(SplashActivity.class);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        Intent next;
        // Each pass runs 3.5 s of looper time on the current screen; a null intent ends the walk,
        // so the last screen launched is the one the assertion checks.
        while ((next = nextWithin(screen)) != null) {
            screen = launch(screenClass(next), next);
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        assertEquals(LoginDashBoardActivity.class, screen.getClass());
    }

    @Test
    public void splashLeftAndResumedWithinItsDelayOpensTheChoiceOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving and coming back inside the delay must not queue a second navigation: the second
        // getNextStartedActivity call returning null proves only one start was recorded.
        splash.pause().resume();
        idleFor(3500);
        assertEquals(LoginDashBoardActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static Intent nextWithin(Activity from) {
        // 3500 ms covers the splash's 3 s delay with a 500 ms margin.
        idleFor(3500);
        return org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
