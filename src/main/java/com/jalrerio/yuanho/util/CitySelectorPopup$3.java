/*
 * Item-selection listener for an AdapterView; the nothing-selected callback has an empty body, so
 * losing the selection does nothing.
 */
package com.jalrerio.yuanho.util;

import android.view.View;
import android.widget.AdapterView;

class CitySelectorPopup$3 implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            throw null;
        }
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {}
    }
