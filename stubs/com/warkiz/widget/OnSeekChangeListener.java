// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not on Maven Central):
// the listener of its progress and touches.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
