/*
 * An item click listener type for the music dialog's adapter, declaring no members.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.adapter.DialogMusicAdapter;

class MusicItemClickListener implements DialogMusicAdapter.OnItemClickListener {
}
