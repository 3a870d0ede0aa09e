/*
 * Draws a water-wave fill clipped to a circle, oval or rectangle. buildWaveShader paints one full
 * sine period of a behind wave and a front wave into a bitmap the size of the view, then wraps it
 * in a BitmapShader that repeats horizontally. onDraw never repaints the waves: it scales and
 * translates the shader's matrix from the ratio fields, relative to the default ratios baked into
 * the bitmap, and fills the chosen shape with that paint. The bitmap is rebuilt when the size or
 * colors change, while the ratio setters only redraw. Starting values come from the WaveView
 * styleable attributes.
 */
package com.veldavan.face.ui.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.veldavan.face.verify.R;

public class DtfWaveView extends View {

    /**
     * These defaults are also the ratios the bitmap is drawn with, so onDraw divides the current
     * ratios by them to get scale factors, and the default values give an identity transform.
     */
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;

    /**
     * Semi-transparent white in ARGB form; the behind wave uses a lower alpha than the front wave.
     */
    public static final int BEHIND_WAVE_COLOR = Color.parseColor("#28FFFFFF");
    public static final int FRONT_WAVE_COLOR = Color.parseColor("#3CFFFFFF");

    public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.CIRCLE;

    public float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    public float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    public float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    public float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;

    public int frontWaveColor = FRONT_WAVE_COLOR;
    public int behindWaveColor = BEHIND_WAVE_COLOR;
    /**
     * When false, onDraw removes the shader and draws nothing.
     */
    public boolean showWave;

    public ShapeType shapeType = DEFAULT_SHAPE_TYPE;

    public enum ShapeType {
        CIRCLE, SQUARE, OVAL
    }

    public final Paint wavePaint;
    public final Matrix waveMatrix;
    public BitmapShader waveShader;
    /**
     * The pivot for vertical scaling, so amplitude changes stretch the wave about the resting
     * water line and not about the top edge.
     */
    public float centerY;//default:canvas.height/2

