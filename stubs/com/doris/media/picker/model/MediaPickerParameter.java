// Stand-in for the unserved doris media-picker library: picker options (kind, count limit and page colours).
package com.doris.media.picker.model;

import java.io.Serializable;

public class MediaPickerParameter implements Serializable {
    public boolean video;
    public int max = 1;
    public boolean darkStatusBar;
    public int pageColor;
    public int permissionBtnColorRes;
    public int permissionBtnBorderColorRes;

    public MediaPickerParameter statusThemeDark() {
        darkStatusBar = true;
        return this;
    }

    public MediaPickerParameter pageColor(int color) {
        pageColor = color;
        return this;
    }

    public MediaPickerParameter permissionBtnColorRes(int colorRes) {
        permissionBtnColorRes = colorRes;
        return this;
    }

    public MediaPickerParameter permissionBtnBorderColorRes(int colorRes) {
        permissionBtnBorderColorRes = colorRes;
        return this;
    }

    /** Most items kept from one pick. */
    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    /** Pick videos instead of images. */
    public MediaPickerParameter video() {
        video = true;
        return this;
    }
}
