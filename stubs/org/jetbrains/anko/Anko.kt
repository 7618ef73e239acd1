// Stand-in for Anko (org.jetbrains.anko:anko-commons / anko-sdk27), which is not served: only the members the
// old generation of com.norbenia.buses calls (startActivity<T>(), runOnUiThread, linearLayout {}, textColor,
// backgroundColor, backgroundDrawable), with the behaviour of the library's own versions.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.io.Serializable

/** Starts activity T with the pairs as intent extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(AnkoInternals.createIntent(this, T::class.java, params))
}

/** Runs [f] on the main thread: at once when called there, else posted to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

/** A plain LinearLayout built on this context, set up by [init]. */
fun Context.linearLayout(init: LinearLayout.() -> Unit): LinearLayout = LinearLayout(this).apply(init)

/**
 * The getter returns currentTextColor in this stub, while Anko forbids reading textColor and its
 * getter throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/**
 * This stub can read the value, giving a ColorDrawable's color or 0, while Anko forbids this
 * getter too and it throws.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) {
        background = v
    }

object AnkoInternals {
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        params.forEach { (key, value) ->
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }
}
