// Stand-in for Unity's engine, which hosts the plug-in in a game and which no registry serves:
// it keeps each message that the plug-in sends to the game, in order, and prints it.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    /** Each message received, in order: {game object, method, argument}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        messages.add(new String[] {gameObject, method, argument});
        System.out.println("UnitySendMessage(\"" + gameObject + "\", \"" + method + "\", \"" + argument + "\")");
    }
}
