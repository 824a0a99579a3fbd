/*
 * Single-method callback that receives one string result.
 */
package com.meldelix.basic.interfaces;

public interface BasicSDKCallback {
    void apply(String result);
}
