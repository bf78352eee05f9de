/*
 * Collects four buttons of a SquareFrameLayout into its buttons list, in the order bookmark,
 * gotobookmark, settings, share; each lookup raises an error if its id is missing. unbind clears
 * the list.
 */
package com.andreabaccega.simplegps.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.andreabaccega.simplegps.R;

public class SquareFrameLayout$$ViewBinder<T extends SquareFrameLayout> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.buttons = ButterKnife.Finder.listOf(
            (View) finder.findRequiredView(source, R.id.bookmark, "field 'buttons'"),
            (View) finder.findRequiredView(source, R.id.gotobookmark, "field 'buttons'"),
            (View) finder.findRequiredView(source, R.id.settings, "field 'buttons'"),
            (View) finder.findRequiredView(source, R.id.share, "field 'buttons'"));
    }

    @Override public void unbind(T target) {
        // A null list makes SquareFrameLayout.onMeasure bind again on its next pass.
        target.buttons = null;
    }
}
