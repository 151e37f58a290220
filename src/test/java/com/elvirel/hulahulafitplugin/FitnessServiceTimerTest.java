package com.elvirel.hulahulafitplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// In a class of its own, so that no other test's timer ticks beside this one (see reuseForks in pom.xml).
@RunWith(RobolectricTestRunner.class)
public class FitnessServiceTimerTest {

    @Test
    public void timerSendsZeroOneTwoAboutOneASecond() throws InterruptedException {
        int from = UnityPlayer.messages.size();
        long start = System.currentTimeMillis();
        Robolectric.buildService(FitnessService.class).create().get().startTimer();

        List<String> ticks = new ArrayList<>();
        long deadline = start + 10000;
        while (ticks.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ticks.clear();
            for (String[] message : UnityPlayer.messages.subList(from, UnityPlayer.messages.size())) {
                if (message[0].equals("Persistent") && message[1].equals("ServiceMessage")) {
                    ticks.add(message[2]);
                }
            }
        }
        assertArrayEquals(new String[] {"0", "1", "2"}, ticks.subList(0, Math.min(3, ticks.size())).toArray());
        assertTrue("a tick a second", System.currentTimeMillis() - start >= 2900);
    }
}
