/*
 * FrameLayout that measures itself as a square of the smaller available dimension and sizes its
 * four buttons from that side. Buttons are bound lazily on the first measure pass, once the
 * children exist.
 */
package com.andreabaccega.simplegps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andreabaccega.simplegps.R;

import java.util.List;

public class SquareFrameLayout extends FrameLayout {
    @Bind ({ R.id.bookmark, R.id.gotobookmark, R.id.settings, R.id.share }) List<View> buttons;
    ButterKnife.Setter<View, Integer> sizeSetter = new ButtonSizeSetter(this);

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With 720x1280 available, minSize is 720, each button receives (int)(720*0.074349442) = 53,
     * and the layout is measured as exactly 720x720.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minSize = Math.min(MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec));
        // buttons is null before the first bind and again after unbind, so binding happens here
        // when needed.
        if (buttons == null) {
            ButterKnife.bind(this);
        }
        ButterKnife.apply(buttons, sizeSetter, (int) (minSize * 0.074349442));

        super.onMeasure(MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY));
    }
}
