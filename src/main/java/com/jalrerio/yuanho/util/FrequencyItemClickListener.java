/*
 * An item click listener for DialogFrequencyAdapter rows that declares no members of its own.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.adapter.DialogFrequencyAdapter;

class FrequencyItemClickListener implements DialogFrequencyAdapter.OnItemClickListener {
}
