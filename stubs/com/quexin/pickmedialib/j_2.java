// Stand-in for the unserved pickmedialib library: one picked media item.
package com.quexin.pickmedialib;

public class j_2 {
    private final String path;

    public j_2(String path) { this.path = path; }

    /** File path of the item. */
    public String f() { return path; }
}
