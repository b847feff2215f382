/*
 * Abstract holder for a detail layout: its constructor takes eleven views already cast by a
 * subclass and stores each in a public final field, so callers reach them without lookups.
 * Component, root view and local field count go unchanged to ViewDataBinding; dirty tracking and
 * rebinding are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class DetailBinding2 extends ViewDataBinding {
    // holder fields
	public final StyledTextView nameText;
	public final LinearLayout detailsLayout;
	public final StyledImageButton actionButton;
	public final StyledTitleTextView titleText;
	public final StyledTextView valueText;
	public final TextView noteText;
	public final StyledTextView unitText;
	public final LinearLayout footerLayout;
	public final StyledImageButton secondaryButton;
	public final StyledTextView descriptionText;
	public final StyledTitleTextView headingText;

	/**
	 * Parameter order is the contract: two StyledTextView or two LinearLayout arguments swapped by
	 * a subclass still compile but land in the wrong fields.
	 */
	protected DetailBinding2(Object component, View view, int layoutID
		, StyledTextView nameText
		, LinearLayout detailsLayout
		, StyledImageButton actionButton
		, StyledTitleTextView titleText
		, StyledTextView valueText
		, TextView noteText
		, StyledTextView unitText
		, LinearLayout footerLayout
		, StyledImageButton secondaryButton
		, StyledTextView descriptionText
		, StyledTitleTextView headingText
		) {
		super(component, view, layoutID);
	
		this.nameText = nameText;
		this.detailsLayout = detailsLayout;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.valueText = valueText;
		this.noteText = noteText;
		this.unitText = unitText;
		this.footerLayout = footerLayout;
		this.secondaryButton = secondaryButton;
		this.descriptionText = descriptionText;
		this.headingText = headingText;
	}
}
