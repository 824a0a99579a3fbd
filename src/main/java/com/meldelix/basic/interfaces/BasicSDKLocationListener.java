/*
 * Callback that receives a location as a JSON object when done.
 */
package com.meldelix.basic.interfaces;

import org.json.JSONObject;

public interface BasicSDKLocationListener {
    void locationFinish(JSONObject location);
}
