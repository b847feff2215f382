/*
 * A RecyclerView holder that just keeps the row view it was built with, returned by getRootView.
 */
package app.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;

    ItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

}
