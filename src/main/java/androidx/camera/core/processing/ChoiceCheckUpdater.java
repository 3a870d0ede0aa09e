package androidx.camera.core.processing;

import android.view.View;
import android.widget.ImageView;

/**
 * The app's outlined refresh of a three-way choice, left in this package by the shrinker (CameraX
 * holds no such class). Kind 5 shows the check mark of the row that selected[0] names (0, 1 or 2)
 * and hides the other two.
 */
public final class ChoiceCheckUpdater implements Runnable {
    public final ImageView first;
    public final int[] selected;
    public final ImageView second;
    public final ImageView third;
    public final int kind;

    public ChoiceCheckUpdater(ImageView first, int[] selected, ImageView second, ImageView third, int kind) {
        this.first = first;
        this.selected = selected;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int choice = selected[0];
        first.setVisibility(choice == 0 ? View.VISIBLE : View.GONE);
        second.setVisibility(choice == 1 ? View.VISIBLE : View.GONE);
        third.setVisibility(choice == 2 ? View.VISIBLE : View.GONE);
    }
}
