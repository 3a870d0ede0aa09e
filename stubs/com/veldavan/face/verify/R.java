// Stand-in for the face SDK's resource class R (com.veldavan.face.verify, not served): the SDK's
// WaveView attributes that DtfWaveView reads. They stand in the app's values/attrs.xml, so each
// entry is the app's own id.
package com.veldavan.face.verify;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] WaveView = com.jalrerio.yuanho.R.styleable.WaveView;
        public static final int WaveView_amplitudeRatio = com.jalrerio.yuanho.R.styleable.WaveView_amplitudeRatio;
        public static final int WaveView_waveWaterLevel = com.jalrerio.yuanho.R.styleable.WaveView_waveWaterLevel;
        public static final int WaveView_waveLengthRatio = com.jalrerio.yuanho.R.styleable.WaveView_waveLengthRatio;
        public static final int WaveView_waveShiftRatio = com.jalrerio.yuanho.R.styleable.WaveView_waveShiftRatio;
        public static final int WaveView_frontWaveColor = com.jalrerio.yuanho.R.styleable.WaveView_frontWaveColor;
        public static final int WaveView_behindWaveColor = com.jalrerio.yuanho.R.styleable.WaveView_behindWaveColor;
        public static final int WaveView_showWave = com.jalrerio.yuanho.R.styleable.WaveView_showWave;

        private styleable() {
        }
    }
}
