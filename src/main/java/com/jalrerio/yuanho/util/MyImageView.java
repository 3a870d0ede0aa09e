/*
 * Draws an image shaped as a circle, an oval or a rectangle with chosen rounded corners, with an
 * optional stroke border and a separate border and color filter used while selected. Setting an
 * image runs updateShader, which turns the drawable into a bitmap and wraps it in a clamped
 * BitmapShader. onDraw then builds a matrix for the scale type, fills the shape with that shader
 * and strokes the border last. The matrix is rebuilt only when the view size, the scale type or
 * the shaderDirty flag changes. While no bitmap exists, onDraw instead clips and draws the
 * placeholder or the current drawable, and touch down and up toggle the selected state.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalrerio.yuanho.R;

/**
 * 支持圆形、椭圆、圆角、描边及选中状态显示的ImageView。
 */
public class MyImageView extends AppCompatImageView {

    /**
     * Format for bitmaps rendered from non-bitmap drawables; it has an alpha channel, so
     * transparency in the drawable survives rendering.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Drawable last turned into a shader; updateShader compares the current drawable to it by
     * identity to decide whether to rebuild.
     */
    public Drawable drawable;
    /**
     * Bitmap behind bitmapShader; onDraw treats null or recycled as having no image and takes the
     * placeholder path.
     */
    public Bitmap bitmap;
    public BitmapShader bitmapShader;
    public Paint bitmapPaint;

    /**
     * Together with viewWidth and viewHeight, these are the inputs of the last matrix computation;
     * any mismatch in onDraw triggers a recomputation.
     */
    public ScaleType lastScaleType;
    public final Matrix imageMatrix;//用于计算和转换Drawable变换位置和大小的内部对象
    public final RectF imageBounds;//用于计算和转换Drawable和BorderBounds位置和大小的内部对象
    public final RectF borderBounds;//用于内缩计算边框绘制位置和大小的内部对象

    public int viewWidth, viewHeight;
    /**
     * clipPath is reused both as the placeholder clip and as the filled rounded-rectangle shape,
     * while borderPath serves only the stroke.
     */
    public Path clipPath, borderPath;
    public final Paint borderPaint;
    public int borderColor;
    public int borderWidth;
    public int selectedBorderColor;
    public int selectedBorderWidth;
    public ColorFilter colorFilter;
    public int selectedMaskColor;
    public ColorFilter selectedColorFilter;
    public boolean selected = false;
    public boolean oval = false;
    public boolean circle = false;
    public boolean touchSelectModeEnabled = true;
    public boolean roundTopLeft = true, roundTopRight = true, roundBottomRight = true, roundBottomLeft = true;
    public int cornerRadius;
    /**
     * Set by updateShader when a new shader is made, so the next onDraw recomputes the matrix even
     * if size and scale type are unchanged; onDraw clears it.
     */
    public boolean shaderDirty = false;
    /**
     * Resource id from the placeholderImage attribute; 0 means none, and onDraw then falls back to
     * getDrawable.
     */
    public final int placeholderImageId;

