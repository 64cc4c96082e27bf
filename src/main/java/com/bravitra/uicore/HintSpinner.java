/*
 * Spinner that reports position 0 as selected for as long as performClick runs, so anything the
 * base click handling reads through getSelectedItemPosition sees the first item. At all other
 * times the real selection is returned.
 */
package com.bravitra.uicore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class HintSpinner extends AppCompatSpinner {
    /**
     * True except while performClick runs; false makes getSelectedItemPosition return 0.
     */
    private boolean mToggleFlag = true;

    public HintSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintSpinner(Context context, int mode) {
        super(context, mode);
    }

    public HintSpinner(Context context) {
        super(context);
    }

    // Reports position 0 while performClick is running.
    @Override
    public int getSelectedItemPosition() {
        if (!mToggleFlag) {
            return 0;
        }
        return super.getSelectedItemPosition();
    }

    @Override
    public boolean performClick() {
        mToggleFlag = false;
        // If the base click throws, the flag is not restored and 0 keeps being reported.
        boolean performClick = super.performClick();
        mToggleFlag = true;
        return  performClick;
    }
}
