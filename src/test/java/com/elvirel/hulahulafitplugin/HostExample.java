package com.elvirel.hulahulafitplugin;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

// The start: plays the game's and Android's part for about five seconds. What reaches the game is
// printed by the Unity stand-in. No test (surefire's patterns leave it out): run it with
// mvn -q test -Dtest=HostExample
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws InterruptedException {
        // The game hands its current activity to the plug-in.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FitnessService.StartFitnessService(activity);

        // Android starts the service that was asked for.
        Intent started = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(FitnessService.class, started).create().startCommand(0, 1);

        // A game script sends its own message.
        TestClass.SendUnityMessage("OnTest", "hello");

        Thread.sleep(5500);
    }
}
