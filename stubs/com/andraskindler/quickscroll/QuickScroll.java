// Stands in for QuickScroll's com.andraskindler.quickscroll.QuickScroll (the served 0.9.8 jar holds
// no classes).
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bar placed beside a list: touching or dragging along it scrolls the list to the position the
 * adapter gives for that height and shows the position's indicator text in a box over the list.
 * The type and style given to init are accepted but this stand-in has a single look.
 */
public class QuickScroll extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView mIndicator;
    private final PopupWindow mPopup;

    private ListView mList;
    private Scrollable mAdapter;
    private float mTouchY = -1;

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setPadding(padding, padding, padding, padding);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(0xaa000000);
        mPopup = new PopupWindow(mIndicator, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPaint.setColor(0x66888888);
    }

    /**
     * Binds the bar to the list and to its adapter, which gives the scroll positions and indicators.
     */
    public void init(int type, ListView list, Scrollable adapter, int style) {
        mList = list;
        mAdapter = adapter;
    }

    /**
     * Sizes the indicator box to hold that many characters.
     */
    public void setFixedSize(int size) {
        mIndicator.setEms(size);
    }

    /**
     * Text size of the indicator, as in TextView.setTextSize(int, float).
     */
    public void setTextSize(int unit, float size) {
        mIndicator.setTextSize(unit, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mList == null || mList.getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouchY = Math.max(0, Math.min(event.getY(), getHeight()));
                final int count = mList.getCount();
                final int position = Math.min((int) (mTouchY / getHeight() * count), count - 1);
                mList.setSelection(mAdapter.getScrollPosition(position, 0));
                mIndicator.setText(mAdapter.getIndicatorForPosition(position, 0));
                if (!mPopup.isShowing()) {
                    mPopup.showAtLocation(mList, Gravity.CENTER, 0, 0);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchY = -1;
                mPopup.dismiss();
                invalidate();
                return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        mPopup.dismiss();
        super.onDetachedFromWindow();
    }

    /**
     * Draws the track along the middle and, while touched, a handle at the touch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final float center = getWidth() / 2f;
        final float half = getWidth() / 8f;
        canvas.drawRect(center - half / 2, 0, center + half / 2, getHeight(), mPaint);
        if (mTouchY >= 0) {
            canvas.drawRect(center - half * 2, mTouchY - half * 2, center + half * 2, mTouchY + half * 2, mPaint);
        }
    }
}
