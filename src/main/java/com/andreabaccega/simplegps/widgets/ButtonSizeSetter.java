/*
 * Lets ButterKnife.apply give every button the same square size in pixels.
 */
package com.andreabaccega.simplegps.widgets;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Gives each button the same width and height, before SquareFrameLayout measures them.
 */
class ButtonSizeSetter implements ButterKnife.Setter<View, Integer> {
	ButtonSizeSetter(SquareFrameLayout layout) {
	}

	@Override public void set(View view, Integer size, int index) {
		// Edits the view's existing LayoutParams in place, so the view must already have them; the
		// new size applies at the next layout pass.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = size;
		params.height = size;
	}
}
