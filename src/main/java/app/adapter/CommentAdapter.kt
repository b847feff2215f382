/*
 * Shows a list of Comment objects as CommentItemView rows in a container. createChild makes each
 * row, and bindChild casts the row and item before bindComment fills them in. The constructor
 * calls rebuild at once. The colour setters change only rows that already exist.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.ContainerListAdapter
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.view.items.CommentItemView

class CommentAdapter(context: Context, parent: ViewGroup, items : List<Comment>, private val clickListener : ItemClickListener?, private val color : Int? = null)
    : ContainerListAdapter(context, parent, items, false)
{
    init {
        rebuild()
    }

    override fun bindChild(rootView: View, item: Any) {
        // Both casts throw ClassCastException if the row is not a CommentItemView or the item is
        // not a Comment.
        val commentItem = rootView as CommentItemView
        val comment = item as Comment
        bindComment(commentItem, comment)
    }

    protected fun bindComment(view: CommentItemView, item: Comment) {
        // The click passes on the bound Comment and drops the lambda's second argument. A null
        // clickListener makes clicks do nothing.
        view.updateView(item, true, { view1, _ -> clickListener?.onItemClick(view1, item) }, null, color)
    }

    override fun createChild(context: Context): CommentItemView {
        val view = CommentItemView(context)
        return view
    }

    /**
     * Rows bound later get the constructor's color again, not this one.
     */
    fun setItemsBackgroundColor(color: Int) {
        for (i in 0 until childCount)
            (getChildView(i) as CommentItemView).setBackgroundColor2(color)
    }

    /** Recolours the text of the comment rows that already exist. */
    fun setTextColor(color: Int) {
        for (i in 0 until childCount)
            (getChildView(i) as CommentItemView).binding.captionText.setTextColor(color)
    }
}
