/*
 * Shows a QR code for pairing, with the screen at full brightness while it is open. onCreateDialog
 * saves the window brightness and draws the text stored by newInstance through generateQRCode,
 * which encodes it and trims the margin with removePadding. onStart raises brightness, and both
 * onCancel and onDismiss restore it. Callers report success with showSuccessfullyPaired, which
 * swaps the code for an animation and closes after a second.
 */
package com.norbenia.buses.ui.view.customDialog.pairDevice

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogPairDeviceBinding
import com.norbenia.pttools.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

class DialogPairDevice : DialogFragment() {

    companion object{
        const val TAG = "DialogPairDevice"

        /**
         * Read when the dialog is built, so the text from the latest newInstance call is drawn;
         * null data becomes the empty string.
         */
        var qrString: String = ""
        /**
         * Null when no activity window existed; then -1f is restored, which hands brightness
         * control back to the system.
         */
        private var originalBrightness: Float? = null

        fun newInstance(data: String?): DialogPairDevice {
            qrString = data ?: ""
            return DialogPairDevice()
        }
    }

    var binding: DialogPairDeviceBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved before onStart overrides it so the dismiss and cancel paths can restore it.
        originalBrightness = activity?.window?.attributes?.screenBrightness
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        binding = DialogPairDeviceBinding.inflate(layoutInflater)
        builder.setView(binding!!.root)
        val dialog = builder.create()
        // Outside taps do not close it, so full brightness ends only through the buttons or code.
        dialog.setCanceledOnTouchOutside(false)

        binding!!.validationSuccessLottie.visibility = View.GONE

        binding!!.acceptButton.setOnClickListener {
            dialog.dismiss()
        }

        binding!!.cancelButton.setOnClickListener {
            dialog.cancel()
        }


        val qrBitmap = generateQRCode(qrString)
        if (qrBitmap != null) {
            binding!!.qrCode.setImageBitmap(qrBitmap)

            // Asegura que la altura sea igual al ancho después de cargar la imagen
            binding!!.qrCode.post {
                val width = binding!!.qrCode.width
                binding!!.qrCode.layoutParams.height = width
                binding!!.qrCode.requestLayout()
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        val window = activity?.window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.screenBrightness = 1f // Brillo máximo
            it.attributes = layoutParams
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resetBrightness()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetBrightness()
    }

    private fun resetBrightness() {
        val window = activity?.window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.screenBrightness = originalBrightness ?: -1f // Restaurar brillo original
            it.attributes = layoutParams
        }
    }

    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    private fun generateQRCode(content: String): Bitmap? {
        return try {
            val writer = QRCodeWriter()
            // Encoded at 500 by 500 pixels, which includes the quiet-zone margin ZXing adds around
            // the modules.
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500) // Tamaño inicial

            // Eliminar padding del BitMatrix
            val croppedBitMatrix = removePadding(bitMatrix)

            val width = croppedBitMatrix.width
            // The cropped width is used for both sides, giving a square image; RGB_565 is enough
            // since only black and white are drawn.
            val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.RGB_565)

            for (x in 0 until width) {
                for (y in 0 until width) {
                    bitmap.setPixel(x, y, if (croppedBitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }

            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes the bounding box of all set bits and copies it into a new matrix; for example, set
     * bits spanning 20..479 on both axes give a 460 by 460 result.
     */
    private fun removePadding(bitMatrix: BitMatrix): BitMatrix {
        val width = bitMatrix.width
        val height = bitMatrix.height

        var minX = width
        var minY = height
        var maxX = 0
        var maxY = 0

        // Encuentra los bordes del código QR
        for (x in 0 until width) {
            for (y in 0 until height) {
                if (bitMatrix[x, y]) {
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }

        // Crear un nuevo BitMatrix sin padding
        val newWidth = maxX - minX + 1
        val newHeight = maxY - minY + 1
        val newBitMatrix = BitMatrix(newWidth, newHeight)

        for (x in 0 until newWidth) {
            for (y in 0 until newHeight) {
                if (bitMatrix[x + minX, y + minY]) {
                    newBitMatrix.set(x, y)
                }
            }
        }

        return newBitMatrix
    }


    fun showSuccessfullyPaired(){

        Log.d(TAG, "showSuccessfullyPaired ")
        try {
            if(binding != null) {
                // Views may only be changed on the UI thread, and the caller's thread is not
                // known.
                requireActivity().runOnUiThread {

                    binding?.qrCode?.visibility = View.INVISIBLE
                    binding?.validationSuccessLottie?.visibility = View.VISIBLE

                    // Stopping first makes playAnimation start over even if it was already
                    // running.
                    binding?.validationSuccessLottie?.cancelAnimation()


                    binding?.validationSuccessLottie?.playAnimation()

                    // The delay lets the animation show before dismiss, which also triggers the
                    // brightness restore.
                    Handler(Looper.getMainLooper()).postDelayed({
                        this@DialogPairDevice.dialog?.dismiss()
                    }, 1000) // Espera 1 segundo

                }
            }else
                requireActivity().runOnUiThread {
                    this@DialogPairDevice.dialog?.dismiss()
                }
        }catch (e:Exception) {
            // requireActivity throws when the fragment is detached; that lands here, and the
            // dialog is still dismissed if it exists.
            Log.e(TAG, "Error showSuccessfullyPaired: ${e.message}")
        this@DialogPairDevice.dialog?.dismiss()
        }
    }
}
