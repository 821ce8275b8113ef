/*
 * Wraps one shared location SDK client, configured for high-accuracy GPS positioning with
 * addresses, bd09ll coordinates and a 4-second timeout. Callers get the shared instance, register
 * BDLocationListener callbacks, then call start, and results arrive through the listeners. stop
 * shuts the client down and drops the shared instance, so the next getInstance builds a fresh
 * client with no listeners. The old reference then does nothing. BaseLocationListener only logs
 * each result and keeps no state.
 */
package com.ixreren.arena.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.framework.util.Logger;

import java.util.List;

public class LocationUtil
{
    /**
     * Null only after stop; every method checks it, so calls on a stopped instance do nothing.
     */
    private LocationClient locationClient;

    private static LocationUtil instance;
    private static final String TAG = "LocationUtil";

    private LocationUtil(Context context)
    {
        initClient(context);
    }

    /**
     * Double-checked creation under the class lock. The context is used only on the first call,
     * and its application context is kept so the client holds no activity. A null context falls
     * back to the application.
     */
    public static LocationUtil getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (LocationUtil.class)
            {
                if (instance == null)
                {
                    if(context == null)
                    {
                        context = ArenaGameApplication.getInstance();
                    }
                    instance = new LocationUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void initClient(Context context)
    {
        if(context == null)
        {
            context = ArenaGameApplication.getInstance();
        }
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回值的坐标类型bd09ll：百度经纬度，bd09：百度墨卡托坐标，gcj02：国测局加密经纬度
        option.setCoorType("bd09ll");
        //设置是否返回地址信息（默认返回地址信息）
        option.setIsNeedAddress(true);
        option.setLocationNotify(false);
        //设置产品线名称
        option.setProdName(context.getPackageName());
        option.setIgnoreKillProcess(false);
        //设置超时4秒
        option.setTimeOut(4000);
        // Options take effect through this single setLocOption call; the client is not started
        // here, only by start.
        locationClient.setLocOption(option);
    }


    public void start()
    {

        if(locationClient != null)
        {
            Logger.info(TAG,"开启定位服务");
            locationClient.start();
        }
    }

    public void registerListener(BDLocationListener listener)
    {
        if(locationClient != null)
        {
            // Removing the listener first keeps it registered once, even when this is called
            // repeatedly with the same object.
            locationClient.unRegisterLocationListener(listener);
            locationClient.registerLocationListener(listener);
        }
    }

    public void stop()
    {
        // Stops only a running client, then clears both the client and the shared instance;
        // listeners registered on it are not carried over to the next instance.
        if(locationClient != null && locationClient.isStarted())
        {
            locationClient.stop();
        }

        locationClient = null;
        instance = null;
    }

    public void unregisterListener(BDLocationListener updateListener)
    {
        if (locationClient != null)
        {
            locationClient.unRegisterLocationListener(updateListener);
        }
    }

    /**
     * Logs each result: the locType at info level, then a multi-line report at debug level.
     * Subclasses can override onReceiveLocation to act on the result.
     */
    public static class BaseLocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            Logger.info(TAG,"进入定位回调,locType:" + location.getLocType());
            //Receive Location
            StringBuilder sb = new StringBuilder(256);
            sb.append("time : ");
            /**
             * @see BDLocation#getTime()
             * */
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            /**
             * @see BDLocation#getLocType()
             * */
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            /**
             * @see BDLocation#getLatitude()
             * */
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            /**
             * @see BDLocation#getLongitude()
             * */
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            /**
             * @see BDLocation#getRadius()
             * */
            sb.append(location.getRadius());
            // Extra fields depend on the result type. GPS results add speed, satellites, altitude,
            // direction and address, and network results add address and operators. Offline,
            // server-error, network-error and criteria-error results add only a description, and
            // any other type adds nothing here.
            if (location.getLocType() == BDLocation.TypeGpsLocation)
            {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                /**
                 * @see BDLocation#getSatelliteNumber()
                 * */
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                /**
                 * @see BDLocation#getAltitude()
                 * */
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                /**
                 * @see BDLocation#getDirection()
                 * */
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                /**
                 * @see BDLocation#getAddrStr()
                 * */
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            }
            else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
            {// 网络定位结果
                sb.append("\naddr : ");
                /**
                 * @see BDLocation#getAddrStr()
                 * */
                sb.append(location.getAddrStr());
                sb.append("\noperationers : ");
                /**
                 * @see BDLocation#getOperators()
                 * */
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                /**
                 * @see BDLocation#getLocType()
                 * */
                sb.append("网络定位成功");
            }
            else if (location.getLocType() == BDLocation.TypeOffLineLocation)
            {// 离线定位结果
                sb.append("\ndescribe : ");
                /**
                 * @see BDLocation#getLocType()
                 * */
                sb.append("离线定位成功，离线定位结果也是有效的");
            }
            else if (location.getLocType() == BDLocation.TypeServerError)
            {
                sb.append("\ndescribe : ");
                /**
                 * @see BDLocation#getLocType()
                 * */
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            }
            else if (location.getLocType() == BDLocation.TypeNetWorkException)
            {
                sb.append("\ndescribe : ");
                /**
                 * @see BDLocation#getLocType()
                 * */
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            }
            else if (location.getLocType() == BDLocation.TypeCriteriaException)
            {
                sb.append("\ndescribe : ");
                /**
                 * @see BDLocation#getLocType()
                 * */
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }
            // The location description and POI list are appended for every result type; the POI
            // section is skipped when the SDK returns no list.
            sb.append("\nlocationdescribe : ");
            /**
             * @see BDLocation#getLocationDescribe()
             * */
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (null != list)
            {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi poi : list)
                {
                    sb.append("\npoi= : ");
                    // Each POI takes one line with id, name and rank separated by spaces.
                    sb.append(poi.getId()).append(" ").append(poi.getName()).append(" ").append(poi.getRank());
                }
            }
            Logger.debug(TAG, sb.toString());
        }
    }
}
