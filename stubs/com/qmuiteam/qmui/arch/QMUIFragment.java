// Stand-in for the unserved QMUI arch library: base fragment of the app's pages.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;

public class QMUIFragment extends Fragment {
}
