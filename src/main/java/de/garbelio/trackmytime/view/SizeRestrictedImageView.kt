package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view that item_image's binding casts; its callers set only what an ImageView has.
 */
class SizeRestrictedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
