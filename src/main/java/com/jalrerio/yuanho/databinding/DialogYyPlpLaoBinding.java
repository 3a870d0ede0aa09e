/*
 * Implements ViewBinding yet declares no views, constructor or methods of its own.
 */
package com.jalrerio.yuanho.databinding;

import androidx.viewbinding.ViewBinding;

public final class DialogYyPlpLaoBinding implements ViewBinding {}
