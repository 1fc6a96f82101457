// Stand-in for the unserved ImagePreview library (shrunken cc.shinichi.library.a): the same preview under its shrunken names.
package cc.shinichi.library;

import android.content.Context;

public class a extends ImagePreview {
    public static a m() { return (a) getInstance(); }

    public a K(Context context) {
        setContext(context);
        return this;
    }

    public a L(String image) {
        setImage(image);
        return this;
    }

    public void O() { start(); }
}
