/*
 * Tracks a light sensor during a camera probe and holds the shared state that the picture callback
 * reads. As a SensorEventListener it keeps the latest light reading, counts readings of exactly
 * zero, collects readings above maxRange, and stores the sensor description and accuracy in
 * sensorInfo. stopListening reports any such anomalies through RecordService and then unregisters
 * the listener. sensorInfo and outOfRangeValues are used without null checks, so both must be
 * assigned before events arrive or stopListening runs.
 */
package com.veldavan.face.photinus;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Handler;

import com.veldavan.face.ToygerPresenter$PhotinusProbe$ExifCallback;
import com.veldavan.face.log.RecordService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PhotinusHelper implements SensorEventListener {
    /**
     * Tags copied as raw strings into the "extra-exif" object of the probe result, each one only
     * when the photo carries a non-empty value for it.
     */
    public static final String[] EXIF_TAG_NAMES = new String[]{
            ExifInterface.TAG_APERTURE_VALUE,
            ExifInterface.TAG_CONTRAST,
            ExifInterface.TAG_CUSTOM_RENDERED,
            ExifInterface.TAG_DEFAULT_CROP_SIZE,
            ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION,
            ExifInterface.TAG_DIGITAL_ZOOM_RATIO,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_EXIF_VERSION,
            ExifInterface.TAG_EXPOSURE_BIAS_VALUE,
            ExifInterface.TAG_EXPOSURE_INDEX,
            ExifInterface.TAG_EXPOSURE_MODE,
            ExifInterface.TAG_EXPOSURE_PROGRAM,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM,
            ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT,
            ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION,
            ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION,
            ExifInterface.TAG_GAIN_CONTROL,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_METERING_MODE,
            ExifInterface.TAG_REFERENCE_BLACK_WHITE,
            ExifInterface.TAG_SATURATION,
            ExifInterface.TAG_SHUTTER_SPEED_VALUE,
            ExifInterface.TAG_SPECTRAL_SENSITIVITY,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_WHITE_POINT,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_ISO_SPEED_RATINGS
    };

    /**
     * Returns null when the tag is absent or empty, so a missing value never turns into a number;
     * otherwise the double is narrowed to float, and a value that cannot be parsed comes back as
     * the NaN default.
     */
    public static Float getExifFloat(ExifInterface exifInterface, String tag) {
        String value = exifInterface.getAttribute(tag);
        if (value == null || value.isEmpty()) {
            return null;
        }
        return (float) exifInterface.getAttributeDouble(tag, Double.NaN);
    }

    public Handler handler;
    public File photoDir; // 临时路径，用于存储 probe
    /**
     * One-shot consumer of the probe result; the picture callback sets it to null after every
     * picture, whatever the outcome.
     */
    public ToygerPresenter$PhotinusProbe$ExifCallback callback;
    public String resultJson;

    /**
     * Holds the keys SENSOR_INFO and SENSOR_ACCURACY, and the picture callback writes it into the
     * result as a JSON string.
     */
    public HashMap sensorInfo;
    public int zeroValueCount;
    /**
     * Light readings above maxRange, boxed as Float; stopListening empties it once it has reported
     * them.
     */
    public ArrayList outOfRangeValues;
    public int accuracy;
    /**
     * The out-of-range check only runs while this is above zero, so a value of 0 turns it off.
     */
    public float maxRange;
    public boolean sensorReceived;
    public SensorManager sensorManager;
    public float lightValue;

    public final void stopListening() {
        ArrayList outList = this.outOfRangeValues;
        if (this.zeroValueCount > 0 || outList.size() > 0) {
            RecordService.getInstance().recordEvent(
                    2,
                    "sensorEx",
                    "zeroValueCount", String.valueOf(this.zeroValueCount),
                    "outOfRangeValues", Arrays.toString(outList.toArray()),
                    "maxRange", String.valueOf(this.maxRange)
            );
            outList.clear();
        }
        // Setting the manager to null after unregistering means a later call skips the unregister
        // step.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
    }


    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
        HashMap info = this.sensorInfo;
        // The sensor description is stored only on the first accuracy change, while the accuracy
        // entry is overwritten on every call.
        if (!info.containsKey("SENSOR_INFO")) {
            info.put("SENSOR_INFO", sensor.toString());
        }
        info.put("SENSOR_ACCURACY", String.valueOf(accuracy));
        // 3 is SensorManager.SENSOR_STATUS_ACCURACY_HIGH, so every lower status (medium, low or
        // unreliable) is logged as a sensor event.
        if (accuracy < 3) {
            RecordService.getInstance().recordEvent(
                    2,
                    "sensorEx",
                    "accuracy", String.valueOf(accuracy)
            );
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        this.sensorReceived = true;
        // sensorReceived is set for an event from any sensor type, but only light events change
        // the counters; for a light sensor values[0] is the level in lux.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            this.lightValue = event.values[0];
            if (this.lightValue == 0.0F) {
                ++this.zeroValueCount;
            }

            // Example: with maxRange 10000, a reading of 12000 is appended and a reading of 9000
            // is not.
            if (this.maxRange > 0.0F && this.lightValue > this.maxRange) {
                this.outOfRangeValues.add(this.lightValue);
            }
        }
    }
}
