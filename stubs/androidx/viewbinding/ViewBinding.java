// Stand-in for androidx.viewbinding.ViewBinding (AGP viewbinding runtime, not served).
package androidx.viewbinding;

/** Marker type of the generated binding classes. */
public interface ViewBinding {
}