    {
        // The stroke style centers the line on the outline, which is why borders are drawn on
        // bounds inset by half the stroke width.
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        imageMatrix = new Matrix();
        imageBounds = new RectF();
        borderBounds = new RectF();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.MyImageViewStyle);
        // CENTER_CROP is set after super has processed the attributes, so it is the scale type the
        // view starts with.
        setScaleType(ScaleType.CENTER_CROP);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageView, R.attr.MyImageViewStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.MyImageView_borderWidth, 0);
        borderColor = a.getColor(R.styleable.MyImageView_borderColor, Color.GRAY);
        // The selected border width and color default to the normal ones, so without these
        // attributes selection leaves the border unchanged.
        selectedBorderWidth = a.getDimensionPixelSize(R.styleable.MyImageView_selectedBorderWidth, borderWidth);
        selectedBorderColor = a.getColor(R.styleable.MyImageView_selectedBorderColor, borderColor);
        // A mask color of 0 leaves selectedColorFilter null, so selection applies no filter; any
        // other color becomes a DARKEN filter that darkens the image toward the mask.
        selectedMaskColor = a.getColor(R.styleable.MyImageView_selectedMaskColor, 0);
        if (selectedMaskColor != 0) {
            this.selectedColorFilter = new PorterDuffColorFilter(selectedMaskColor, PorterDuff.Mode.DARKEN);
        }
        touchSelectModeEnabled = a.getBoolean(R.styleable.MyImageView_isTouchSelectModeEnabled, true);
        // Circle takes precedence: when set, isOval is not read and oval stays false. When oval is
        // set, the corner attributes are not read, so cornerRadius stays 0 and all four round
        // flags stay true.
        circle = a.getBoolean(R.styleable.MyImageView_isCircle, false);
        if (!circle) {
            oval = a.getBoolean(R.styleable.MyImageView_isOval, false);
        }
        if (!oval) {
            cornerRadius = a.getDimensionPixelSize(R.styleable.MyImageView_cornerRadius, 0);
            roundTopLeft = a.getBoolean(R.styleable.MyImageView_roundTopLeft, true);
            roundTopRight = a.getBoolean(R.styleable.MyImageView_roundTopRight, true);
            roundBottomRight = a.getBoolean(R.styleable.MyImageView_roundBottomRight, true);
            roundBottomLeft = a.getBoolean(R.styleable.MyImageView_roundBottomLeft, true);
        }
        placeholderImageId = a.getResourceId(R.styleable.MyImageView_placeholderImage, 0);
        // Returns the TypedArray to the system for reuse, so no attribute may be read from it
        // after this.
        a.recycle();
    }

    /**
     * Produces the bitmap the shader samples, or null when there is no drawable, the
     * BitmapDrawable has no bitmap or a zero side, or rendering fails. A BitmapDrawable's own
     * bitmap is used directly; every other drawable is rendered into a new bitmap.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                return null;
            }
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (w == 0 || h == 0) {
                return null;
            }
            // Example: a 50x100 bitmap with minimum size 100x0 gives sx 2 and sy 0, so it is
            // scaled by 2 to 100x200; taking the larger factor makes both minimums hold. A bitmap
            // already at least the minimum size is returned as is.
            float sx = getMinimumWidth() / w;
            float sy = getMinimumHeight() / h;
            if (sx > 1.0F || sy > 1.0F) {
                float sv = Math.max(sx, sy);
                Matrix matrix = new Matrix();
                matrix.postScale(sv, sv);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, false);
            }
            return bitmap;
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2x2 bitmap of its color is enough;
                // the clamped shader extends that color over the whole shape.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // A drawable whose intrinsic width or height is -1 or 0 makes createBitmap throw;
                // the catch below turns that into null and so into the placeholder path.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the canvas so the drawable fills the whole bitmap instead of
            // drawing at its previous bounds.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns eight radii as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, the layout Path.addRoundRect expects; a corner whose flag is false gets 0 and
     * stays square. Example: cornerRadius 12 with only the top flags set gives
     * {12,12,12,12,0,0,0,0}.
     */
    private float[] getCornerRadii() {
        float tlx = roundTopLeft ? cornerRadius : 0;
        float tly = roundTopLeft ? cornerRadius : 0;

        float trx = roundTopRight ? cornerRadius : 0;
        float trY = roundTopRight ? cornerRadius : 0;

        float brx = roundBottomRight ? cornerRadius : 0;
        float bry = roundBottomRight ? cornerRadius : 0;

        float blx = roundBottomLeft ? cornerRadius : 0;
        float bly = roundBottomLeft ? cornerRadius : 0;

        return new float[]{tlx, tly, trx, trY, brx, bry, blx, bly};
    }

    /**
     * Strokes the border in the current shape. The width comes from the caller, so onDraw can pick
     * the selected or normal width, while the color is picked here from selected. Nothing is drawn
     * for a width of 0 or less, and imageBounds must already be set by onDraw.
     */
    public final void drawBorder(Canvas canvas, int borderWidth) {
        if (borderWidth <= 0) {
            return;
        }
        float w = borderWidth * 1.0F;
        float hw = w / 2.0F;
        int borderColor = selected ? selectedBorderColor : this.borderColor;
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(w);
        if (this.circle) {
            // The radius is half the shorter side minus half the stroke, so the stroke's outer
            // edge meets the bounds; 100x80 bounds with width 4 give radius 38, a stroke from 36
            // to 40.
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), Math.min(imageBounds.width(), imageBounds.height()) / 2.0F - hw, borderPaint);
        } else {
            // With width 4, bounds 0..100 become 2..98, so the centered stroke spans 0..4 and
            // stays inside imageBounds.
            insetBorderBounds(hw);
            if (this.oval) {
                canvas.drawOval(borderBounds, borderPaint);
            } else {
                if (borderPath == null) {
                    borderPath = new Path();
                }
                borderPath.reset();
                borderPath.addRoundRect(borderBounds, getCornerRadii(), Path.Direction.CW);
                canvas.drawPath(borderPath, borderPaint);
            }
        }
    }

    /**
     * Rebuilds only when the drawable instance changed, its bitmap differs from the cached one, or
     * the cached bitmap is missing or recycled. If no bitmap can be made, the shader is cleared so
     * onDraw falls back to the placeholder path.
     */
    public final void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == this.drawable && bitmap != null && !bitmap.isRecycled()
                && !(drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != bitmap)) {
            return;
        }
        this.drawable = drawable;
        bitmap = getBitmap();

        if (bitmap == null || bitmap.isRecycled()) {
            bitmapShader = null;
            invalidate();
            return;
        }

        // A new shader forces onDraw to recompute the local matrix for the new bitmap size even
        // when view size and scale type are unchanged.
        shaderDirty = true;
        bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // The paint is created once and reused; only its shader is replaced.
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
        }
        bitmapPaint.setShader(bitmapShader);

        // requestLayout lets measurement account for the new image, and invalidate schedules the
        // redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Sets borderBounds to imageBounds shrunk by the given amount on every side; the image shape
     * and the border stroke both use it, which keeps them aligned.
     */
    public final void insetBorderBounds(float left) {
        borderBounds.left = imageBounds.left + left;
        borderBounds.top = imageBounds.top + left;
        borderBounds.right = imageBounds.right - left;
        borderBounds.bottom = imageBounds.bottom - left;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getSelectedBorderColor() {
        return selectedBorderColor;
    }

    public int getSelectedBorderWidth() {
        return selectedBorderWidth;
    }

    public int getSelectedMaskColor() {
        return selectedMaskColor;
    }

    @Override
    public final boolean isSelected() {
        // Reports this class's own field; setSelected does not call super, so View's built-in
        // selected state is not changed through it.
        return selected;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until layout gives the view a positive size.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Chosen once so the image shape and the border drawn after it use the same inset.
        int borderWidth = this.selected ? this.selectedBorderWidth : this.borderWidth;

        Bitmap bitmap = this.bitmap;
        if (bitmap == null || bitmap.isRecycled() || bitmapShader == null) {
            // A placeholder drawable is loaded from resources on each draw in this path; without
            // one, the current drawable, which could not become a bitmap, is drawn directly
            // instead.
            Drawable drawable = placeholderImageId != 0 ? AppCompatResources.getDrawable(getContext(), placeholderImageId) : null;
            if (drawable == null) {
                drawable = getDrawable();
            }
            if (drawable == null) {
                drawBorder(canvas, borderWidth);
                return;
            }
            float w = borderWidth * 1.0F;
            float hw = w / 2.0F;
            // Here the drawable fills the whole view inset by half the border width, whatever the
            // scale type. The clip gives it the shape, and save/restore keeps that clip from
            // cutting the border drawn afterwards.
            imageBounds.set(0.0F, 0.0F, getWidth(), getHeight());
            insetBorderBounds(hw);
            canvas.save();
            if (this.circle) {
                if (clipPath == null) {
                    clipPath = new Path();
                }
                clipPath.reset();
                clipPath.addCircle(imageBounds.centerX(), imageBounds.centerY(), Math.min(imageBounds.width() / 2.0F, imageBounds.height() / 2.0F) - hw, Path.Direction.CW);
                canvas.clipPath(clipPath);
            } else if (this.oval) {
                if (clipPath == null) {
                    clipPath = new Path();
                }
                clipPath.reset();
                clipPath.addOval(borderBounds, Path.Direction.CW);
                canvas.clipPath(clipPath);
            } else {
                // With cornerRadius 0 no clip is set and the drawable is drawn as a plain
                // rectangle.
                if (cornerRadius > 0) {
                    if (clipPath == null) {
                        clipPath = new Path();
                    }
                    clipPath.reset();
                    clipPath.addRoundRect(borderBounds, getCornerRadii(), Path.Direction.CW);
                    canvas.clipPath(clipPath);
                }
            }
            drawable.setBounds((int) borderBounds.left, (int) borderBounds.top, (int) borderBounds.right, (int) borderBounds.bottom);
            drawable.draw(canvas);
            canvas.restore();
            drawBorder(canvas, borderWidth);
            return;
        }

        if (viewWidth != width || viewHeight != height || lastScaleType != getScaleType() || shaderDirty) {
            viewWidth = width;
            viewHeight = height;
            lastScaleType = getScaleType();

            imageMatrix.reset();
            shaderDirty = false;

            if (this.bitmapShader != null && this.bitmap != null) {
                float w = this.bitmap.getWidth();
                float h = this.bitmap.getHeight();

                ScaleType scaleType = getScaleType();
                if (scaleType == ScaleType.MATRIX) {
                    // MATRIX uses the ImageView's own image matrix unchanged and lets the shape
                    // cover the whole view.
                    imageMatrix.set(getImageMatrix());
                    imageBounds.set(0, 0, viewWidth, viewHeight);
                } else if (scaleType == ScaleType.CENTER) {
                    // Example: a 60x40 bitmap in a 100x100 view gives dx 20 and dy 30, so the
                    // shape covers 20,30 to 80,70; a bitmap larger than the view is cut to the
                    // view's edges.
                    float dx = (this.viewWidth - w) / 2.0F;
                    float dy = (this.viewHeight - h) / 2.0F;
                    imageMatrix.postTranslate(dx, dy);
                    imageBounds.set(Math.max(0.0F, dx), Math.max(0.0F, dy), Math.min(dx + w, this.viewWidth), Math.min(dy + h, this.viewHeight));
                } else if (scaleType == ScaleType.CENTER_CROP) {
                    // Example: a 200x100 bitmap in a 100x100 view gives scale max(0.5, 1) = 1 and
                    // dx -50, cutting 50 pixels from each side; the shape covers the whole view.
                    float scale = Math.max(this.viewWidth / w, this.viewHeight / h);
                    imageMatrix.setScale(scale, scale);
                    float dx = (w * scale - this.viewWidth) / -2.0F;
                    float dy = (h * scale - this.viewHeight) / -2.0F;
                    imageMatrix.postTranslate(dx, dy);
                    imageBounds.set(0, 0, viewWidth, viewHeight);
                } else if (scaleType == ScaleType.CENTER_INSIDE) {
                    // An image that fits on both axes is only centered, never enlarged.
                    float sx = this.viewWidth / w;
                    float sy = this.viewHeight / h;
                    //图片的宽高<=View的宽高
                    if (sx >= 1.0F && sy >= 1.0F) {
                        //居中
                        float dx = (this.viewWidth - w) / 2.0F;
                        float dy = (this.viewHeight - h) / 2.0F;
                        imageMatrix.postTranslate(dx, dy);
                        imageBounds.set(dx, dy, dx + w, dy + h);
                    } else {
                        //图片的宽或高>View的宽或高
                        float scale = Math.min(sx, sy);
                        // Example: 400x200 in 100x100 gives scale 0.25, size 100x50, dx 0 and dy
                        // 25, so the shape covers only that 100x50 area.
                        imageMatrix.setScale(scale, scale);
                        w *= scale;
                        h *= scale;
                        float dx = (this.viewWidth - w) / 2.0F;
                        float dy = (this.viewHeight - h) / 2.0F;
                        imageMatrix.postTranslate(dx, dy);
                        imageBounds.set(dx, dy, dx + w, dy + h);
                    }
                } else if (scaleType == ScaleType.FIT_XY) {
                    // Each axis is scaled on its own, so the aspect ratio is not kept and the
                    // shape covers the whole view.
                    imageMatrix.setScale(this.viewWidth / w, this.viewHeight / h);
                    imageBounds.set(0, 0, viewWidth, viewHeight);
                } else {
                    // FIT_START, FIT_CENTER and the remaining FIT_END share this fit scale; they
                    // differ only in placing the scaled image and its bounds at the origin,
                    // centered, or against the right and bottom edges.
                    float sv = Math.min(this.viewWidth / w, this.viewHeight / h);
                    imageMatrix.setScale(sv, sv);
                    w *= sv;
                    h *= sv;
                    if (scaleType == ScaleType.FIT_START) {
                        imageBounds.set(0, 0, w, h);
                    } else if (scaleType == ScaleType.FIT_CENTER) {
                        float dx = (this.viewWidth - w) / 2.0F;
                        float dy = (this.viewHeight - h) / 2.0F;
                        imageMatrix.postTranslate(dx, dy);
                        imageBounds.set(dx, dy, dx + w, dy + h);
                    } else {
                        imageMatrix.postTranslate(this.viewWidth - w, this.viewHeight - h);
                        imageBounds.set(this.viewWidth - w, this.viewHeight - h, this.viewWidth, this.viewHeight);
                    }
                }

                // The local matrix maps bitmap pixels to view coordinates; the shape drawn below
                // only decides which of them appear.
                this.bitmapShader.setLocalMatrix(imageMatrix);
                bitmapPaint.setShader(bitmapShader);
            }
        }

        float w = borderWidth * 1.0F;
        float hw = w / 2.0F;

        Paint paint = this.bitmapPaint;
        // The filter is chosen on every draw, so toggling selection takes effect without
        // rebuilding the shader.
        paint.setColorFilter(selected ? selectedColorFilter : colorFilter);
        if (this.circle) {
            // The image circle has the same radius as the border circle, so the stroke's inner
            // half overlaps the image edge.
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), Math.min(imageBounds.width() / 2.0F, imageBounds.height() / 2.0F) - hw, paint);
        } else {
            insetBorderBounds(hw);
            if (this.oval) {
                canvas.drawOval(borderBounds, paint);
            } else {
                if (clipPath == null) {
                    clipPath = new Path();
                }
                clipPath.reset();
                // A rounded rectangle is drawn even when all radii are 0, which gives a plain
                // rectangle filled with the image.
                clipPath.addRoundRect(borderBounds, getCornerRadii(), Path.Direction.CW);
                canvas.drawPath(clipPath, paint);
            }
        }
        drawBorder(canvas, borderWidth);
    }


    /**
     * Exact width and height are used as given. A circle is kept square: one exact side sets both,
     * and with neither exact the size is the larger suggested minimum, or 48 dp when that is 0,
     * for example 96 px at density 2. Other shapes use the ImageView measurement.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //固定宽高
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        //自适应
        if (this.circle) {
            //固定宽、自适应高
            if (widthMode == MeasureSpec.EXACTLY) {
                setMeasuredDimension(widthSize, widthSize);
                return;
            }

            //固定高、自适应宽
            if (heightMode == MeasureSpec.EXACTLY) {
                setMeasuredDimension(heightSize, heightSize);
            } else {
                int defaultSize = Math.max(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
                if (defaultSize <= 0) {
                    defaultSize = (int) (48.0F * getResources().getDisplayMetrics().density);
                }
                setMeasuredDimension(defaultSize, defaultSize);
            }
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A view that is not clickable never shows selection, so any touch clears it.
        if (!isClickable()) {
            setSelected(false);
            return super.onTouchEvent(event);
        }
        if (!touchSelectModeEnabled) {
            return super.onTouchEvent(event);
        }
        // Down selects and up, cancel, outside or scroll deselect; the event always reaches super
        // afterwards, so click handling still runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setSelected(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_SCROLL:
                setSelected(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Passing false is ignored; true goes to the exception helper with the unsupported
        // message, and super never receives either value.
        if (!adjustViewBounds) {
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwIllegalArgument("不支持adjustViewBounds");
    }

    public void setBorderColor(int borderColor) {
        // Each setter compares first, so setting an unchanged value causes no redraw.
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            invalidate();
        }
    }

    public void setCircle(boolean circle) {
        if (this.circle != circle) {
            this.circle = circle;
            // Shape changes request layout as well, because onMeasure sizes circles differently
            // from other shapes.
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter is stored here rather than passed to super, so it reaches only bitmapPaint in
        // onDraw and does not apply on the placeholder path.
        if (this.colorFilter != colorFilter) {
            this.colorFilter = colorFilter;
            //如果选中，在下次显示或选中切换时自会触发绘制刷新
            if (!selected) {
                invalidate();
            }
        }
    }

    public void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            // The value is stored in any shape but only redrawn when corners are in use.
            if (!this.circle && !this.oval) {
                invalidate();
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Both image setters rebuild the shader after super stores the image, because updateShader
        // reads it back through getDrawable.
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateShader();
    }

    public void setOval(boolean oval) {
        boolean reset = false;
        // Turning oval on clears circle, which onDraw checks first; reset forces a layout and
        // redraw even when oval was already true, for example circle true and oval true going to
        // circle false.
        if (oval && this.circle) {
            this.circle = false;
            reset = true;
        }
        if (this.oval == oval && !reset) {
            return;
        }
        this.oval = oval;
        requestLayout();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            invalidate();
        }
    }

    public void setSelectedBorderColor(int selectedBorderColor) {
        if (this.selectedBorderColor != selectedBorderColor) {
            this.selectedBorderColor = selectedBorderColor;
            // Values used only while selected are redrawn only when the view is selected.
            if (selected) {
                invalidate();
            }
        }
    }

    public void setSelectedBorderWidth(int selectedBorderWidth) {
        if (this.selectedBorderWidth != selectedBorderWidth) {
            this.selectedBorderWidth = selectedBorderWidth;
            if (selected) {
                invalidate();
            }
        }
    }

    public void setSelectedColorFilter(ColorFilter selectedColorFilter) {
        if (this.selectedColorFilter != selectedColorFilter) {
            this.selectedColorFilter = selectedColorFilter;
            //如果未选中，在下次选中时自会触发绘制刷新
            if (selected) {
                invalidate();
            }
        }
    }

    public void setSelectedMaskColor(int selectedMaskColor) {
        if (this.selectedMaskColor != selectedMaskColor) {
            this.selectedMaskColor = selectedMaskColor;
            // Follows the constructor's rule: 0 clears the selected filter and any other color
            // builds a DARKEN filter, replacing one set through setSelectedColorFilter.
            if (this.selectedMaskColor != 0) {
                this.selectedColorFilter = new PorterDuffColorFilter(this.selectedMaskColor, PorterDuff.Mode.DARKEN);
            } else {
                this.selectedColorFilter = null;
            }
            if (selected) {
                invalidate();
            }
        }
    }

    public void setTouchSelectModeEnabled(boolean touchSelectModeEnabled) {
        // Read on the next touch event, so no redraw is needed.
        this.touchSelectModeEnabled = touchSelectModeEnabled;
    }
}
