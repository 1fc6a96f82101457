// Callbacks from AlbumAdapter to the private-album pages (PicFragment uses the preview/selection names, VedioFragment the click/count names).
package com.torteren.replacement.assistant.adapter;

public interface AlbumListener {

    /** Called by AlbumAdapter for position 0 (the add cell) and for any tap outside selection mode. */
    default void onItemClicked(int position) {
        onItemClick(position);
    }

    default void onItemClick(int position) {
        onPreviewRequested(position);
    }

    default void onPreviewRequested(int position) {
    }

    /** Called by AlbumAdapter whenever the number of selected items may have changed. */
    default void onSelectedCountChanged(int count) {
        onSelectionChanged(count);
    }

    default void onSelectionChanged(int count) {
    }
}