    /**
     * Only attributes are read here; no shader exists until onSizeChanged reports a non-empty
     * size, and until then onDraw draws nothing.
     */
    public DtfWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WaveView, 0, 0);
        amplitudeRatio = typedArray.getFloat(R.styleable.WaveView_amplitudeRatio, DEFAULT_AMPLITUDE_RATIO);
        waterLevelRatio = typedArray.getFloat(R.styleable.WaveView_waveWaterLevel, DEFAULT_WATER_LEVEL_RATIO);
        waveLengthRatio = typedArray.getFloat(R.styleable.WaveView_waveLengthRatio, DEFAULT_WAVE_LENGTH_RATIO);
        waveShiftRatio = typedArray.getFloat(R.styleable.WaveView_waveShiftRatio, DEFAULT_WAVE_SHIFT_RATIO);
        frontWaveColor = typedArray.getColor(R.styleable.WaveView_frontWaveColor, FRONT_WAVE_COLOR);
        behindWaveColor = typedArray.getColor(R.styleable.WaveView_behindWaveColor, BEHIND_WAVE_COLOR);
        showWave = typedArray.getBoolean(R.styleable.WaveView_showWave, true);
        typedArray.recycle();
    }

    /**
     * Set the color of the wave.
     *
     * @param behindWaveColor The color of the background wave
     * @param frontWaveColor  The color of the foreground wave.
     */
    public final void setWaveColors(int behindWaveColor, int frontWaveColor) {
        this.frontWaveColor = frontWaveColor;
        this.behindWaveColor = behindWaveColor;
        // Before layout only the fields change, and the first onSizeChanged builds the bitmap with
        // the new colors.
        if (getWidth() > 0 && getHeight() > 0) {
            waveShader = null;
            buildWaveShader();
            invalidate();
        }
    }

    /**
     * @return Wave height
     */
    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * @return Water level
     */
    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }


    /**
     * @return Wave length
     */
    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * Shift of waves
     */
    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap must match the view size, so it is rebuilt on every size change to a non-empty size.
        if (w > 0 && h > 0) {
            buildWaveShader();
        }

    }

    /**
     * Set water level
     *
     * @param waterLevelRatio Water level ratio
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        // Skipping equal values avoids a redraw that changes nothing; the other ratio setters
        // below follow the same rule.
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * @param waveLengthRatio Wave length
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        // This setter does not invalidate, so the new length shows only at the next redraw
        // triggered elsewhere; setShowWave behaves the same way.
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * Wave height.
     *
     * @param amplitudeRatio Wave height
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    /**
     * Shift of waves
     *
     * @param waveShiftRatio Shift
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public void setShowWave(boolean showWave) { this.showWave = showWave; }

    @Override
    public final void onDraw(Canvas canvas) {
        // Covers both a hidden wave and a view not yet sized; the shader is removed from the paint
        // so a later draw has to attach it again below.
        if (!showWave || waveShader == null) {
            wavePaint.setShader(null);
            return;
        }
        if (wavePaint.getShader() == null) {
            wavePaint.setShader(waveShader);
        }

        //scale
        waveMatrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, centerY);
        //x and y
        float dx = waveShiftRatio * getWidth();

        // Example for a 400x400 view: waterLevelRatio 0.7 gives dy = (0.5 - 0.7) * 400 = -80,
        // raising the water 80 px so it covers about 70 percent; waveShiftRatio 0.25 gives dx =
        // 100, and since the shader repeats horizontally the shift wraps. Before this,
        // amplitudeRatio 0.1 scales y by 0.1 / 0.05 = 2 about centerY, doubling the wave height.
        float dy = (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight();
        waveMatrix.postTranslate(dx, dy);
        // The shader's local matrix is replaced on every frame, so the transform always comes from
        // the current ratios and never builds up.
        waveShader.setLocalMatrix(waveMatrix);
        switch (shapeType) {
            case CIRCLE:
                if (0 > 0) {
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() / 2f) - 0 - 1f, null);
                }
                // The radius is half the width, so in a view taller or wider than it is wide the
                // circle's diameter follows the width only.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() / 2f) - 0, wavePaint);
                break;
            case OVAL:
                float borderWidth = 0 / 2;
                RectF circleRect = new RectF(borderWidth, borderWidth, getWidth() - borderWidth - 0.5f, getHeight() - borderWidth - 0.5f);
                if (0 > 0) {
                    canvas.drawOval(circleRect, null);
                }
                circleRect = new RectF(0 - 0, 0 - 0 , getWidth() - 0, getHeight() - 0);
                // The oval and the rectangle below fill the view's full bounds, so the paint's
                // shader gives the wave shape inside them.
                canvas.drawOval(circleRect, wavePaint);
                break;
            case SQUARE:
                if (0 > 0) {
                    borderWidth = 0 / 2;
                    canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth - 0.5f, getHeight() - borderWidth - 0.5f, null);
                }
                canvas.drawRect(0 - 0, 0 - 0, getWidth() - 0, getHeight() -0, wavePaint);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the ratio setters, this always redraws, even for the same type.
     */
    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * Example for a 400x400 view: the amplitude is 400 * 0.05 = 20 px, centerY is 200 and the
     * angular frequency is 2π/400, so columns 0 to 400 trace exactly one sine period. A new
     * ARGB_8888 bitmap is allocated on every call, and the result replaces both waveShader and the
     * paint's shader.
     */
    public final void buildWaveShader() {
        // The height of the wave (amplitude)
        final float default_wave_height = getHeight() * (DEFAULT_AMPLITUDE_RATIO);
        float default_wave_length = getWidth();
        final int wave_length = getWidth() + 1;

        // Draw default waves into the bitmap
        // y=Asin(wx+Q)+h
        final double defaultAngularFrequency = 2.0f * Math.PI / default_wave_length;

        centerY = getHeight() * (DEFAULT_WATER_LEVEL_RATIO);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);

        // Draw default waves
        final int height = getHeight() + 1;
        // endX always equals beginX, so each line drawn is vertical.
        int endX = 0;
        float[] waveY = new float[wave_length];
        wavePaint.setColor(behindWaveColor);
        // Each column draws a vertical line from the curve down to the bottom, which fills the
        // area under the behind wave; its y values are saved for the front wave.
        for (int beginX = 0; beginX < wave_length; beginX++) {
            endX = beginX;

            double wx = beginX * defaultAngularFrequency;
            float beginY = (float) (centerY + default_wave_height * Math.sin(wx));
            canvas.drawLine(beginX, beginY, endX, height, wavePaint);
            waveY[beginX] = beginY;
        }

        // The front wave reuses the behind wave shifted by a quarter of the width
        wavePaint.setColor(frontWaveColor);
        // Example with width 400: the shift is 100, so column 0 takes the behind wave's y at x =
        // 100, and column 350 takes (350 + 100) % 401 = 49; the modulo wraps the index within the
        // saved samples.
        final int wave2Shift = (int) (default_wave_length / 4);
        for (int beginX = 0; beginX < wave_length; beginX++) {
            canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % wave_length], beginX, height, wavePaint);
        }

        // use the bitamp to create the shader
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // REPEAT horizontally lets the x shift wrap without a seam, and CLAMP vertically extends
        // the edge rows when the bitmap is scaled or moved, so the space above stays empty and the
        // water below stays filled.
        this.wavePaint.setShader(waveShader);
    }
}
