/*
 * Keeps one shared instance, built with a null context, which every static a overload returns
 * whatever its argument. The methods b(), c() and d() return private int fields that nothing in
 * this class writes, so they read as 0. Builder setters return the same builder without storing
 * their arguments.
 */
package com.quavera.androiddevmetrics;

import android.content.Context;

public class AndroidDevMetrics {
    static final AndroidDevMetrics a = new AndroidDevMetrics(null);

    public static AndroidDevMetrics a(Context ctx) {
        return a;
    }

    public static AndroidDevMetrics a(Builder builder) {
        return a;
    }

    public static AndroidDevMetrics a(AndroidDevMetrics value) {
        return a;
    }

    private static void b(AndroidDevMetrics androidDevMetrics) {

    }

    public static AndroidDevMetrics a() {
        return a;
    }

    AndroidDevMetrics(Context context) {
    }

    private int b;
    private int c;
    private int d;

    public int b() {
        return b;
    }

    public int c() {
        return c;
    }

    public int d() {
        return d;
    }

    private void e() {
    }

    private void f() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder a(int first, int second, int third) {
            return this;
        }

        public Builder a(int count, double ratio) {
            return this;
        }

        public Builder a(boolean enabled) {
            return this;
        }

        public Builder b(boolean enabled) {
            return this;
        }

        public Builder c(boolean enabled) {
            return this;
        }

        public Builder a(Object target) {
            return this;
        }

        /**
         * Builds a new instance on each call, separate from the shared one that the static a
         * overloads return.
         */
        public AndroidDevMetrics a() {
            return new AndroidDevMetrics(null);
        }
    }
}
