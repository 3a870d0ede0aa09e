/*
 * Comparators chosen by kind. Kind 0 orders CameraX session output configs by the class that owns
 * each surface, with preview outputs first and video encoder outputs last. Any other kind orders
 * the buttons of a MaterialButtonGroup. The target is the SurfaceSorter or the group, and it is
 * cast on each compare.
 */
package androidx.camera.core.internal.compat.workaround;

import android.media.MediaCodec;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.SessionConfig;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class OutputConfigComparator implements Comparator {
    public final int kind;
    public final Object target;

    public OutputConfigComparator(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SurfaceSorter surfaceSorter = (SurfaceSorter) this.target;
                SessionConfig.OutputConfig outputConfig = (SessionConfig.OutputConfig) obj;
                SessionConfig.OutputConfig outputConfig2 = (SessionConfig.OutputConfig) obj2;
                // Only a null sorter matters here, causing a NullPointerException; no field of the
                // sorter is read.
                surfaceSorter.getClass();
                Class cls = outputConfig.getSurface().getContainerClass();
                int i = 1;
                // Ranks are Preview 0, MediaCodec 2 and any other class 1, so the result stays
                // within -2..2 and cannot overflow. For example, a Preview output against a
                // MediaCodec one gives 0 - 2 = -2, which sorts the preview first.
                int i2 = cls == MediaCodec.class ? 2 : cls == Preview.class ? 0 : 1;
                Class cls2 = outputConfig2.getSurface().getContainerClass();
                if (cls2 == MediaCodec.class) {
                    i = 2;
                } else if (cls2 == Preview.class) {
                    i = 0;
                }
                return i2 - i;
            default:
                // MaterialButtonGroup's child order, which the group keeps private: checked buttons
                // after unchecked ones, then pressed after unpressed, then by position in the group.
                MaterialButtonGroup group = (MaterialButtonGroup) this.target;
                MaterialButton button = (MaterialButton) obj;
                MaterialButton button2 = (MaterialButton) obj2;
                int checkedOrder = Boolean.compare(button.isChecked(), button2.isChecked());
                if (checkedOrder != 0) {
                    return checkedOrder;
                }
                int pressedOrder = Boolean.compare(button.isPressed(), button2.isPressed());
                if (pressedOrder != 0) {
                    return pressedOrder;
                }
                // indexOfChild returns -1 for a view that is not in the group, so such a button
                // sorts before every child in this last step.
                return Integer.compare(group.indexOfChild(button), group.indexOfChild(button2));
        }
    }
}
