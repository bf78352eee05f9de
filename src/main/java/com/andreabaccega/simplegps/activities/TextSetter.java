/*
 * Lets ButterKnife.apply put one string on every text view in a list; the index is ignored.
 */
package com.andreabaccega.simplegps.activities;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Sets the text of each view it is applied to.
 */
class TextSetter implements ButterKnife.Setter<TextView, String> {
	@Override public void set(TextView view, String value, int index) {
		view.setText(value);
	}
}
