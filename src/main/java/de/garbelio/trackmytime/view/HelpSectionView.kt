/*
 * Displays one help section: screenshot, title, description and a list of explanations, with
 * previous and next controls on either side. Each showSection call replaces the shown section,
 * resets the scroll position and re-attaches the click listeners. The explanation adapter and its
 * spacing decoration are created on the first call and reused afterwards. Three views on each side
 * fire the same callback, and every callback receives the section shown at the time of the click.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.view.isInvisible
import app.adapter.ExplanationAdapter
import app.util.withCallback
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.model.help.Explanation
import de.garbelio.trackmytime.view.items.BaseBindingView
import app.databinding.AbstractScrollListBinding

class HelpSectionView(context: Context, attrs: AttributeSet) : BaseBindingView<AbstractScrollListBinding>(context, R.layout.view_help_section, attrs) {

    /**
     * Assign these before showSection; clicks invoke them with the current section, and nothing is
     * invoked before a section is shown.
     */
    var onPreviousClicked: ((Section) -> Unit)? = null
    var onNextClicked: ((Section) -> Unit)? = null
    /**
     * Handed to the adapter only when it is created, so this must be set before the first
     * showSection call.
     */
    var onLinkClicked: ((Explanation) -> Unit)? = null

    private var adapter: ExplanationAdapter? = null
    private var section: Section? = null

    fun showSection(section: Section, canGoLeft: Boolean, canGoRight: Boolean) {

        // Stored so that the navigation handlers report the section that is on screen when a click
        // happens.
        this.section = section

        // scroll back to the top once the screenshot has loaded
        Glide.with(this).load(section.screenshot).withCallback {

            (binding as AbstractScrollListBinding).scrollView.scrollTo(0, 0)
        }.into((binding as AbstractScrollListBinding).imageView)

        (binding as AbstractScrollListBinding).emptyTitle.text = section.title
        (binding as AbstractScrollListBinding).headerText.text = section.description

        (binding as AbstractScrollListBinding).thirdButton.isInvisible = !canGoLeft
        (binding as AbstractScrollListBinding).fourthButton.isInvisible = !canGoLeft
        (binding as AbstractScrollListBinding).infoText.isInvisible = !canGoLeft

        (binding as AbstractScrollListBinding).firstButton.isInvisible = !canGoRight
        (binding as AbstractScrollListBinding).secondButton.isInvisible = !canGoRight
        (binding as AbstractScrollListBinding).footerText.isInvisible = !canGoRight

        // When an adapter already exists, only its explanations are replaced; a new adapter is
        // built when none exists yet.
        adapter?.setExplanations(section.explanations) ?: ExplanationAdapter(context, section.explanations).also { newAdapter ->
            adapter = newAdapter
            newAdapter.setClickListener(onLinkClicked)

            (binding as AbstractScrollListBinding).itemList.adapter = newAdapter

            // 30 dp converted to pixels for the current density, for example 90 px at a density of
            // 3.
            val itemPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                resources.displayMetrics,
            ).toInt()

            (binding as AbstractScrollListBinding).itemList.addItemDecoration(
                LastItemSpacingDecoration(itemPadding),
            )
        }

        (binding as AbstractScrollListBinding).scrollView.scrollTo(0, 0)

        (binding as AbstractScrollListBinding).firstButton.setOnClickListener { jvmView ->
            jvmView.onNextButtonClicked()
        }
        (binding as AbstractScrollListBinding).secondButton.setOnClickListener { jvmView ->
            jvmView.onNextFabClicked()
        }
        (binding as AbstractScrollListBinding).footerText.setOnClickListener { jvmView ->
            jvmView.onNextArrowClicked()
        }
        (binding as AbstractScrollListBinding).thirdButton.setOnClickListener { jvmView ->
            jvmView.onPreviousButtonClicked()
        }
        (binding as AbstractScrollListBinding).fourthButton.setOnClickListener { jvmView ->
            jvmView.onPreviousArrowClicked()
        }
        (binding as AbstractScrollListBinding).infoText.setOnClickListener { jvmView ->
            jvmView.onPreviousFabClicked()
        }
    }

    private fun View.onNextButtonClicked() {

        fireNext()
    }

    private fun View.onNextFabClicked() {

        fireNext()
    }

    private fun View.onNextArrowClicked() {

        fireNext()
    }

    private fun View.onPreviousButtonClicked() {

        firePrevious()
    }

    private fun View.onPreviousArrowClicked() {

        firePrevious()
    }

    private fun View.onPreviousFabClicked() {

        firePrevious()
    }

    private fun fireNext() {

        // Returns without invoking anything if no section has been shown yet.
        onNextClicked?.invoke(section ?: return)
    }

    private fun firePrevious() {

        onPreviousClicked?.invoke(section ?: return)
    }
}
