/*
 * Declares the view binding type for the forward-select screen; it has no fields or methods of its
 * own.
 */
package com.jalrerio.yuanho.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityForwardSelectBinding implements ViewBinding {
}
