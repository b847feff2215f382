// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not on Maven Central):
// a seek bar from min to max (app:isb_min / app:isb_max, default 0 to 100) whose listener is told
// the progress as int and float.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Draws a plain platform seek bar, with none of the library's indicator bubble or tick marks.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int min = 0;
        int max = 100;
        if (attrs != null) {
            min = Math.round(attrs.getAttributeFloatValue(APP_NS, "isb_min", 0f));
            max = Math.round(attrs.getAttributeFloatValue(APP_NS, "isb_max", 100f));
        }
        setMax(max);
        setMin(min);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener == null) return;
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                // Here progressFloat always equals the whole-number progress, while the library
                // can report fractions when float progress is turned on.
                params.progressFloat = progress;
                params.fromUser = fromUser;
                seekChangeListener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekChangeListener = listener;
    }
}
