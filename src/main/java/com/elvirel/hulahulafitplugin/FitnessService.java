/*
 * A started Android service that sends a rising counter, once a second, to the Unity object named
 * "Persistent". StartFitnessService starts it from an activity. Each start command calls
 * startTimer, which creates at most one Timer. That timer's thread sends timeInt and then
 * increments it, and onDestroy cancels the timer.
 */
package com.elvirel.hulahulafitplugin;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class FitnessService extends Service {

    public int timeInt = 0;
    private Timer t;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it runs only through startService.
        return null;
    }

    public static void SendUnityMessage(String method, String argument) {
        Log.i("TAG", "TAG" + "SendUnityMessage(`" + method + "`, `" + argument + "`)");
        UnityPlayer.UnitySendMessage("Persistent", method, argument);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TAG", "ON START COMMAND");
        startTimer();
        // START_STICKY asks the system to recreate the service if it is killed. A new instance
        // starts counting from 0 again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (t != null) t.cancel();
        super.onDestroy();
    }

    public static void StartFitnessService(Activity tempActivity)
    {
        Log.i("TAG", "START SERVICE");
        tempActivity.startService(new Intent(tempActivity, FitnessService.class));
    }

    public void startTimer()
    {
        Log.i("TAG","START TIMER");
        // A second start command finds the timer running and leaves it, so that one timer counts.
        if (t != null) return;
        t = new Timer();
        // Delay and period are both 1000 ms. The first message comes after one second and carries
        // 0, the next carries 1, and so on.
        t.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                SendUnityMessage("ServiceMessage", String.valueOf(timeInt));
                timeInt += 1;
            }
        },1000, 1000);
    }
}
