/*
 * Checks, under Robolectric, that starting the fitness service from an activity yields an intent
 * for it, that a start command returns sticky and leads to a first tick "0" sent to Persistent,
 * that the manifest names that service, and that SendUnityMessage reaches Persistent.
 * UnityPlayer.messages is static and shared by every test, so each test notes its size first and
 * searches only later entries; received polls because messages may arrive from another thread.
 */
package com.elvirel.hulahulafitplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class FitnessServiceTest {

    /** Waits, up to a deadline, for the message among those received from index {@code from} on. */
    static boolean received(int from, String gameObject, String method, String argument) throws InterruptedException {
        // Same order as the stored entries, so Arrays.equals matches element by element.
        String[] wanted = {gameObject, method, argument};
        long deadline = System.currentTimeMillis() + 5000;
        do {
            // Re-reading the size on each pass picks up messages added since the last scan.
            for (String[] message : UnityPlayer.messages.subList(from, UnityPlayer.messages.size())) {
                if (Arrays.equals(message, wanted)) {
                    return true;
                }
            }
            // At 20 ms a pass, a missing message costs about 250 scans before the 5000 ms deadline
            // returns false.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        return false;
    }

    @Test
    public void startFitnessServiceStartsTheServiceAndItsTicks() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FitnessService.StartFitnessService(activity);

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(FitnessService.class.getName(), started.getComponent().getClassName());

        // Taken before the service is created, so a tick sent during create or start still counts.
        int from = UnityPlayer.messages.size();
        ServiceController<FitnessService> controller = Robolectric.buildService(FitnessService.class, started).create();
        // Calls onStartCommand directly with flags 0 and start id 1.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(started, 0, 1));
        assertTrue("the first tick", received(from, "Persistent", "ServiceMessage", "0"));
        // The timer test shows destroy stops further ticks, which would otherwise flow into later
        // tests.
        controller.destroy();
    }

    @Test
    public void manifestDeclaresTheServiceThatTheStartAsksFor() throws Exception {
        // The path is relative, so the test must run from the module root.
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList services = manifest.getElementsByTagName("service");
        assertEquals(1, services.getLength());
        String name = ((Element) services.item(0)).getAttribute("android:name");
        // The name attribute must be relative: package "com.elvirel.hulahulafitplugin" plus
        // ".FitnessService" gives the class's full name.
        assertEquals(FitnessService.class.getName(), manifest.getAttribute("package") + name);
    }

    @Test
    public void sendUnityMessageReachesPersistent() throws InterruptedException {
        int from = UnityPlayer.messages.size();
        FitnessService.SendUnityMessage("OnSteps", "42");
        assertTrue(received(from, "Persistent", "OnSteps", "42"));
    }
}
