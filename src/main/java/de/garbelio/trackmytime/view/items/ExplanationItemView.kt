/*
 * Binds one help explanation into a row. bind stores the item and callback and shows the
 * description. It loads the icon only for parent rows and shows the action button only when the
 * item has a link id. Tapping that button hands the bound explanation to the callback.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.databinding.ButtonTextBinding as ExplanationItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Explanation

class ExplanationItemView(context: Context) : BaseBindingView<ExplanationItemBinding>(context, R.layout.item_help_explanation)  {

	private var onLinkClicked : ((Explanation) -> Unit)? = null
	private var explanation : Explanation? = null
	// the layout's icon view, which its binding does not name
	private val icon: ImageView get() = binding.root.findViewById(R.id.icon)

	/**
	 * Child rows set the icon to INVISIBLE rather than GONE, so it keeps its layout space; the
	 * image itself is only loaded for parent rows.
	 */
	fun bind(item: Explanation, isParent: Boolean, callback: ((Explanation) -> Unit)?) {
		binding.actionButton.setOnClickListener(LinkClickListener(callback, item))
		this.onLinkClicked = callback
		this.explanation = item

		if (isParent) {
			Glide.with(icon).load(item.icon).into(icon)
		}
		binding.descriptionText.text = item.description
		icon.visibility = if (isParent) View.VISIBLE else View.INVISIBLE
		binding.actionButton.visibility = if (item.linkId == null) View.GONE else View.VISIBLE
	}

	class LinkClickListener(
		private val onLinkClicked: ((Explanation) -> Unit)?,
		private val explanation: Explanation
	) : View.OnClickListener {

		override fun onClick(view: View) {
			onLinkClicked?.invoke(explanation)
		}
	}

}
