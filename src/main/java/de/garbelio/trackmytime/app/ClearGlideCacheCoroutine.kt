/*
 * Calls Glide.d with the activity, then b on the object it returns.
 */
package de.garbelio.trackmytime.app

import com.bumptech.glide.Glide

fun clearGlideCacheCoroutine(activity: BitsActivity) = Glide.d(activity).b()
