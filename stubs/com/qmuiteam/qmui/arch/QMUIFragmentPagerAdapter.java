// Stand-in for the unserved QMUI arch library: pager adapter whose pages are created by d(position).
package com.qmuiteam.qmui.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class QMUIFragmentPagerAdapter extends FragmentPagerAdapter {
    public QMUIFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Creates the page at position. */
    public abstract QMUIFragment d(int position);

    @NonNull
    @Override
    public final Fragment getItem(int position) { return d(position); }
}
