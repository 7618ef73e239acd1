/*
 * Adjusts the window and soft keyboard for activities and fragments. setupWindowFull and
 * screenOrientation run their work on the UI thread and log caught exceptions under TAG.
 * setupHideSoftKeyboard walks a view tree once and installs touch listeners that call
 * hideSoftKeyboard(View) when a tap lands outside a text field. The other overloads get
 * InputMethodManager from an activity or fragment and act on the focused view or the given view.
 */
package com.norbenia.pttools.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import com.norbenia.pttools.utils.preferences.PreferenceProvider

object UtilsScreen {
    const val TAG = "UtilsScreen"

    fun setupWindowFull(activity: Activity) {
        try {
            activity.window?.let { window ->
                window.decorView.post {
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    // API 30 and up hide the status and navigation bars through
                    // WindowInsetsController, and a swipe shows them briefly. Older versions use
                    // fullscreen flags with immersive sticky mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        window.insetsController?.apply {
                            hide(WindowInsets.Type.systemBars())
                            systemBarsBehavior =
                                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                        @Suppress("DEPRECATION")
                        window.decorView.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Error setupWindowFull: ${exception.message}")
        }
    }

    /**
     * Recurses depth-first. Every view except an EditText, groups included, gets a listener that
     * clears focus, hides the keyboard and returns false, so the touch still reaches the view.
     * Text fields get no listener, so tapping one keeps the keyboard up. Any touch listener set
     * earlier on these views is replaced.
     */
    fun setupHideSoftKeyboard(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                view.findFocus()?.let { focus ->
                    focus.clearFocus()
                    hideSoftKeyboard(view)
                }
                false
            }
        }
        if (view is ViewGroup) forEachChild(view) { setupHideSoftKeyboard(it) }
    }

    private inline fun forEachChild(group: ViewGroup, action: (View) -> Unit) {
        for (i in 0 until group.childCount) action(group.getChildAt(i))
    }

    fun hideSoftKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun screenOrientation(context: Context, activity: Activity) {
        activity.runOnUiThread {
            try {
                // Runs only on API 27 and up. Any preference value other than "reversePortrait"
                // locks plain portrait.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    activity.requestedOrientation =
                        if (PreferenceProvider.screenOrientation == "reversePortrait")
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        else
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error screenOrientation : ${e.message}")
            } catch (e: Throwable) {
                Log.e(TAG, "Error screenOrientation : ${e.message}")
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // still be hidden.
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftKeyboard(fragment: Fragment) {
        // requireContext throws when the fragment is not attached.
        val imm =
            fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = fragment.activity?.currentFocus ?: fragment.activity?.window?.decorView
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun showKeyboard(view: View, fragment: Fragment) {
        val imm =
            fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // showSoftInput acts on the focused view, so focus is requested first. SHOW_IMPLICIT marks
        // the request as not explicitly made by the user.
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showKeyboard(view: View, activity: Activity) {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
