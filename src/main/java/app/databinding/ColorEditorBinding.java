/*
 * Holds 45 views of one color editing layout as public final fields. They include text inputs, two
 * RecyclerView lists, styled image buttons, labels, rows and panels, a check box and a
 * height-limited scroll view. A concrete subclass locates every view and calls the protected
 * constructor once; after that the references never change, and callers reach the views through
 * these fields. No variables, listeners or binding logic live in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.HeightRestrictedScrollView;
import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.items.ColorComponentItemView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class ColorEditorBinding extends ViewDataBinding  {

    /**
     * nameInput, descriptionInput, titleInput, notesInput and hexInput are all StyledEditText.
     * Only the constructor's parameter order keeps each one tied to its own view.
     */
    public final StyledEditText nameInput;
    public final StyledEditText descriptionInput;
    public final StyledEditText titleInput;
    public final StyledEditText notesInput;
    /**
     * A CountHint custom view, stored like the rest and not configured here.
     */
    public final CountHint countHint;
    /**
     * addButton is one of nine StyledImageButton fields, together with resetButton, copyButton,
     * pickerButton, paletteButton, deleteButton, closeButtonB, undoButton and shareButton.
     */
    public final StyledImageButton addButton;
    /**
     * colorList and paletteList are both RecyclerView; this class sets no adapter or layout
     * manager on either.
     */
    public final RecyclerView colorList;
    /**
     * colorPreview is a ColorComponentItemView rather than a plain view.
     */
    public final ColorComponentItemView colorPreview;
    /**
     * rgbPanel and hsvPanel are both LinearLayout, so their relative order in the constructor call
     * matters.
     */
    public final LinearLayout rgbPanel;
    public final LinearLayout hsvPanel;
    /**
     * The color rows do not share a type: redRow and greenRow are RelativeLayout but blueRow is
     * LinearLayout. Code that handles them together has to use a common supertype such as
     * ViewGroup.
     */
    public final RelativeLayout redRow;
    public final RelativeLayout greenRow;
    public final LinearLayout blueRow;
    public final StyledImageButton resetButton;
    /**
     * redLabel is one of eight StyledTextView fields, along with greenLabel, blueLabel,
     * alphaLabel, hexLabel, paletteTitle, valueLabel and subtitleLabel.
     */
    public final StyledTextView redLabel;
    public final StyledTextView greenLabel;
    public final StyledTextView blueLabel;
    public final StyledTextView alphaLabel;
    public final StyledTextView hexLabel;
    public final StyledEditText hexInput;
    public final StyledImageButton copyButton;
    /**
     * pickerRow, paletteRow, footerRow, previewRow and contentRow, like redRow and greenRow, are
     * RelativeLayout fields that differ only by position in the constructor call.
     */
    public final RelativeLayout pickerRow;
    public final StyledImageButton pickerButton;
    public final RelativeLayout paletteRow;
    public final StyledTextView paletteTitle;
    public final StyledImageButton paletteButton;
    /**
     * accentSwatch and accentPreview are both AccentView.
     */
    public final AccentView accentSwatch;
    /**
     * saveButton is the only StyledWhiteImageButton and squareButton the only SquareImageButton,
     * so their types alone pin them in the call.
     */
    public final StyledWhiteImageButton saveButton;
    public final RelativeLayout footerRow;
    /**
     * confirmButton is the only StyledButton.
     */
    public final StyledButton confirmButton;
    public final StyledImageButton deleteButton;
    /**
     * toolbarRow is a LinearLayout like rgbPanel, hsvPanel and blueRow.
     */
    public final LinearLayout toolbarRow;
    /**
     * The HeightRestrictedScrollView is the only scroll container held here.
     */
    public final HeightRestrictedScrollView scrollView;
    public final StyledImageButton closeButtonB;
    public final SquareImageButton squareButton;
    /**
     * enabledCheck is the only check box; its checked state is neither read nor set in this class.
     */
    public final StyledCheckBox enabledCheck;
    public final StyledImageButton undoButton;
    public final StyledTextView valueLabel;
    public final RelativeLayout previewRow;
    public final StyledImageButton shareButton;
    public final StyledTextView subtitleLabel;
    public final RecyclerView paletteList;
    public final AccentView accentPreview;
    public final RelativeLayout contentRow;
    /**
     * statusLabel is a plain TextView, unlike the other labels, which are StyledTextView.
     */
    public final TextView statusLabel;

    /**
     * All 45 parameters are assigned by position to the fields of the same name. Because several
     * types repeat, a reordered subclass call compiles but binds the wrong views.
     */
    protected ColorEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledEditText nameInput
        , StyledEditText descriptionInput
        , StyledEditText titleInput
        , StyledEditText notesInput
        , CountHint countHint
        , StyledImageButton addButton
        , RecyclerView colorList
        , ColorComponentItemView colorPreview
        , LinearLayout rgbPanel
        , LinearLayout hsvPanel
        , RelativeLayout redRow
        , RelativeLayout greenRow
        , LinearLayout blueRow
        , StyledImageButton resetButton
        , StyledTextView redLabel
        , StyledTextView greenLabel
        , StyledTextView blueLabel
        , StyledTextView alphaLabel
        , StyledTextView hexLabel
        , StyledEditText hexInput
        , StyledImageButton copyButton
        , RelativeLayout pickerRow
        , StyledImageButton pickerButton
        , RelativeLayout paletteRow
        , StyledTextView paletteTitle
        , StyledImageButton paletteButton
        , AccentView accentSwatch
        , StyledWhiteImageButton saveButton
        , RelativeLayout footerRow
        , StyledButton confirmButton
        , StyledImageButton deleteButton
        , LinearLayout toolbarRow
        , HeightRestrictedScrollView scrollView
        , StyledImageButton closeButtonB
        , SquareImageButton squareButton
        , StyledCheckBox enabledCheck
        , StyledImageButton undoButton
        , StyledTextView valueLabel
        , RelativeLayout previewRow
        , StyledImageButton shareButton
        , StyledTextView subtitleLabel
        , RecyclerView paletteList
        , AccentView accentPreview
        , RelativeLayout contentRow
        , TextView statusLabel
    ) {
        // The view fields are final, so each must be assigned exactly once, in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.titleInput = titleInput;
        this.notesInput = notesInput;
        this.countHint = countHint;
        this.addButton = addButton;
        this.colorList = colorList;
        this.colorPreview = colorPreview;
        this.rgbPanel = rgbPanel;
        this.hsvPanel = hsvPanel;
        this.redRow = redRow;
        this.greenRow = greenRow;
        this.blueRow = blueRow;
        this.resetButton = resetButton;
        this.redLabel = redLabel;
        this.greenLabel = greenLabel;
        this.blueLabel = blueLabel;
        this.alphaLabel = alphaLabel;
        this.hexLabel = hexLabel;
        this.hexInput = hexInput;
        this.copyButton = copyButton;
        this.pickerRow = pickerRow;
        this.pickerButton = pickerButton;
        this.paletteRow = paletteRow;
        this.paletteTitle = paletteTitle;
        this.paletteButton = paletteButton;
        this.accentSwatch = accentSwatch;
        this.saveButton = saveButton;
        this.footerRow = footerRow;
        this.confirmButton = confirmButton;
        this.deleteButton = deleteButton;
        this.toolbarRow = toolbarRow;
        this.scrollView = scrollView;
        this.closeButtonB = closeButtonB;
        this.squareButton = squareButton;
        this.enabledCheck = enabledCheck;
        this.undoButton = undoButton;
        this.valueLabel = valueLabel;
        this.previewRow = previewRow;
        this.shareButton = shareButton;
        this.subtitleLabel = subtitleLabel;
        this.paletteList = paletteList;
        this.accentPreview = accentPreview;
        this.contentRow = contentRow;
        this.statusLabel = statusLabel;
    }

}
