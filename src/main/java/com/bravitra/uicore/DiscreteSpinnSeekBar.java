package com.bravitra.uicore;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.appbar.R;

/**
 * Compound control that inflates a layout holding a label, optional icons, low/high texts, a value
 * text and a SpinnSeekBar, and configures it once from styled attributes in the constructor. The
 * view registers itself as the bar's listener and forwards each callback to one optional outer
 * listener set through setOnSpinnSeekBarChangeListener. The setters only delegate to the bar or
 * set text; none of them changes visibility, which the show flags fix at construction.
 */
public class DiscreteSpinnSeekBar extends ConstraintLayout implements SpinnSeekBar.OnProgressChangedListener {

    private final TextView mTvLabel;
    private final TextView mTvLow;
    private final TextView mTvHigh;
    private final TextView mTvValue;
    private final SpinnSeekBar mSpinnSeekBar;
    /**
     * Only one outer listener is kept. While it is null, which includes the whole of construction,
     * the forwarding methods drop every callback.
     */
    private SpinnSeekBar.OnProgressChangedListener mOnSpinnSeekBarChangeListener;

    public DiscreteSpinnSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSpinnSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSpinnSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSpinnSeekBar);

        // -1 marks an unset resource id; every style and icon branch below checks for it before
        // applying anything.
        int labelTextStyle = typedArray.getResourceId(R.styleable.DiscreteSpinnSeekBar_labelTextStyle, -1);
        String labelText = typedArray.getString(R.styleable.DiscreteSpinnSeekBar_labelText);
        boolean showLowHighValues = typedArray.getBoolean(R.styleable.DiscreteSpinnSeekBar_showLowHighValues, false);
        int valueTextStyle = typedArray.getResourceId(R.styleable.DiscreteSpinnSeekBar_valueTextStyle, -1);
        boolean showValue = typedArray.getBoolean(R.styleable.DiscreteSpinnSeekBar_showValue, false);
        // When the attributes are absent, the smooth factor defaults to 1 and the step count to 6.
        int smoothFactor = typedArray.getInteger(R.styleable.DiscreteSpinnSeekBar_smoothFactor, 1);
        int stepsCount = typedArray.getInteger(R.styleable.DiscreteSpinnSeekBar_stepsCount, 6);
        boolean showIcons = typedArray.getBoolean(R.styleable.DiscreteSpinnSeekBar_showIcons, false);
        int lowIconResource = typedArray.getResourceId(R.styleable.DiscreteSpinnSeekBar_lowIcon, -1);
        int highIconResource = typedArray.getResourceId(R.styleable.DiscreteSpinnSeekBar_highIcon, -1);

        // Everything needed is already copied into locals, so the array can be recycled before any
        // view is looked up.
        typedArray.recycle();

        // The layout is inflated with this view as parent and attached to it. The returned root is
        // therefore this view, and the lookups below search its new children.
        final View root = initialize(context);

        mTvLabel = root.findViewById(R.id.tvLabel);
        if (labelTextStyle != -1) {
            TextViewCompat.setTextAppearance(mTvLabel, labelTextStyle);
        }
        if (labelText != null) {
            mTvLabel.setText(labelText);
        }

        final ImageView ivLow = root.findViewById(R.id.ivLow);
        final ImageView ivHigh = root.findViewById(R.id.ivHigh);

        // When icons are shown but no icon resource is given, the image from the layout itself
        // stays in place.
        if (showIcons) {
            if (lowIconResource != -1) {
                ivLow.setImageResource(lowIconResource);
            }

            if (highIconResource != -1) {
                ivHigh.setImageResource(highIconResource);
            }
        } else {
            ivLow.setVisibility(GONE);
            ivHigh.setVisibility(GONE);
        }

        mTvLow = root.findViewById(R.id.tvLow);
        mTvHigh = root.findViewById(R.id.tvHigh);
        // One value text style is shared by the low, high and current-value texts.
        if (showLowHighValues) {
            if (valueTextStyle != -1) {
                TextViewCompat.setTextAppearance(mTvLow, valueTextStyle);
            }
            if (valueTextStyle != -1) {
                TextViewCompat.setTextAppearance(mTvHigh, valueTextStyle);
            }
        } else {
            mTvLow.setVisibility(GONE);
            mTvHigh.setVisibility(GONE);
        }
        mTvValue = root.findViewById(R.id.tvValue);
        if (showValue) {
            if (valueTextStyle != -1) {
                TextViewCompat.setTextAppearance(mTvValue, valueTextStyle);
            }
        } else {
            mTvValue.setVisibility(GONE);
        }

        mSpinnSeekBar = root.findViewById(R.id.sbValue);
        // The listener is registered before the smooth factor and step count are applied. Any
        // callbacks those setters trigger reach the forwarding methods but are dropped, since no
        // outer listener can be set yet.
        mSpinnSeekBar.setOnSpinnSeekBarChangeListener(this);
        mSpinnSeekBar.setSmoothFactor(smoothFactor);
        mSpinnSeekBar.setStepsCount(stepsCount);
    }

    private View initialize(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.spinn_custom_seekbar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public synchronized void setStepsCount(int count) {
        mSpinnSeekBar.setStepsCount(count);
    }

    /**
     * Total and current are handed to the bar unchanged; this view adds no checks of its own.
     */
    public synchronized void setRange(int total, int current) {
        mSpinnSeekBar.setRange(total, current);
    }

    /**
     * Progress is a double here and is passed straight through as the bar's current progress.
     */
    public void setProgress(double progress) {
        mSpinnSeekBar.setCurrentProgress(progress);
    }

    public double getCurrentProgress() {
        return mSpinnSeekBar.getCurrentProgress();
    }

    public synchronized void setLabelText(String labelText) {
        mTvLabel.setText(labelText);
    }

    public synchronized void setLowValueText(String lowValue) {
        mTvLow.setText(lowValue);
    }

    public synchronized void setHighValueText(String highValue) {
        mTvHigh.setText(highValue);
    }

    public synchronized void setValueText(String value) {
        mTvValue.setText(value);
    }

    /**
     * This callback and the three below are forwarded unchanged, with the same seek bar and
     * arguments, and only when an outer listener is set.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mOnSpinnSeekBarChangeListener != null) {
            mOnSpinnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mOnSpinnSeekBarChangeListener != null) {
            mOnSpinnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar, int currentStep) {
        if (mOnSpinnSeekBarChangeListener != null) {
            mOnSpinnSeekBarChangeListener.onStopTrackingTouch(seekBar, currentStep);
        }
    }

    @Override
    public void onStepChanged(double step) {
        if (mOnSpinnSeekBarChangeListener != null) {
            mOnSpinnSeekBarChangeListener.onStepChanged(step);
        }

    }

    public void clear() {
        if (mSpinnSeekBar != null) {
            mSpinnSeekBar.clear();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnSpinnSeekBarChangeListener(SpinnSeekBar.OnProgressChangedListener onSpinnSeekBarChangeListener) {
        this.mOnSpinnSeekBarChangeListener = onSpinnSeekBarChangeListener;
    }
}
