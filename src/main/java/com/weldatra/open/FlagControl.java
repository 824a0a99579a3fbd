/*
 * Holds one process-wide mutable flag, isJump2, initially false.
 */
package com.weldatra.open;

public class FlagControl {
    public static boolean isJump2 = false;
}
