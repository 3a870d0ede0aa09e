// Stand-in for org.byteam.superadapter.IViewBindData (SuperAdapter library, not served).
package org.byteam.superadapter;

/** The bind step a SuperAdapter subclass writes; generic in the holder so raw subclasses bind Objects. */
public interface IViewBindData<T, VH> {
    void onBind(VH holder, int viewType, int layoutPosition, T item);
}
