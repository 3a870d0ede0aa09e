package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.adapter.DialogFrequencyAdapter;

class DialogUtils$7 implements DialogFrequencyAdapter.OnItemClickListener {
}
