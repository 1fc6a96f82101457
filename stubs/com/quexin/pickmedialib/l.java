// Stand-in for the unserved pickmedialib library: pick request (media kind and request code) that also carries the picked items back.
package com.quexin.pickmedialib;

import java.util.ArrayList;
import java.util.List;

public class l {
    boolean video;
    int code;
    final List<j_2> picked = new ArrayList<>();

    /** Pick images. */
    public l h() {
        video = false;
        return this;
    }

    /** Pick videos. */
    public l j() {
        video = true;
        return this;
    }

    /** Request code handed back with the result. */
    public l i(int code) {
        this.code = code;
        return this;
    }

    public int b() { return code; }

    public List<j_2> c() { return picked; }

    /** True when something was picked. */
    public boolean d() { return !picked.isEmpty(); }
}
