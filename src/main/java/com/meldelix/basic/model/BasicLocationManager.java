/*
 * Runs location tracking on Android's LocationManager and reports each fix, enriched by reverse
 * geocoding, to one BasicSDKLocationListener. startLocation picks a provider and registers
 * DetectiveListener. Each new fix writes latitude and longitude into a shared JSONObject.
 * getStreetInfo then geocodes in the background and hands that same object to the listener. All
 * state is static, so every instance shares one manager, one listener, one context and one result
 * object whose keys persist between reports.
 */
package com.meldelix.basic.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.meldelix.basic.interfaces.BasicSDKLocationListener;
import com.meldelix.basic.interfaces.SyncTaskCallbacker;
import com.meldelix.basic.utils.AsyTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicLocationManager {
    private static LocationManager location_manager;
    private static BasicSDKLocationListener listener;
    private static DetectiveListener detective_listener;
    static Context context;
    /**
     * Never replaced or cleared, so a key such as tip or district from an earlier report stays in
     * later ones unless it is overwritten.
     */
    static JSONObject jsonObject = new JSONObject();

    public void startLocation(Context current, BasicSDKLocationListener locationListener, long minDistance, long intervalTime) {
        // The listener of an earlier start is removed before these fields are replaced.
        stopLocation();
        // context is set before getBestProvider runs because isNetworkAvailable reads it.
        context = current;
        listener = locationListener;
        location_manager = (LocationManager) current.getSystemService(Context.LOCATION_SERVICE);
        detective_listener = new DetectiveListener(this);
        String provider_name = getBestProvider();

        try {
            // 如果provider_name不存在的话
            if (provider_name == null || provider_name.equals("") || provider_name.isEmpty()) {
                jsonObject.put("tip", "请手动打开定位");
                listener.locationFinish(jsonObject);
                return;
            }
            //判断网络定位或GPS模块是否开启
            if (location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

               //进行位置监听
                if (ActivityCompat.checkSelfPermission(current, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(current, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without fine or coarse location permission the method returns without
                    // calling the listener at all.
                    return;
                }

                //获取当前当地最可用的location provider
                location_manager.requestLocationUpdates(getBestProvider(), intervalTime, minDistance, detective_listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the network provider when a connection is up and that provider exists and is
     * enabled, otherwise GPS if it is enabled, else ""; offline with GPS on yields gps.
     */
    private static String getBestProvider() {
        String best_provider = "";
        //获取当地所有有效的类型
        List<String> list = location_manager.getAllProviders();
        //如果网络可用且，网络类型存在，就用网络
        if (isNetworkAvailable() && list.contains(LocationManager.NETWORK_PROVIDER)
                && location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            best_provider = LocationManager.NETWORK_PROVIDER;
        } else if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            best_provider = LocationManager.GPS_PROVIDER;
        }
        return best_provider;
    }

    private static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                // Both connected checks must hold; a missing service or no active network counts
                // as unavailable.
                if (info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopLocation() {
        if (location_manager != null && detective_listener != null) {
            location_manager.removeUpdates(detective_listener);
        }

        // Clearing location_manager makes a second call a no-op; detective_listener is kept until
        // the next startLocation replaces it.
        location_manager = null;
    }

    class DetectiveListener implements LocationListener {

        final BasicLocationManager locationManager;

        DetectiveListener(BasicLocationManager manager) {
            locationManager = manager;
        }

        @Override
        public void onLocationChanged(Location location) {
            // jsonObject is shared with the geocoding thread, so every use holds its lock.
            try {
                synchronized (jsonObject) {
                    jsonObject.put("latitude", location.getLatitude());
                    jsonObject.put("longitude", location.getLongitude());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each fix starts its own geocoding task, so tasks from frequent fixes can overlap in
            // the background.
            getStreetInfo(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    static void getStreetInfo(final double latitude, final double longitude) {
        // using AsyTask for thread
        new AsyTask(new SyncTaskCallbacker() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onProgressUpdate(Integer... values) {
            }

            @Override
            public String doInBackground(String... params) {
                try {
                    // The Geocoder lookup blocks, which is why it runs in doInBackground; only the
                    // first match is requested.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        String fullAddressName = address.getAddressLine(0);//国家 + 省 + 市 + 区 + 街道
                        int cityIndex = fullAddressName.indexOf("市");
                        // Both searches start at the city marker, so a 区 or 县 that comes before 市
                        // is ignored.
                        int districtIndex = fullAddressName.indexOf("区", cityIndex);
                        int countyIndex = fullAddressName.indexOf("县", cityIndex);

                        String address_district = "";
                        // District text runs from just after 市 through the marker. For "A省B市C区D路",
                        // cityIndex is 3 and districtIndex is 5, so substring(4, 6) yields "C区".
                        // When both markers appear, the county branch runs last and wins.
                        if (cityIndex != -1) {
                            if (districtIndex != -1) {
                                address_district = fullAddressName.substring(cityIndex + 1, districtIndex + 1);
                            }

                            if (countyIndex != -1) {
                                address_district = fullAddressName.substring(cityIndex + 1, countyIndex + 1);
                            }
                        }
                        synchronized (jsonObject) {
                            jsonObject.put("country", address.getCountryName());
                            jsonObject.put("province", address.getAdminArea());
                            jsonObject.put("city", address.getLocality());
                            jsonObject.put("district", address_district);
                            jsonObject.put("street", address.getFeatureName());
                            jsonObject.put("locationDescribe", address.getAddressLine(0));
                        }
                    }
                } catch (IOException e) {
                    // After a lookup failure the object still holds the new coordinates plus any
                    // older address keys, and onPostExecute reports it anyway.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onPostExecute(String result) {
                synchronized (jsonObject) {
                    // The listener runs while the lock is held, so the geocoding thread cannot
                    // change the object during the callback.
                    listener.locationFinish(jsonObject);
                }
            }
        }).execute();
    }


}
