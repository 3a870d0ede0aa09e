/*
 * An empty subclass of BaseFragment that adds no members of its own.
 */
package com.jalrerio.yuanho.tx.chat.base;

import com.jalrerio.yuanho.tx.BaseFragment;

public class BaseInputFragment extends BaseFragment {



}
