/*
 * Draws one dot per pager page. setViewPager reads the page count and the current page once, then
 * a page-change callback updates the current index and redraws. onMeasure sizes the row from the
 * count, and onDraw centres it.
 */
package com.prilavex.swissclock.dotindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavex.swissclock.R;

/**
 * A row of dots, one per page of a ViewPager2, the current page's dot drawn in the selected
 * colour; it follows the pager once setViewPager is called.
 */
public final class DotIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private int count;
    private int current;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        // Each dot sits in a 16dp cell with a 4dp radius, leaving 8dp between neighbouring dots.
        dotSpacing = 16 * density;
    }

    public final void setViewPager(ViewPager2 viewPager) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        // The count is only set here, so pages added to the adapter later show no dot until
        // setViewPager runs again.
        count = adapter != null ? adapter.getItemCount() : 0;
        current = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // Width depends on count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (dotSpacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row: for a 200px width, 3 dots and 16px spacing, startX = (200 - 48) / 2 + 8
        // = 84, so the dots are at 84, 100 and 116.
        float startX = (getWidth() - count * dotSpacing) / 2 + dotSpacing / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.dot_selected : R.color.dot_unselected));
            canvas.drawCircle(startX + i * dotSpacing, centerY, dotRadius, paint);
        }
    }
}
