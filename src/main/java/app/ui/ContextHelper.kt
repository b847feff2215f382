/*
 * Finds the AppCompatActivity behind a fragment, a view or any context. The three get overloads do
 * the work. A fragment goes through requireActivity and a view through its context. A context is
 * unwrapped through baseContext until an Activity turns up or the chain ends, and is then cast.
 * Every other method, typealias and extension here forwards to one of them, so a change to get
 * changes every name at once.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * The activity behind a fragment, view or context. Every screen of the app is an
 * AppCompatActivity, so a host that is none (or no activity at all) throws ClassCastException.
 */
object ContextHelper {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, before any
     * cast happens.
     */
    @JvmStatic
    fun get(fragment: Fragment): AppCompatActivity = fragment.requireActivity() as AppCompatActivity

    @JvmStatic
    fun get(view: View): AppCompatActivity = get(view.context)

    @JvmStatic
    fun get(context: Context): AppCompatActivity {
        // The walk stops at the first Activity, at a context that is no ContextWrapper, or at a
        // wrapper whose baseContext is null; the last two cases always make the cast below throw.
        var current = context
        // Views and dialogs often hold a ContextThemeWrapper around the activity.
        while (current !is Activity && current is ContextWrapper && current.baseContext != null) {
            current = current.baseContext
        }
        return current as AppCompatActivity
    }

    @JvmStatic fun activityOf(fragment: Fragment) = get(fragment)
    @JvmStatic fun activityOf(view: View) = get(view)
    @JvmStatic fun activityOf(context: Context) = get(context)
    @JvmStatic fun getActivity(fragment: Fragment) = get(fragment)
    @JvmStatic fun getActivity(view: View) = get(view)
    @JvmStatic fun getActivity(context: Context) = get(context)
    @JvmStatic fun activity(fragment: Fragment) = get(fragment)
    @JvmStatic fun activity(view: View) = get(view)
    @JvmStatic fun activity(context: Context) = get(context)
    @JvmStatic fun findActivity(fragment: Fragment) = get(fragment)
    @JvmStatic fun findActivity(view: View) = get(view)
    @JvmStatic fun findActivity(context: Context) = get(context)
    @JvmStatic fun getContext(fragment: Fragment) = get(fragment)
    @JvmStatic fun getContext(view: View) = get(view)
    @JvmStatic fun getContext(context: Context) = get(context)
    @JvmStatic fun context(fragment: Fragment) = get(fragment)
    @JvmStatic fun context(view: View) = get(view)
    @JvmStatic fun context(context: Context) = get(context)
    @JvmStatic fun contextOf(fragment: Fragment) = get(fragment)
    @JvmStatic fun contextOf(view: View) = get(view)
    @JvmStatic fun contextOf(context: Context) = get(context)
    @JvmStatic fun asActivity(fragment: Fragment) = get(fragment)
    @JvmStatic fun asActivity(view: View) = get(view)
    @JvmStatic fun asActivity(context: Context) = get(context)
    @JvmStatic fun asAppCompatActivity(fragment: Fragment) = get(fragment)
    @JvmStatic fun asAppCompatActivity(view: View) = get(view)
    @JvmStatic fun asAppCompatActivity(context: Context) = get(context)
}

// Other names the callers use for the same lookup.
typealias ActivityProvider = ContextHelper
typealias ActivityLookup = ContextHelper
typealias ActivityHelper = ContextHelper

fun Fragment.activityOf(): AppCompatActivity = ContextHelper.get(this)

fun View.asActivity(): AppCompatActivity = ContextHelper.get(this)

fun findActivity(view: View): AppCompatActivity = ContextHelper.get(view)

/**
 * Although it is a property, each read runs the full lookup again and nothing is cached.
 */
val View.baseContext: AppCompatActivity get() = ContextHelper.get(this)
