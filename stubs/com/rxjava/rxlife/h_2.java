// Stand-in for the unserved rxlife library: binds a request to a LifecycleOwner so answers after its destruction are dropped.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public class h_2 {
    final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) { this.owner = owner; }

    public static h_2 c(LifecycleOwner owner) { return new h_2(owner); }
}
