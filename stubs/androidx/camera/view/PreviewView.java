// Stand-in for androidx.camera.view.PreviewView (CameraX, not served): shows the stand-in camera's
// picture, scaled to fill the view.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView picture;
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onPreviewFrame(android.graphics.Bitmap frame) {
            picture.setImageBitmap(frame);
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** What the preview shows now, at the view's size; null while no frame has arrived or the view has no size. */
    public android.graphics.Bitmap getBitmap() {
        if (picture.getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(getWidth(), getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
