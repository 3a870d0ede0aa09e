/*
 * Declares DialogPlpSxBinding as a ViewBinding type with no members of its own.
 */
package com.jalrerio.yuanho.databinding;

import androidx.viewbinding.ViewBinding;

public final class DialogPlpSxBinding implements ViewBinding {
}
