/*
 * Holds the two lists built for the favourites screen, the merged display list and the plain
 * edit-mode list; isEmpty is true only when both are empty.
 */
package com.veltania.exposystems.data.view;

import java.util.List;

public class FavoritesCompoundData {

    public final List<FavoritesData> favoritesData;
    public final List<FavoritesData> editModeData;

    public FavoritesCompoundData(
        List<FavoritesData> favoritesData,
        List<FavoritesData> editModeData)
    {
        this.favoritesData = favoritesData;
        this.editModeData = editModeData;
    }

    public boolean isEmpty() {
        return favoritesData.isEmpty()
                && editModeData.isEmpty();
    }

}
