/*
 * Stand-in for the Unity engine's UnityPlayer (the game's host, not rebuilt here): UnitySendMessage
 * prints what it is sent and keeps it in `messages`, in the order sent.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    // {gameObject, method, message} of each call
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[]{gameObject, method, message});
        System.out.println("Unity " + gameObject + "." + method + ": " + message);
    }
}
