package de.garbelio.trackmytime.model.tracking;

/** Listener that is notified when the status of a tracking item changes. */
public interface StatusChangedListener {
    /**
     * finished tells the listener whether the change completed the item.
     */
    void onDataChanged(TrackingItem trackingItem, boolean finished);
}
