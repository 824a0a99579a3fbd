/*
 * Holds no fields; the constructor takes a Context and keeps nothing.
 */
package com.meldelix.basic.model;

import android.content.Context;

public class MeldelixPackage {

    public MeldelixPackage(Context context) {
    }
}
