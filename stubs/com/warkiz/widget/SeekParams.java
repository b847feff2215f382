// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not on Maven Central):
// what a seek change reports.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
