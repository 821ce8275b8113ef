// Stand-in for the Baidu location SDK's LocationClient, which no registry serves. Positioning is a
// device service: the fix comes from the SharedPreferences file "baidu_location" (keys province, city,
// district, latitude, longitude; default Beijing), and start() hands it to the registered listeners
// on the main thread.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each start() posts a single fix in this stub; the Baidu client keeps locating at the scan
     * span set in its options.
     */
    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = read();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation read() {
        SharedPreferences prefs = context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        // Every fix is typed as a network fix here; the SDK reports GPS, offline or error types as
        // they occur.
        location.locType = BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        location.province = prefs.getString("province", "北京市");
        location.city = prefs.getString("city", "北京市");
        location.district = prefs.getString("district", "东城区");
        location.latitude = Double.parseDouble(prefs.getString("latitude", "39.915"));
        location.longitude = Double.parseDouble(prefs.getString("longitude", "116.404"));
        return location;
    }
}
