/*
 * Checks the service's tick messages to Persistent: their values, their pace, and that repeated
 * starts and destroy leave no extra timer running. ticks collects, in order, the argument of each
 * ServiceMessage recorded after a given index, so a whole sequence can be compared at once.
 */
package com.elvirel.hulahulafitplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FitnessServiceTimerTest {

    private static List<String> ticks(int from) {
        List<String> ticks = new ArrayList<>();
        for (String[] message : UnityPlayer.messages.subList(from, UnityPlayer.messages.size())) {
            if (message[0].equals("Persistent") && message[1].equals("ServiceMessage")) {
                ticks.add(message[2]);
            }
        }
        return ticks;
    }

    @Test
    public void timerSendsZeroOneTwoAboutOneASecond() throws InterruptedException {
        int from = UnityPlayer.messages.size();
        long start = System.currentTimeMillis();
        ServiceController<FitnessService> controller = Robolectric.buildService(FitnessService.class).create();
        // Starts the timer directly, without a start command.
        controller.get().startTimer();

        assertTrue(FitnessServiceTest.received(from, "Persistent", "ServiceMessage", "2"));
        // Exactly "0", "1", "2" when "2" shows: no tick repeated or skipped.
        assertEquals(List.of("0", "1", "2"), ticks(from));
        // "2" arriving at least 2900 ms in means ticks near 1, 2 and 3 s; a timer ticking at once
        // would reach "2" near 2 s and fail.
        assertTrue("a tick a second", System.currentTimeMillis() - start >= 2900);
        controller.destroy();
    }

    @Test
    public void secondStartKeepsOneTimerAndDestroyStopsIt() throws InterruptedException {
        int from = UnityPlayer.messages.size();
        ServiceController<FitnessService> controller = Robolectric.buildService(FitnessService.class).create();
        // Two starts, ids 1 and 2; a second timer would repeat "0" or "1".
        controller.startCommand(0, 1).startCommand(0, 2);
        assertTrue(FitnessServiceTest.received(from, "Persistent", "ServiceMessage", "1"));
        controller.destroy();
        // Longer than one tick, so a timer still running would add "2".
        Thread.sleep(1500);
        assertEquals(List.of("0", "1"), ticks(from));
    }
}
