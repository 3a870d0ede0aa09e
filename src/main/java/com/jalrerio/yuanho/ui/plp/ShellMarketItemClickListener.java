/*
 * Holds a ShellMarketActivity as the item-click listener for both PhoneHfAdapter and
 * ShellMarketAdapter. Being a concrete class that declares no methods, it compiles only because
 * neither interface leaves an abstract method to implement.
 */
package com.jalrerio.yuanho.ui.plp;

import com.jalrerio.yuanho.ui.adapter.PhoneHfAdapter;
import com.jalrerio.yuanho.ui.adapter.ShellMarketAdapter;

public final class ShellMarketItemClickListener
        implements PhoneHfAdapter.OnItemClickListener, ShellMarketAdapter.OnItemClickListener {
    public final ShellMarketActivity activity;

    public ShellMarketItemClickListener(ShellMarketActivity activity) {
        this.activity = activity;
    }
}
