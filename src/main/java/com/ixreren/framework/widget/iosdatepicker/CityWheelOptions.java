/*
 * Drives two WheelView columns for a two-level list: the first wheel shows the top models and the
 * second shows the children of the selected one. setPicker must run first, since it finds both
 * wheels in the root view, sets their adapters and builds the linkage handler that the other
 * methods rely on. With linkage on, moving the first wheel rebuilds the second wheel's adapter and
 * keeps its index in range. setOptionsSelectListener sets a first-wheel handler that runs the same
 * linkage step and then reports both selected models.
 */
package com.ixreren.framework.widget.iosdatepicker;

import android.view.View;

import com.ixreren.framework.R;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.iosdatepicker.adapter.ArrayWheelAdapter;
import com.ixreren.framework.widget.iosdatepicker.lib.WheelView;

import java.util.ArrayList;

public class CityWheelOptions {
    private View rootView;//当前布局视图
    private WheelView wheel1;
    private WheelView wheel2;
    private ArrayList<CityWheelModel> models;
    /**
     * Set by setPicker; decides whether moving the first wheel rebuilds the second.
     */
    private boolean linkage = false;
    /**
     * Built in setPicker and reused by the first-wheel handler that setOptionsSelectListener
     * installs.
     */
    private OnItemSelectedListener itemSelectedListener;

    public CityWheelOptions(View view) {
        super();
        rootView = view;
        setRootView(view);
    }

    /**
     * position1 must be a valid index into models, because its children become the second wheel's
     * items before moving to position2.
     */
    private void updateSecondWheel(int position1, int position2) {
        wheel2.setAdapter(new ArrayWheelAdapter(models.get(position1).getSecondModel()));
        wheel2.setCurrentItem(position2);
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int textColorCenter) {
        wheel1.setTextColor(textColorCenter);
        wheel2.setTextColor(textColorCenter);
        wheel1.refresh();
        wheel2.refresh();
    }

    /**
     * 设置选中的item位置
     */
    public void setCurrentPositions(int option1, int option2) {
        // With linkage, the second wheel's adapter is rebuilt for option1 first, so option2
        // indexes the right child list.
        if (linkage) {
            updateSecondWheel(option1, option2);
            wheel1.setCurrentItem(option1);
            wheel2.setCurrentItem(option2);
        } else {
            wheel1.setCurrentItem(option1);
            wheel2.setCurrentItem(option2);
        }
    }

    public void setRootView(View rootViews) {
        rootView = rootViews;
    }


    /**
     * 设置选项的单位
     */
    public void setLabels(String label1, String label2) {
        if (label1 != null) {
            wheel1.setLabel(label1);
        }
        if (label2 != null) {
            wheel2.setLabel(label2);
        }
    }

    /**
     * 设置数据及初始选中位置
     */
    public void setPicker(ArrayList<CityWheelModel> options1Items,
                          boolean linkage, int option1, int option2) {
        this.linkage = linkage;

        //判断一级数据是否为空
        if(options1Items == null || options1Items.size() == 0) {
            options1Items = new ArrayList<CityWheelModel>();
        }
        // Null or empty input becomes an empty list, so models is never null after this.
        models = options1Items;
        //再次判断数据是否为空
        if (CommonUtil.isEmpty(models)) {
            models = new ArrayList<CityWheelModel>();
        }
        wheel1 = (WheelView) rootView.findViewById(R.id.options1);
        wheel1.setAdapter(new ArrayWheelAdapter(models, 4));
        wheel1.setCurrentItem(option1);

        wheel2 = (WheelView) rootView.findViewById(R.id.options2);
        // The second wheel starts with the children of the model at option1, so option1 must index
        // an existing model.
        wheel2.setAdapter(new ArrayWheelAdapter(models.get(option1).getSecondModel()));// 初始化时显示的数据
        wheel2.setCurrentItem(option2);

        wheel1.setTextSize(25);
        wheel2.setTextSize(25);


        itemSelectedListener = new OnItemSelectedListener() {


            @Override
            public void onItemSelected(int index) {

                // Keeps the second wheel's index when the new child list is long enough, and
                // otherwise clamps it to the last child. Example: index 5 with 3 new children
                // gives 3 - 1 = 2, while index 1 with 3 children stays 1.
                int secondIndex = wheel2.getCurrentItem();

                if(secondIndex >= models.get(index).getSecondModel().size() - 1) {
                    secondIndex = models.get(index).getSecondModel().size() - 1;
                }


                wheel2.setAdapter(new ArrayWheelAdapter(
                        models.get(index).getSecondModel()));
                wheel2.setCurrentItem(secondIndex);
            }
        };

        // Without linkage the first wheel gets no handler here, and the second wheel keeps the
        // children of the starting option1.
        if (this.linkage) {
            wheel1.setOnItemSelectedListener(itemSelectedListener);
        }

    }

    /**
     * Call after setPicker. A null listener changes nothing and leaves any linkage handler in
     * place.
     */
    public void setOptionsSelectListener(final CityPickerView.OptPickerListener listener) {
        if (listener != null) {
            // 滚动监听

            wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // This replaces the linkage listener, so the second wheel is moved along here.
                    if (linkage) {
                        itemSelectedListener.onItemSelected(index);
                    }
                    // The models are read after the linkage step, so the second one comes from the
                    // rebuilt list. A null on either side skips the report.
                    CityWheelModel firstModel = wheel1.getArrayWheelAdapterCurrent();
                    CityWheelModel secondModel = wheel2.getArrayWheelAdapterCurrent();

                    if(firstModel == null || secondModel == null) {
                        return ;
                    }


                    listener.onOptionsSelected(firstModel.getName(),firstModel.getId(),
                            secondModel.getName(),secondModel.getId());
                }
            });

            // Moving the second wheel only reports the selection; the first wheel and the list
            // stay as they are.
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    CityWheelModel firstModel = wheel1.getArrayWheelAdapterCurrent();
                    CityWheelModel secondModel = wheel2.getArrayWheelAdapterCurrent();

                    if(firstModel == null || secondModel == null) {
                        return ;
                    }
                    listener.onOptionsSelected(firstModel.getName(),firstModel.getId(),
                            secondModel.getName(),secondModel.getId());

                }
            });

        }
    }

    /**
     * 循环
     */
    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
    }

    /**
     * 分割线的颜色
     */
    public void setDividerColor(int dividerColor) {
        wheel1.setDividerColor(dividerColor);
        wheel2.setDividerColor(dividerColor);
        wheel1.refresh();
        wheel2.refresh();
    }

    /***
     * 第二项是否循环滚动
     */
    public void setSecondCyclic(boolean cyclic2) {

        wheel2.setCyclic(cyclic2);
    }

    /**
     * Returns a new array holding the first and second wheel indexes, in that order.
     */
    public int[] getCurrentPositions() {
        int[] positions = new int[2];
        positions[0] = wheel1.getCurrentItem();
        positions[1] = wheel2.getCurrentItem();
        return positions;
    }

    /**
     * Index 0 holds the first wheel's current model and index 1 the second wheel's.
     */
    public CityWheelModel[] getSelectedModels() {
        CityWheelModel[] citys = new CityWheelModel[2];
        citys[0] = wheel1.getArrayWheelAdapterCurrent();
        citys[1] = wheel2.getArrayWheelAdapterCurrent();

        return citys;
    }
}
