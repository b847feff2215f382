/*
 * Shows one tracked Session as a draggable row with its start date, duration, comment count and
 * comments. bindSession can subscribe to an optional timer Observable, and each tick rewrites the
 * duration text and colour; the subscription is replaced on every bind and disposed when the view
 * is detached. Click and long-click handlers report the session through listener properties that
 * are read at click time.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.preference.PreferenceManager
import app.adapter.CommentAdapter
import app.cleanup.ThemeManager
import app.databinding.SessionItemBinding
import app.gallery.TimeFormatter
import app.ui.baseContext
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.view.DraggableForeground
import listeners.AnyItemClickListener as ItemClickListener
import util.dispatch
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

class SessionItemView(context: Context) : BaseBindingView<SessionItemBinding>(context, R.layout.item_session),
    DraggableForeground {

    override fun getForegroundView(): View = binding.foregroundViewGroup
    /**
     * Nothing changes while dragging; this class only supplies the foreground view.
     */
    override fun setDragging(isDragged: Boolean) {}

    var timer: Observable<Long>? = null
    private var timerSubscription: Disposable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops tick updates when the row leaves the window; they start again only on the next
        // bindSession.
        timerSubscription?.dispose()
        timerSubscription = null
    }

    private lateinit var session: Session

    var commentClickListener: ItemClickListener? = null
    var timeClickListener: ItemClickListener? = null

    var timeLongClickListener: ItemClickListener? = null

    var dateLongClickListener: ItemClickListener? = null
    var commentImageClickListener: ItemClickListener? = null

    var dateClickListener: ItemClickListener? = null
    fun bindSession(session: Session) {
        // With a timer, the text view's own colouring is turned off, leaving the colour to the
        // values written below.
        binding.timeText.disableAutoColor = timer != null
        // The old subscription is disposed first, so a reused view never keeps updating for an
        // earlier session.
        timerSubscription?.dispose()
        timerSubscription = timer?.subscribe { counter ->
            binding.timeText.cachedText = TimeFormatter.formatDuration(session.end.time - session.start.time)
            binding.timeText.cachedColor =
                if (Date().time - session.end.time < 500) Color.RED else ThemeManager.loadCurrentStyle()?.textHighlight
                    ?: Color.BLACK
        }
        this.session = session

        val dayString = TimeFormatter.formatLocalDate(session.start, context)
        val dayFormatString = PreferenceManager.getDefaultSharedPreferences(baseContext).getString(
            context.getString(R.string.date_format_entry_key),
            "auto"
        )

        // '#' is replaced by the formatted day
        val sdf = SimpleDateFormat("EE, #, HH:mm")
        // '#' is not a SimpleDateFormat pattern letter, so it reaches the output unchanged; for
        // example, "Mon, #, 14:05" then receives dayString.
        binding.dateText.text = sdf.format(session.start).replace("#", dayString)
        binding.dateText.setOnLongClickListener {
            dateLongClickListener?.onItemClick(it, session)
            // Returning true consumes the long press, so the click listener set below does not
            // also fire.
            true
        }

        // Written once here so the row shows a value before the first timer tick, or at all
        // without a timer.
        binding.timeText.cachedText = TimeFormatter.formatDuration(session.end.time - session.start.time)
        binding.timeText.cachedColor =
            if (Date().time - session.end.time < 500) Color.RED else ThemeManager.loadCurrentStyle()?.textHighlight
                ?: Color.BLACK
        binding.commentCountView.setCount(session.comments.size)
        // The adapter gets the session's comments and the image listener as it is at bind time; no
        // reference to it is kept.
        CommentAdapter(
            this.context,
            binding.commentsContainer,
            session.comments,
            commentImageClickListener
        )


        binding.foregroundViewGroup.setBackgroundColor(ThemeManager.store.value?.background ?: Color.WHITE)


        // These lambdas read the listener properties at click time, so the listeners may be
        // assigned after binding.
        binding.dateText.setOnClickListener { dateClickListener.dispatch(this, session) }
        binding.commentButton.setOnClickListener {
            commentClickListener.dispatch(
                this,
                session
            )
        }
        binding.timeText.setOnClickListener { timeClickListener.dispatch(this, session) }
        binding.timeText.setOnLongClickListener {
            timeLongClickListener.dispatch(this, session)
            true
        }
    }

}
