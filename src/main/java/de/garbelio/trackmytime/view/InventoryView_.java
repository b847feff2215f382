/*
 * Inflates view_inventory into InventoryViewBase through data binding and connects six controls to
 * base-class handlers: the grid and list layout buttons, sort, add group, collapse all and expand
 * all. The first onFinishInflate inflates the layout as this view's children and fires the view's
 * own notifier. Its callback, onViewChanged, finds the controls by id, sets a click listener on
 * each one present, stores the binding in viewBinding and finally calls initViews.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.FilterListBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryView_ extends InventoryViewBase
	implements HasViews, OnViewChangedListener
{
	private ViewDataBinding binding;
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public InventoryView_(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.registerNotifier();
	}

	// registers this view with its own notifier, then restores the previous one
	private void registerNotifier()
	{
		OnViewChangedNotifier copy = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
		// Registration is static and goes to the current notifier, so without the swap this view
		// would listen on some other notifier instead of its own.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(copy);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int resId) {
		return (T) this.findViewById(resId);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		View view = finder.internalFindViewById(R.id.gridButton);
		View view2 = finder.internalFindViewById(R.id.listButton);
		View view3 = finder.internalFindViewById(R.id.sortButton);
		View view4 = finder.internalFindViewById(R.id.addGroupButton);
		View view5 = finder.internalFindViewById(R.id.collapseAllButton);
		View view6 = finder.internalFindViewById(R.id.expandAllButton);

		// Each control is optional in the layout; a null lookup just skips its listener.
		if (view != null)
		{
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					InventoryView_.this.onGridButtonClick();
				}
			});
		}
		
		if (view2 != null)
		{
			view2.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					InventoryView_.this.onListButtonClick();
				}
			});
		}

		if (view3 != null)
		{
			view3.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					InventoryView_.this.onSortButtonClick();
				}
			});
		}

		if (view4 != null)
		{
			view4.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					InventoryView_.this.onAddGroupButtonClick();
				}
			});
		}

		if (view5 != null)
		{
			view5.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					InventoryView_.this.onCollapseAllClick();
				}
			});
		}

		if (view6 != null)
		{
			view6.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					InventoryView_.this.onExpandAllClick();
				}
			});
		}

		// viewBinding is set before initViews so the base setup can use the typed binding.
		viewBinding = (FilterListBinding) binding;
		initViews();
	}

	@Override
	public void onFinishInflate() {
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			// The inflate must come before notifyViewChanged, since onViewChanged looks the
			// controls up among the children this call adds.
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_inventory, this, true);
			this.viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
