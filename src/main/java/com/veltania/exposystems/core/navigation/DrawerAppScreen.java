package com.veltania.exposystems.core.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import javax.annotation.Nonnull;

/**
 * Basic implementation of {@link com.veltania.exposystems.core.navigation.AppScreen}, which have
 * icon in Drawer menu
 */
public abstract class DrawerAppScreen extends AppScreen {
    /**
     * Must be a drawable resource id. Unlike the title, the icon is loaded from resources again on
     * every getIcon call.
     */
    protected abstract int getIconResId();

    /**
     * Loads the icon drawable of this screen from resources.
     * @param context context to call getResources() from
     * @return drawable, associated with this drawer screen
     */
    @Nonnull
    public Drawable getIcon(@Nonnull Context context) {
        return context.getResources().getDrawable(getIconResId());
    }
}
