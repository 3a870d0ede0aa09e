package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.adapter.DialogMusicAdapter;

class DialogUtils$8 implements DialogMusicAdapter.OnItemClickListener {
}
