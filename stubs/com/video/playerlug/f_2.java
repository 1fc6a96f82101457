// Stand-in for the unserved NiceVideoPlayer library (shrunken f_2, the player manager): keeps the one player that plays.
package com.video.playerlug;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    private f_2() { }

    public static f_2 a() { return INSTANCE; }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    /** Releases the current player. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
