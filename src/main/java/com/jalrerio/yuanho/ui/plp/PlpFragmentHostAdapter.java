/*
 * Wraps a PlpFragment so it can be passed wherever a PlpThrowDialog.Host is expected.
 */
package com.jalrerio.yuanho.ui.plp;

class PlpFragmentHostAdapter implements PlpThrowDialog.Host {

    public final PlpFragment fragment;

    public PlpFragmentHostAdapter(PlpFragment fragment) {
        this.fragment = fragment;
    }
}
