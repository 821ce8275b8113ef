/*
 * Computes great-circle distances between two coordinates in metres and formats metre counts as
 * "m" or "km" text.
 */
package com.ixreren.arena.util;

public class DistanceUtils {

    /**
     * Equatorial radius in metres, so haversineDistance returns metres.
     */
    public static final double EARTH_RADIUS = 6378137.0;

    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng1 - lng2) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounded to four decimals. Example: points one degree of latitude apart on the same
        // longitude give a = π/180 ≈ 0.0174533 rad and s = a, which times the radius is ≈
        // 111319.4908 m.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    public static String formatDistance(long distance) {
        String distanceText = "";
        if (distance < 1000) {
            distanceText = distance + "m";
        } else if (distance >= 1000) {
            // Two decimal places: 1234 → 1.234 × 100 = 123.4 → 123 → "1.23km".
            distanceText = (Math.round(distance / 1000f * 100) / 100f) + "km";
        } else {
            distanceText = "20km";
        }
        return distanceText;
    }

    public static String formatDistanceDefault(String xdist) {
        return formatDistanceWithFallback(xdist, "20km");
    }

    public static String formatDistanceWithFallback(String xdist, String defaultStr) {
        int dist = 0;
        try {
            // Null or non-numeric text makes parseInt throw, which returns defaultStr; "2500"
            // gives "2.50km", using the default locale's decimal separator.
            dist = Integer.parseInt(xdist);
        } catch (Exception e) {
            return defaultStr;
        }
        String result = "";
        if (dist < 1000) {
            result = dist + "m";
        } else {
            result = String.format("%.2f", dist / 1000.0) + "km";
        }
        return result;
    }
}
