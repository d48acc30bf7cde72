/*
 * Plain FrameLayout with no added behaviour, exposing only the constructor that layout inflation
 * calls.
 */
package com.veltania.exposystems.views.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FavoritesCrossingView extends FrameLayout {

    public FavoritesCrossingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
