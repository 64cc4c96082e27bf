/*
 * Approximates a curve from evenly spaced samples by linear interpolation and clamps inputs
 * outside the range 0 to 1.
 */
package com.bravitra.spinncoffee.ui.widget.util;

import android.view.animation.Interpolator;

/**
 * A simple interpolator which samples another interpolator so its curve may be followed.
 */
abstract class LookupTableInterpolator implements Interpolator {
	private final float[] mValues;
	private final float mStepSize;

	LookupTableInterpolator(float[] pValues) {
		mValues = pValues;
		mStepSize = 1f / (pValues.length - 1);
	}

	@Override
	public float getInterpolation(float pInput) {
		if (pInput >= 1f) {
			return 1f;
		}
		if (pInput <= 0f) {
			return 0f;
		}
		// Clamping to length minus 2 keeps position plus 1 in range; with five values (step 0.25),
		// input 0.6 gives position 2 and diff 0.1, so the result is v2 + 0.4 times (v3 - v2).
		final int position = Math.min((int) (pInput * (mValues.length - 1)), mValues.length - 2);
		final float quantizedValue = position * mStepSize;
		final float diff = pInput - quantizedValue;
		return mValues[position] + diff / mStepSize * (mValues[position + 1] - mValues[position]);
	}
}
