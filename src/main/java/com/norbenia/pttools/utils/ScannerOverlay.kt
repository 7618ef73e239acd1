/*
 * Each setter stores its flag and invalidates the view, so onDraw recomputes the rectangles
 * through boxes at the current size. loginQr overrides the other flags, leaving only the QR flag
 * in effect. The 3 dp stroke, 12 dp corner radius and 8 dp gaps are scaled by density.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.norbenia.pttools.R

/**
 * Guide frames drawn over the camera preview of ViewReaderQR, one per reading format that is shown:
 * a square for the QR, a smaller square for the identity card QR, a wide band for the card's text
 * (OCR) and a low band for barcodes. On login only the QR frame is drawn, larger.
 */
class ScannerOverlay(context: Context) : View(context) {

    /** The reader under the preview ("mlKit" or "zxing"); both read inside the same frames. */
    var configReaderQR: String? = null
        private set
    private var showBoxQr = false
    private var showBoxQrCi = false
    private var showBoxTextCi = false
    private var showBoxBarCode = false
    private var loginQr = false

    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        color = ContextCompat.getColor(context, R.color.white)
    }

    fun setConfigReaderQR(library: String) {
        configReaderQR = library
        invalidate()
    }

    fun setShowBoxQr(show: Boolean) {
        showBoxQr = show
        invalidate()
    }

    fun setShowBoxQrCi(show: Boolean) {
        showBoxQrCi = show
        invalidate()
    }

    fun setShowBoxTextCi(show: Boolean) {
        showBoxTextCi = show
        invalidate()
    }

    fun setShowBoxBarCode(show: Boolean) {
        showBoxBarCode = show
        invalidate()
    }

    fun setLoginQr(login: Boolean) {
        loginQr = login
        invalidate()
    }

    /** The frames for a view of this size, centred horizontally and stacked from the middle. */
    fun boxes(width: Float, height: Float): List<RectF> {
        val cx = width / 2
        val cy = height / 2
        if (loginQr) {
            // Here the half side is 35% of the shorter side. A 1000 x 2000 view gets a square from
            // 150,650 to 850,1350.
            val half = minOf(width, height) * 0.35f
            return if (showBoxQr) listOf(RectF(cx - half, cy - half, cx + half, cy + half)) else emptyList()
        }
        val boxes = mutableListOf<RectF>()
        // qrHalf is 25% of the shorter side and also places the bands. In a 1000 x 2000 view it is
        // 250: the QR square spans 250,750 to 750,1250, and the identity card square, at 60%,
        // spans 350,850 to 650,1150.
        val qrHalf = minOf(width, height) * 0.25f
        if (showBoxQr) boxes += RectF(cx - qrHalf, cy - qrHalf, cx + qrHalf, cy + qrHalf)
        if (showBoxQrCi) {
            val half = qrHalf * 0.6f
            boxes += RectF(cx - half, cy - half, cx + half, cy + half)
        }
        if (showBoxTextCi) {
            val halfWidth = width * 0.45f
            // The text band starts 8 dp below the QR square and ends 15% of the height below its
            // edge, spanning 90% of the width. In the example it runs from 1250 + 8 dp down to
            // 1550.
            boxes += RectF(cx - halfWidth, cy + qrHalf + 8 * density, cx + halfWidth, cy + qrHalf + height * 0.15f)
        }
        if (showBoxBarCode) {
            val halfWidth = width * 0.4f
            // The barcode band sits above the square, from 10% of the height over its edge down to
            // 8 dp short of it, spanning 80% of the width. In the example it runs from 550 to 750
            // - 8 dp.
            boxes += RectF(cx - halfWidth, cy - qrHalf - height * 0.1f, cx + halfWidth, cy - qrHalf - 8 * density)
        }
        return boxes
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 12 * density
        for (box in boxes(width.toFloat(), height.toFloat())) {
            canvas.drawRoundRect(box, radius, radius, boxPaint)
        }
    }
}
