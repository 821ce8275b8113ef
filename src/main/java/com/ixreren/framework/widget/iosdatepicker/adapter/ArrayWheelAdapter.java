package com.ixreren.framework.widget.iosdatepicker.adapter;

import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.List;

/**
 * Items of a WheelView. A CityWheelModel shows its name, anything else its toString(). A null
 * list counts as empty.
 */
public class ArrayWheelAdapter {

    private final List<?> items;
    private final int maxLength;

    public ArrayWheelAdapter(List<?> items) {
        this(items, 0);
    }

    /**
     * maxLength above 0 shortens longer labels to that many characters and an ellipsis.
     */
    public ArrayWheelAdapter(List<?> items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    public String getItemLabel(int index) {
        Object item = items.get(index);
        String label = item instanceof CityWheelModel ? ((CityWheelModel) item).getName()
                : String.valueOf(item);
        if (maxLength > 0 && label != null && label.length() > maxLength) {
            label = label.substring(0, maxLength) + "…";
        }
        return label;
    }
}
