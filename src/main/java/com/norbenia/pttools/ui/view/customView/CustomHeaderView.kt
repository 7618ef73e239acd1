/*
 * A header bar with a title, a back button and an optional end icon, inflated into this
 * RelativeLayout. XML attributes set the initial title, icon, description and tint once, during
 * construction. The public methods later change the same bound views, and the click setters
 * forward taps to caller lambdas.
 */
package com.norbenia.pttools.ui.view.customView

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.norbenia.pttools.R
import com.norbenia.pttools.databinding.CustomHeaderBinding

class CustomHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: CustomHeaderBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated header becomes a child of this layout, and binding
        // gives direct access to its views.
        binding = CustomHeaderBinding.inflate(inflater, this, true)

        // When the view is built from code without attributes, the title and end icon keep the
        // defaults from the layout.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomHeaderView, 0, 0)
            val headerTitle = typedArray.getString(R.styleable.CustomHeaderView_headerTitle)
            // A result of 0 means no endIconImage attribute was given, and the icon is then GONE.
            val endIconImage = typedArray.getResourceId(R.styleable.CustomHeaderView_endIconImage, 0)
            val endIconText = typedArray.getString(R.styleable.CustomHeaderView_endIconText)
            val endIconTint = typedArray.getColorStateList(R.styleable.CustomHeaderView_endIconTint)

            binding.title.text = headerTitle ?: ""
            binding.endIcon.apply {
                visibility = if (endIconImage == 0) GONE else VISIBLE
                if (endIconImage != 0) setImageDrawable(ContextCompat.getDrawable(context, endIconImage))
                contentDescription = endIconText
                // Without a tint attribute, the icon keeps whatever tint the layout gave it.
                if (endIconTint != null) {
                    imageTintList = endIconTint
                }
            }

            // The TypedArray is recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * Each call replaces the previous back-button listener.
     */
    fun setOnBackClickListener(listener: () -> Unit) {
        binding.backButton.setOnClickListener { listener() }
    }

    fun setOnEndIconClickListener(listener: () -> Unit) {
        binding.endIcon.setOnClickListener { listener() }
    }

    fun setOnEndIconDrawable(image: Drawable) {
        binding.endIcon.setImageDrawable(image)
    }

    /**
     * Only the tint changes: colorPrimary for true and disabled_gray for false. The click listener
     * stays active either way.
     */
    fun setOnEndIconEnabled(value: Boolean) {
        binding.endIcon.imageTintList = when (value) {
            true -> ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.endIcon.context,
                    R.color.colorPrimary
                )
            )

            false -> ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.endIcon.context,
                    R.color.disabled_gray
                )
            )
        }
    }

    /**
     * Expects a resolved color value, not a resource id, because it is wrapped directly in a
     * ColorStateList.
     */
    fun endIconTint(color: Int) {
        binding.endIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setOnEndIconVisible(value: Boolean) {
        binding.endIcon.visibility = when (value) {
            true -> VISIBLE
            false -> GONE
        }
    }
}
