package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.CommentItemView
import listeners.ItemClickListener

/**
 * The comments of a container as a list: a tap on a row goes to the comment listener and the header
 * adapter, a tap on a thumbnail to the image listener, on the edit button to the edit listener. A
 * swiped row (onBindItem through the item click) is taken out of the container.
 */
class CommentAdapter2(private val context: Context, private val container: CommentsContainer?) :
    HeaderFooterRecyclerAdapter() {

    private var onCommentClick: ((Comment) -> Unit)? = null
    private var onImageClick: ((View, Image) -> Unit)? = null
    private var onEditClick: ((View, Comment) -> Unit)? = null

    fun setOnCommentClickListener(listener: ((Comment) -> Unit)?) {
        onCommentClick = listener
    }

    fun setOnImageClickListener(listener: ((View, Image) -> Unit)?) {
        onImageClick = listener
    }

    fun setOnEditClickListener(listener: ((View, Comment) -> Unit)?) {
        onEditClick = listener
    }

    override fun getItems(): List<Comment> = container?.comments ?: ArrayList()

    override fun getItemCount() = container?.comments?.size ?: 0

    override fun getItem(position: Int): Comment = getItems()[position]

    override fun createItemView(parent: ViewGroup, viewType: Int): View = CommentItemView(context)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val comment = getItem(position)
        val view = holder.rootView as CommentItemView
        view.updateView(comment, true,
            ItemClickListener<Any> { v, image -> if (image is Image) onImageClick?.invoke(v, image) },
            ItemClickListener<Any> { v, _ -> onEditClick?.invoke(v, comment) }, null)
        view.setOnClickListener {
            onCommentClick?.invoke(comment)
            getHeaderAdapter()?.onItemClick(it, comment)
        }
    }

    override fun onBindItem(position: Int) {
        (container?.comments as? MutableList<Comment>)?.removeAt(position)
        notifyItemRemoved(position)
    }
}
