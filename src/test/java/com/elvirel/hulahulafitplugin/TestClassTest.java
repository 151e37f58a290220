/*
 * Checks that TestClass.SendUnityMessage delivers its method and argument to the "Main Camera"
 * object, searching only messages recorded after the call began.
 */
package com.elvirel.hulahulafitplugin;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestClassTest {

    @Test
    public void sendUnityMessageReachesMainCamera() throws InterruptedException {
        int from = UnityPlayer.messages.size();
        TestClass.SendUnityMessage("OnTest", "hello");
        assertTrue(FitnessServiceTest.received(from, "Main Camera", "OnTest", "hello"));
    }
}
