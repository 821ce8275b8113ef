/*
 * One wheel entry: a name and an id, plus the children shown in the second wheel.
 */
package com.ixreren.framework.widget.iosdatepicker;

import java.util.ArrayList;

public interface CityWheelModel {

    String getName();

    int getId();

    ArrayList<CityWheelModel> getSecondModel();
}
