package com.meldelix.basic.interfaces;

public interface BasicSDKPermissionListener {
    // 0: every permission granted, 1: refused
    void finish(int result);
}
