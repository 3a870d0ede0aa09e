/*
 * Declares a Fragment subclass that adds no fields or methods.
 */
package com.jalrerio.yuanho.tx;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
