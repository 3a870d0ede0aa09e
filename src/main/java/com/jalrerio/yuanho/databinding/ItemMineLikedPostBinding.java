/*
 * Declares a ViewBinding class that holds no views and defines no methods.
 */
package com.jalrerio.yuanho.databinding;

import androidx.viewbinding.ViewBinding;

public final class ItemMineLikedPostBinding implements ViewBinding {

}
