package de.garbelio.trackmytime.view;

import functions.CoroutineBlock;

/**
 * View that accepts a height limit and a callback run once measured.
 */
public interface Measurable {
    void setMaxHeight(int maxHeight);
    void setOnMeasured(CoroutineBlock onMeasured);
}
