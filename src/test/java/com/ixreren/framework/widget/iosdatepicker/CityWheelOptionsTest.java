/*
 * Inflates the picker layout into a resumed Activity and loads three provinces into
 * CityWheelOptions, each with its own cities. It adds a selection listener, then drags the
 * province wheel up by two item heights slowly, with no fling. After a second of looper time,
 * getSelectedModels and the listener must both report Jiangsu and Nanjing.
 */
package com.ixreren.framework.widget.iosdatepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixreren.framework.R;
import com.ixreren.framework.widget.iosdatepicker.lib.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Turning the province wheel of the city picker, listened to, brings that province's cities to the second wheel. */
@RunWith(RobolectricTestRunner.class)
public class CityWheelOptionsTest {

    /**
     * A test model for the wheels: a province lists its cities as its second-level models, and a
     * city's list stays empty.
     */
    static class Place implements CityWheelModel {
        final String name;
        final int id;
        final ArrayList<CityWheelModel> children = new ArrayList<>();

        Place(String name, int id, Place... children) {
            this.name = name;
            this.id = id;
            this.children.addAll(Arrays.asList(children));
        }

        @Override public String getName() { return name; }
        @Override public int getId() { return id; }
        @Override public ArrayList<CityWheelModel> getSecondModel() { return children; }
    }

    @Test
    public void draggingTheFirstWheelSelectsAProvinceAndItsCities() {
        // setup() brings the Activity up to resumed, so its content can be attached and measured.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ArrayList<Place> provinces = new ArrayList<>(Arrays.asList(
                new Place("Hebei", 1, new Place("Shijiazhuang", 11), new Place("Tangshan", 12)),
                new Place("Shanxi", 2, new Place("Taiyuan", 21)),
                new Place("Jiangsu", 3, new Place("Nanjing", 31), new Place("Suzhou", 32))));
        // With a parent given, inflate attaches the layout and returns the parent. The picker then
        // finds its wheels inside it.
        View options = LayoutInflater.from(activity).inflate(R.layout.pickerview_options, parent);
        CityWheelOptions picker = new CityWheelOptions(options);
        picker.setPicker(new ArrayList<CityWheelModel>(provinces), true, 0, 0);
        // the register wizard listens to the wheels as well
        final String[] reported = new String[2];
        picker.setOptionsSelectListener((province, provinceId, city, cityId) -> {
            reported[0] = province;
            reported[1] = city;
        });
        // Runs the pending layout, so the wheel has a real width and height before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        WheelView wheel = (WheelView) parent.findViewById(R.id.options1);
        // Treats the wheel as seven rows tall; for example, a 700 pixel wheel gives 100 pixels per
        // item.
        float item = wheel.getHeight() / 7f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each one fifth of an item upward at 50 ms steps, add up to two items.
        for (int step = 1; step <= 10; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE,
                    x, y - step * item / 5, 0));
        }
        // Held still for a second before letting go, so there is no flick.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x,
                y - 2 * item, 0));
        // Lets the wheel settle on an item and report its selection to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        CityWheelModel[] selected = picker.getSelectedModels();
        // Two items past Hebei, the first province, is Jiangsu, and its first city, Nanjing, fills
        // the second wheel.
        assertEquals("Jiangsu", selected[0].getName());
        assertEquals("Nanjing", selected[1].getName());
        assertEquals("Jiangsu/Nanjing", reported[0] + "/" + reported[1]);
    }
}
