// Stand-in for org.byteam.superadapter.OnItemClickListener (SuperAdapter library, not served).
package org.byteam.superadapter;

import android.view.View;

/** Row tap of a SuperAdapter list: the row view, its view type and its adapter position. */
public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
