/*
 * Logs a method name and argument, then forwards them to the Unity object named "Main Camera".
 */
package com.elvirel.hulahulafitplugin;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class TestClass {

    public TestClass()
    {

    }

    public static void SendUnityMessage(String method, String argument) {
        Log.i("TAG", "TAG" + "SendUnityMessage(`" + method + "`, `" + argument + "`)");
        UnityPlayer.UnitySendMessage("Main Camera", method, argument);
    }
}
