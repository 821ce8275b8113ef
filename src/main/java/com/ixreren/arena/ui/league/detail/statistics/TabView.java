/*
 * Horizontal segmented selector whose children are equal-width text tabs built from a title array,
 * with dividers between them and rounded backgrounds on the end tabs. setTabs rebuilds the
 * children and selects a default tab. A tap on a tab other than the current one either selects it
 * and notifies the listener, or in absolute mode only notifies the listener, which leaves the
 * highlight to the owner. The selected index is saved with the view state; restoring it reapplies
 * the selection and notifies the listener again.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixreren.arena.basketball.R;

/**
 * 筛选选择器
 */
public class TabView extends LinearLayout
{
    /**
     * Optional; every notification is skipped while it is null.
     */
    private TabSelectListener listener;
    private int itemCount;
    /**
     * -1 until setTabs or a restore sets it; it is not range-checked, so an index with no matching
     * child leaves every tab unselected.
     */
    private int currentIndex = -1;
    /**
     * 是否直接切换
     */
    private boolean absoluteMode = false;

    public TabView(Context context)
    {
        super(context);
        setupView();
    }

    public TabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupView();
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * Runs from every constructor; dividers appear only between children, so a single tab draws
     * none.
     */
    private void setupView()
    {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.tabview_bg_shape);
        setDividerDrawable(getResources().getDrawable(R.drawable.tabview_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Remembers its index so the one shared click listener can tell which tab was tapped.
     */
    class TabItemView extends AppCompatTextView
    {
        private int position;

        public TabItemView(Context context)
        {
            super(context);
        }

        public int getPosition()
        {
            return position;
        }
    }

    /**
     * Zero width with weight 1 splits the row equally among tabs; the background depends on
     * itemCount, so itemCount must be set before tabs are added.
     */
    private void addTab(int index, CharSequence title)
    {
        TabItemView item = new TabItemView(getContext());
        item.setBackgroundResource(getItemBackground(index));
        item.position = index;
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(itemClickListener);
        item.setTextColor(getContext().getResources().getColorStateList(R.color.tabitemview_text_selector));
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_size_13));
        LinearLayout.LayoutParams itemParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        addView(item, itemParams);
    }

    /**
     * With two or more tabs the first gets left corners and the last gets right corners. For
     * example, itemCount 3 gives index 0 left, 1 plain and 2 right, while a single tab stays
     * plain.
     */
    protected int getItemBackground(final int index)
    {
        int background = R.drawable.tabitemview_bg_selector;
        if (itemCount > 1)
        {
            if (index == 0)
            {
                background = R.drawable.tabitemview_bg_left_corner_selector;
            }
            else if (index == itemCount - 1)
            {
                background = R.drawable.tabitemview_bg_right_corner_selector;
            }
        }

        return background;
    }

    /**
     * Clears the old tabs first. Selecting the default fires the listener, so set the listener
     * beforehand if the initial tab should trigger a load.
     */
    public void setTabs(CharSequence[] titles, int defaultIndex)
    {
        itemCount = titles.length;
        removeAllViews();
        for (int i = 0; i < titles.length; ++i)
        {
            addTab(i, titles[i]);
        }

        setCurrent(defaultIndex);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // Any state that is not this view's own is dropped, and the parent restores EMPTY_STATE
        // instead.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
            return;
        }

        SavedState mySavedState = (SavedState) state;
        super.onRestoreInstanceState(mySavedState.getSuperState());

        currentIndex = mySavedState.selectedIndex;
        // Notifies the listener again with the saved index; if no tabs exist yet, nothing is
        // highlighted, and a later setTabs replaces the index with its default.
        setCurrent(currentIndex);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedIndex = currentIndex;
        return savedState;
    }

    /**
     * Does no equality or range check; the click listener is what filters out taps on the current
     * tab.
     */
    public void setCurrent(int index)
    {
        currentIndex = index;
        setItemViewSelected(index);
        if (listener != null)
        {
            listener.onTabSelected(index);
        }
    }

    /**
     * Only notifies; currentIndex and the highlight stay unchanged until the owner calls
     * setCurrent.
     */
    public void setCurrentAbsolute(int index)
    {
        if (currentIndex != index && listener != null)
        {
            listener.onTabSelected(index);
        }
    }

    public void setItemViewSelected(int index)
    {
        int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
            // Casts every child, so only TabItemView children may be added to this layout.
            TabItemView view = (TabItemView) getChildAt(i);
            view.setSelected(index == i);
        }
    }

    /**
     * Carries the selected index alongside the parent's saved state.
     */
    private static class SavedState extends BaseSavedState
    {
        int selectedIndex;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        private SavedState(Parcel in)
        {
            super(in);
        }

        /**
         * Parcelable requires this CREATOR to rebuild SavedState instances and arrays.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel source)
            {
                return createSavedState(source);
            }

            public SavedState createSavedState(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return newSavedStateArray(size);
            }

            public SavedState[] newSavedStateArray(int size)
            {
                return new SavedState[size];
            }
        };
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // A tap on the current tab does nothing.
            int index = ((TabItemView) view).getPosition();
            if (currentIndex != index)
            {
                if (absoluteMode)
                {
                    setCurrentAbsolute(index);
                }
                else
                {
                    setCurrent(index);
                }
            }
        }
    };

    public void setListener(TabSelectListener listener)
    {
        this.listener = listener;
    }

    public interface TabSelectListener
    {
        void onTabSelected(int index);
    }

}
