/*
 * Lets ButterKnife.apply set one color int on a whole list of text views; the index is ignored.
 */
package com.andreabaccega.simplegps.activities;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Sets the text color of each view it is applied to.
 */
class ColorSetter implements ButterKnife.Setter<TextView, Integer> {
	@Override public void set(TextView view, Integer value, int index) {
		view.setTextColor(value);
	}
}
