/*
 * Drives a camera scanner that reads QR codes, linear barcodes and, with ML Kit, the text of
 * Mexican and Chilean identity cards, and reports each capture to a listener. The backend is
 * either CameraX with ML Kit, where an ImageAnalysis analyzer feeds frames to a barcode scanner
 * and an OCR client, or ZXing's DecoratedBarcodeView with continuous decoding. newInstance only
 * stores the views and options, and startCamera then picks the backend, adds a ScannerOverlay
 * beside the preview and starts decoding. The isScanning flag starts false, so results are dropped
 * until onResumeCamera (in continuous mode) or onResumeScanning sets it. A delivered capture calls
 * onPauseCamera first, so one result comes out per scan until the host resumes.
 */
package com.norbenia.pttools.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CameraSettings
import java.util.concurrent.TimeUnit

/**
 * Holds one scanner session, whose backend, views and analyzers live in the mutable fields below
 * and are read by every public method.
 */
class ViewReaderQR {
    companion object {
        // Reading formats
        const val FORMAT_QR = "QR"
        /**
         * QR_DNI_CL and QR_DNI_MX have no entry in either format map; they are only reported as
         * the refined format of a QR whose content UtilsURL.isDni accepts for "cl" or "mx".
         */
        const val FORMAT_QR_DNI = "QR_DNI"
        const val FORMAT_QR_DNI_CL = "QR_DNI_CL"
        const val FORMAT_QR_DNI_MX = "QR_DNI_MX"
        const val FORMAT_BARCODE = "BARCODE"
        const val FORMAT_TEXT = "TEXT"

        const val TAG = "ViewReaderQR"

        /**
         * Copies the arguments into a new instance without touching the camera; startCamera must
         * be called afterwards. A null readingFormats becomes an empty list, which leaves ML Kit
         * with no barcode scanner and ZXing with its own default decoders.
         */
        fun newInstance(
            currentLibrary: String,
            listener: ViewReaderQRListener,
            lifecycleOwner: LifecycleOwner,
            activity: Activity,
            viewMlKit: PreviewView? = null,
            viewZxing: DecoratedBarcodeView? = null,
            flashButton: ImageView? = null,
            reFocusButton: ImageView? = null,
            readingFormats: List<String>? = listOf(FORMAT_QR, FORMAT_BARCODE),
            isContinuous: Boolean = true,
            isLogin: Boolean = false
        ): ViewReaderQR {
            val instance = ViewReaderQR()
            instance.apply {
                this.currentLibrary = currentLibrary
                this.viewMlKit = viewMlKit
                this.viewZxing = viewZxing
                this.listener = listener
                this.activity = activity
                this.lifecycleOwner = lifecycleOwner
                this.flashButton = flashButton
                this.reFocusButton = reFocusButton
                this.readingFormats = readingFormats ?: emptyList()
                this.isContinuous = isContinuous
                this.isLogin = isLogin
            }
            return instance
        }
    }

    /**
     * Requested backend; only the exact value "mlKit" forces ML Kit, and any other value lets
     * startCamera choose from which views were given.
     */
    private var currentLibrary: String? = null
    private var viewMlKit: PreviewView? = null
    private var viewZxing: DecoratedBarcodeView? = null
    private var flashButton: ImageView? = null
    private var reFocusButton: ImageView? = null
    private var readingFormats: List<String> = emptyList()
    private var isLogin: Boolean = false
    private var isContinuous = true
    private var listener: ViewReaderQRListener? = null
    private var activity: Activity? = null
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Backend resolved by startCamera; pause, refocus, flash and destroy all branch on it, so it
     * must not change while a camera is running.
     */
    private var library = "mlKit"
    private var isFlashOn = false
    private var cameraController: LifecycleCameraController? = null
    private var barcodeScanner: BarcodeScanner? = null
    private var textRecognizer: TextRecognizer? = null
    private var mlKitAnalyzer: ImageAnalysis.Analyzer? = null
    /**
     * Gate for every result path: while false, frames are still decoded but nothing reaches the
     * listener.
     */
    private var isScanning = false

    //Patrón para detectar nombres y apellidos con el formato "palabra<palabra<<palabra"
    private val patronNames = Regex("([a-zA-Z]+)<([a-zA-Z]+)<<([a-zA-Z]+)")

    //Patrón para CI de México: "idmex" seguido de dígitos, un separador "<<" y el número de CI de 13 dígitos
    private val patronMX = Regex("idmex\\d+<<(\\d{13})")

    // Configuración de Qr comunidad
    val communityConfig: PBShowBoxOnValidatePassenger? =
        ConfigNorbeNiaRealm.config?.privateBus?.driverApp?.showBoxOnValidatePassenger

    // ML Kit settings
    private val mlKitFormat = mapOf(
        FORMAT_QR to listOf(Barcode.FORMAT_QR_CODE),
        FORMAT_QR_DNI to listOf(Barcode.FORMAT_QR_CODE),
        FORMAT_BARCODE to listOf(
            Barcode.FORMAT_CODE_128,
            Barcode.FORMAT_CODE_39,
            Barcode.FORMAT_CODE_93,
            Barcode.FORMAT_EAN_13,
            Barcode.FORMAT_EAN_8,
            Barcode.FORMAT_UPC_A,
            Barcode.FORMAT_UPC_E
        )
    )

    // ZXing settings
    private val zxingFormat = mapOf(
        FORMAT_QR to listOf(BarcodeFormat.QR_CODE),
        FORMAT_QR_DNI to listOf(BarcodeFormat.QR_CODE),
        FORMAT_BARCODE to listOf(
            BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E
        )
    )

    fun startCamera() {
        // Worked choice for the backend selected below: currentLibrary "zxing" with only viewMlKit
        // given gives true && (false || false), so ML Kit; currentLibrary null with both views
        // gives ZXing.
        Log.d(TAG, "startCamera formats: $readingFormats")
        // Se usa ZXing salvo que se pida mlKit o solo exista la vista de mlKit
        library = if (
            currentLibrary != "mlKit" && (viewMlKit == null || viewZxing != null)
        ) "zxing" else "mlKit"
        // Paints the flash button for the current torch state before any tap; the update is posted
        // to the UI thread.
        flashButton(isFlashOn) // Default state
        // Tapping either preview or the refocus button runs onReFocusCamera, which also notifies
        // the listener.
        viewMlKit?.setOnClickListener { onReFocusCamera() }
        viewZxing?.setOnClickListener { onReFocusCamera() }
        reFocusButton?.setOnClickListener { onReFocusCamera() }

        // Without an activity nothing below runs: no view is shown and no camera starts.
        activity?.let { activity ->
            // Configurar botón Flash
            flashButton?.apply {
                // Verifica si el flash está disponible en el dispositivo
                val hasFlash = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                // The button is hidden on devices without a camera flash, so toggleFlashlight is
                // unreachable there.
                visibility = if (hasFlash) View.VISIBLE else View.GONE
                setOnClickListener { toggleFlashlight() }
            }

            library.let {
                if (it == "mlKit") {
                    viewMlKit?.visibility = View.VISIBLE
                    viewZxing?.visibility = View.GONE
                } else {
                    viewMlKit?.visibility = View.GONE
                    viewZxing?.visibility = View.VISIBLE
                }
            }

            // Iniciar cámara según biblioteca seleccionada
            if (library == "mlKit") {
                // Leaves only this let block, so a forced "mlKit" request without a PreviewView
                // starts no camera.
                if (viewMlKit == null) return@let
                //Configura el controlador (provider) para trabajar con cameraX y mlKit
                cameraController = LifecycleCameraController(activity).apply {
                    // Frames handed to the analyzer are requested at 1280x720.
                    setImageAnalysisTargetSize(
                        CameraController.OutputSize(Size(1280, 720)) //HD
                    )
                }

                // The overlay is added to the preview's parent, which must be a ViewGroup or the
                // cast throws; -1 for both layout sizes is MATCH_PARENT.
                viewMlKit!!.apply {
                    //Crea el overlay para el escaneo de qr
                    (parent as ViewGroup).addView(
                        ScannerOverlay(activity).apply {
                            layoutParams = FrameLayout.LayoutParams(-1, -1)
                            setConfigReaderQR(library)
                            // Each frame box follows getShowBox, so community config and
                            // preferences decide which guides are drawn.
                            setShowBoxQr(getShowBox(FORMAT_QR))
                            setShowBoxQrCi(getShowBox(FORMAT_QR_DNI))
                            setShowBoxTextCi(getShowBox(FORMAT_TEXT))
                            setShowBoxBarCode(getShowBox(FORMAT_BARCODE))
                            setLoginQr(isLogin)
                        }
                    )
                    //Asociar el controller con el lifecycle
                    cameraController?.bindToLifecycle(lifecycleOwner)
                    //Asociar el controller a la vista
                    setController(cameraController)
                }

                // Configurar reconocedor de códigos de barras (Mlkit)
                barcodeScanner ?: run {
                    // Only QR, QR_DNI and BARCODE have ML Kit formats; TEXT, QR_DNI_CL and
                    // QR_DNI_MX add nothing here. With no mapped format requested (e.g. TEXT
                    // alone) no scanner is built, and the analyzer runs only the OCR.
                    val selectedFormats = readingFormats.flatMap { format ->
                        mlKitFormat[format] ?: emptyList()
                    }.distinct()

                    // El primer formato es el principal y el resto se pasa como varargs
                    val primaryFormat = selectedFormats.firstOrNull() ?: return@run
                    // Example: readingFormats [QR, QR_DNI, BARCODE] maps to two QR_CODE entries
                    // plus seven linear formats; distinct leaves eight, so QR_CODE is primary and
                    // seven go in the varargs.
                    val restFormats = selectedFormats.drop(1).toIntArray()
                    val options = BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(primaryFormat, *restFormats)
                        .build()
                    // Built only while the field is null; onDestroyCamera nulls it, so a later
                    // startCamera builds a new one from the current formats.
                    barcodeScanner = BarcodeScanning.getClient(options)
                }

                // Configurar reconocedor de texto (OCR) para CI
                textRecognizer ?: run {
                    if (readingFormats.contains(FORMAT_TEXT)) {
                        // Created only when TEXT is requested; onDestroyCamera does not clear this
                        // field, so the same client is reused on the next start.
                        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                    }
                }

                //Iniciar el analisis de qr
                startQRAnalysis(activity)

            } else {
                viewMlKit?.visibility = View.GONE
                viewZxing?.visibility = View.VISIBLE
                //Crea el overlay para el escaneo de qr
                (viewZxing?.parent as ViewGroup).addView(ScannerOverlay(activity).apply {
                    // OCR runs only in the ML Kit path, so the text-card box is always hidden for
                    // ZXing.
                    layoutParams = FrameLayout.LayoutParams(-1, -1)
                    setConfigReaderQR(library)
                    setShowBoxQr(getShowBox(FORMAT_QR))
                    setShowBoxQrCi(getShowBox(FORMAT_QR_DNI))
                    setShowBoxTextCi(false)
                    setShowBoxBarCode(getShowBox(FORMAT_BARCODE))
                    setLoginQr(isLogin)
                })

                // Seleccionar formatos según readingFormats
                val selectedFormats: List<BarcodeFormat> = readingFormats.flatMap { format ->
                    zxingFormat[format] ?: emptyList()
                }.distinct()
                // With no mapped format (TEXT alone, or an empty list) the view keeps whatever
                // decoder factory it already has.
                if (selectedFormats.isNotEmpty()) {
                    viewZxing?.barcodeView?.decoderFactory = DefaultDecoderFactory(
                        selectedFormats.toMutableList()
                    )
                }

                //Iniciar el analisis de qr
                viewZxing?.decodeContinuous { result ->
                    try {
                        // Handling is moved to the UI thread, so isScanning and the pause happen
                        // on the same thread as onPauseCamera's view work.
                        activity.runOnUiThread {
                            val qr = result.text.trim()
                            // Whitespace-only results are discarded before any check.
                            if (qr.isEmpty()) return@runOnUiThread
                            // While paused, ZXing keeps decoding and every result is silently
                            // dropped here.
                            if (isScanning) {
                                // Validación especial para DNI
                                if (UtilsURL.isDni(qr) && !readingFormats.contains(FORMAT_QR_DNI)) {
                                    // A DNI payload is skipped when QR_DNI was not requested, and
                                    // scanning continues.
                                    return@runOnUiThread
                                } else {
                                    // Pausing first clears isScanning, so duplicate results that
                                    // are still queued are dropped.
                                    onPauseCamera()
                                    // Determinar el formato detectado
                                    var codeFormat = getCodeFormat(result.barcodeFormat)
                                    // A QR is refined only when QR_DNI was requested and the
                                    // content is a DNI; "cl" is tested before "mx", and anything
                                    // else stays generic QR_DNI.
                                    if (codeFormat == FORMAT_QR && readingFormats.contains(FORMAT_QR_DNI) && UtilsURL.isDni(qr)) {
                                        codeFormat = if (UtilsURL.isDni(qr,"cl")) {
                                            FORMAT_QR_DNI_CL
                                        } else if (UtilsURL.isDni(qr,"mx")) {
                                            FORMAT_QR_DNI_MX
                                        } else {
                                            FORMAT_QR_DNI
                                        }
                                    }
                                    // codeFormat is null when ZXing reports a format absent from
                                    // getCodeFormat's mapping.
                                    listener?.onViewReaderQRCaptureQR(qr, codeFormat)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Se ignoran los errores al procesar el resultado
                    }
                }
                //Configuración de enfoque automático
                viewZxing?.cameraSettings?.focusMode = CameraSettings.FocusMode.AUTO
            }
        }
    }

    //Estructurar el analisis para todos los formatos de qr o barcode
    private fun startQRAnalysis(context: Context) {
        // Builds a new analyzer on each call, so the vote lists below are local to it and every
        // onResumeCamera starts the vote with no earlier reads.
        Log.d(TAG, "startQRAnalysis")
        try {
            // Candidatos leídos para validar repeticiones
            val candidatesContent = mutableListOf<String>()
            // The latest barcode read of each content, so the winner keeps its own format.
            val candidatesBarcode = mutableMapOf<String, Barcode>()
            //Estructurar el analisis para todos los formatos de qr
            val analyzer = ImageAnalysis.Analyzer { imageProxy ->

                val mediaImage = imageProxy.image
                // CameraX delivers no further frames until each ImageProxy is closed, so a frame
                // without an image is released at once.
                if (mediaImage == null) {
                    imageProxy.close()
                    return@Analyzer
                }
                // The rotation is passed along so ML Kit reads the frame upright.
                val image = InputImage.fromMediaImage(
                    mediaImage,
                    imageProxy.imageInfo.rotationDegrees
                )
                // With TEXT also requested, the barcode scan and the OCR both read this frame, so
                // it is closed once, by whichever of them finishes last.
                var openReads = if (barcodeScanner != null && textRecognizer != null && readingFormats.contains(FORMAT_TEXT)) 2 else 1
                // Example with both readers: openReads is 2, the barcode listener brings it to 1
                // and the OCR listener to 0, which closes the frame. With one reader it starts at
                // 1 and the first call closes it.
                val closeFrame = { if (--openReads == 0) imageProxy.close() }

                // Lector de códigos de barras (MLKit) - se ejecuta y cierre de imagen al finalizar
                barcodeScanner?.process(image)
                    ?.addOnSuccessListener { barcodes ->
                        val barcode = barcodes.firstOrNull()
                        // Validación para identificar tipo de FORMATO que se está escaneando
                        if (barcode != null && isScanning) {
                            // rawValue can be null for barcodes ML Kit cannot express as text.
                            val content = barcode.rawValue
                            Log.d(TAG, "barcodeScanner $content")
                            // Each early return calls closeFrame, or the frame would never reach
                            // zero open reads.
                            if (content.isNullOrEmpty()) {
                                closeFrame()
                                return@addOnSuccessListener
                            }
                            val isDni = UtilsURL.isDni(content)

                            // Validación especial para DNI
                            if (isDni && !readingFormats.contains(FORMAT_QR_DNI)) {
                                closeFrame()
                                return@addOnSuccessListener
                            }

                            // Every accepted read adds one vote, so the same content may appear
                            // several times.
                            candidatesContent.add(content)
                            // Overwritten on repeats, so the winner's format comes from its most
                            // recent detection.
                            candidatesBarcode[content] = barcode
                            //===== Inicio Validación de repeticiones============================
                            if (candidatesContent.size >= 3) {
                                // Contar ocurrencias de cada candidato
                                val groupedCandidates =
                                    candidatesContent.groupingBy { it }.eachCount()
                                // Obtener el candidato más frecuente
                                val finalResultContent = groupedCandidates.maxByOrNull {
                                    // Example: reads A, B, A give counts A=2, B=1, so A is
                                    // reported. Three different contents tie at one, and one of
                                    // them is still reported after the third read.
                                    it.value
                                }?.key
                                // Se toma el contenido del candidato más frecuente
                                finalResultContent?.let {
                                    Log.d(TAG, "barcodeScanner: $it")
                                    // Pausing clears isScanning right away, so frames still in
                                    // flight stop at the isScanning checks.
                                    onPauseCamera()
                                    // Determinar el formato detectado y por ultimo, el callback al presentador
                                    val codeFormat = getCodeFormat(candidatesBarcode[it]).run {
                                        if (this == FORMAT_QR && readingFormats.contains(FORMAT_QR_DNI) && UtilsURL.isDni(it)) {
                                            if (UtilsURL.isDni(it, "cl")) {
                                                FORMAT_QR_DNI_CL
                                            } else if (UtilsURL.isDni(it,"mx")) {
                                                FORMAT_QR_DNI_MX
                                            } else {
                                                FORMAT_QR_DNI
                                            }
                                        } else {
                                            this
                                        }
                                    }
                                    // Reported content is the raw value as read, with no trimming,
                                    // unlike the ZXing path.
                                    listener?.onViewReaderQRCaptureQR(it, codeFormat)
                                }
                                // Limpiar lista de candidatos para intentar escaneo de un siguiente QR
                                candidatesContent.clear()
                                // Both collections are emptied after every third accepted read, so
                                // the next vote starts from nothing.
                                candidatesBarcode.clear()
                            }
                            //===== Fin Validación de repeticiones============================
                        }
                        // Covers the paths with no barcode, a paused scanner or a finished vote,
                        // so each successful barcode pass releases its share of the frame.
                        closeFrame()
                    }
                    ?.addOnFailureListener { closeFrame() }

                ////== Inicio para capturar datos de DNI/Visa/Pasaporte
                if (readingFormats.contains(FORMAT_TEXT)) {
                    // Runs on the same InputImage as the barcode scan; both listeners share
                    // closeFrame.
                    textRecognizer?.process(image)?.addOnSuccessListener { visionText ->
                        val fullText = visionText.text
                        // Normaliza el texto
                        val normalizedText = fullText?.replace("\n", "")?.replace(" ", "")
                        // Skips blank frames and frames that arrive after a pause.
                        if (normalizedText?.isEmpty() == true || !isScanning) {
                            closeFrame()
                            return@addOnSuccessListener
                        }
                        val allText = StringBuilder()
                        // Filtrar y combinar solo líneas con buena confianza
                        for (block in visionText.textBlocks) {
                            for (line in block.lines) {
                                // Lines below 0.5 confidence are dropped, so partly misread lines
                                // do not enter the pattern search.
                                if (line.confidence >= 0.5 && isScanning) {
                                    allText.append(line.text).append(" ")
                                }
                            }
                        }
                        // Lowercasing lets the patterns and the "idmex"/"chl" searches work on any
                        // case. "«" is the OCR's reading of a double separator, so it is turned
                        // back into "<<".
                        val joinAllText = allText.toString()
                            .lowercase()
                            .replace("«", "<<")
                            .replace("\n", "")
                            .replace(" ", "")
                            .trim()
                        // Empty when every line was under the confidence threshold.
                        if (joinAllText.isEmpty() || !isScanning) {
                            closeFrame()
                            return@addOnSuccessListener
                        }
                        // 1. Capturar nombre, apellido paterno y materno
                        val matchResults = patronNames.find(joinAllText)
                        // Example: "perez<lopez<<juan" gives the Triple ("perez", "lopez",
                        // "juan"). Only the first match in the joined text is used.
                        val nameCi = matchResults?.groupValues?.let {
                            Triple(it[1], it[2], it[3])
                        }
                        if (nameCi != null && isScanning) {
                            // 2. Capturar número de identidad (MEXICO)
                            val ciMXResult = patronMX.find(joinAllText)
                            // Example: "idmex123<<1234567890123" captures "1234567890123"; fewer
                            // than 13 digits after "<<" gives no match.
                            val ciMX = ciMXResult?.groups?.get(1)?.value
                            //Recibir respuesta para CI de MEXICO
                            if (joinAllText.contains("idmex", ignoreCase = true) && ciMX != null && isScanning) {
                                // The name is joined with spaces in capture order.
                                val name = "${nameCi.first} ${nameCi.second} ${nameCi.third}"
                                Log.d(TAG, "textRecognizer MX: $ciMX ($name) in $joinAllText")
                                // Pauses before the callback, so the same card is not reported
                                // again by later frames.
                                onPauseCamera()
                                //callback
                                listener?.onViewReaderQRCaptureIdentityCard(
                                    ciMX,
                                    name,
                                    joinAllText.lowercase(),
                                    "mx"
                                )
                            } else if (
                                //Recibir respuesta para CI o IDC de CHILE
                                (joinAllText.contains("inchl", ignoreCase = true) ||
                                joinAllText.contains("idchl", ignoreCase = true))
                                && isScanning) {
                                // The Mexican branch wins whenever its match succeeds, so a text
                                // with both markers is reported as "mx".
                                val name = "${nameCi.first} ${nameCi.second} ${nameCi.third}"
                                // Strips both markers and keeps what follows the next remaining
                                // "chl"; if none remains, substringAfter returns the whole string.
                                val startChl = joinAllText.replace("inchl", "").replace("idchl", "")
                                    .substringAfter("chl")
                                // With no "<", firstInx is -1 and the second search starts at 0,
                                // finding none; with one "<", secondInx is -1. Both cases skip the
                                // capture.
                                val firstInx = startChl.indexOf('<')
                                val secondInx = startChl.indexOf('<', firstInx + 1)
                                if (secondInx >= 0) { // Validar que los símbolos "<" esten presentes
                                    // Example: "12345678<5<<..." cuts at index 10 to "12345678<5",
                                    // which becomes "12345678-5".
                                    val ci = startChl
                                        .substring(0, secondInx)
                                        .replace("<", "-")
                                        .replace("o", "0")
                                    // Only a number whose check character matches is reported;
                                    // otherwise scanning keeps going.
                                    val isValid = verifyRut(ci)
                                    if (isValid){
                                        Log.d(TAG, "textRecognizer CL: $ci ($name) in $joinAllText")
                                        onPauseCamera()
                                        //callback
                                        listener?.onViewReaderQRCaptureIdentityCard(ci,name, joinAllText.lowercase(),"cl")
                                    }
                                }
                            }
                        }
                        // Also reached when no name pattern or no country marker matched.
                        closeFrame()
                    }?.addOnFailureListener { e ->
                        if (!e.toString().contains("Internal error has occurred when executing ML Kit tasks")) {
                            Log.e(TAG, "Error textRecognizer: $e")
                        }
                        closeFrame()
                    }
                }
            }
            // mlKitAnalyzer is written here and cleared in onDestroyCamera.
            mlKitAnalyzer = analyzer
            // Uses the main executor, so the analyzer, its vote lists and the openReads counter
            // are only touched on the main thread; a call replaces any analyzer set before.
            cameraController?.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(context),
                analyzer
            )
        } catch (e: IllegalArgumentException) {
            // Setup errors are only logged, leaving the camera previewing without analysis.
            Log.e(TAG, "Error setImageAnalysisAnalyzer: ${e.message}")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Error setImageAnalysisAnalyzer: ${e.message}")
        } catch (e: NullPointerException) {
            Log.e(TAG, "Error setImageAnalysisAnalyzer: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Error setImageAnalysisAnalyzer: ${e.message}")
        }
    }

    /**
     * Clears isScanning on the caller's thread at once, then stops the frame source on the UI
     * thread; for ML Kit the analyzer is removed and onResumeCamera must build a new one.
     */
    fun onPauseCamera() {
        Log.d(TAG, "onPauseCamera")
        onPauseScanning()
        activity?.runOnUiThread {
            if (library == "mlKit") {
                cameraController?.clearImageAnalysisAnalyzer()
            } else {
                viewZxing?.pause()
            }
        }
    }

    /**
     * Always notifies the listener first, whichever backend is running.
     */
    private fun onReFocusCamera() {
        Log.d(TAG, "onReFocusCamera")
        listener?.onViewReaderQRCameraReFocus()
        if (library == "mlKit") {
            // Enfoque para mlKit
            try {
                if (viewMlKit != null) {
                    // The point is the view's center inside a factory of the view's own size, e.g.
                    // a 1080x1920 view gives (540, 960). Autofocus only, cancelled after 2
                    // seconds.
                    cameraController?.let { controller ->
                        val meteringPoint = SurfaceOrientedMeteringPointFactory(
                            viewMlKit!!.width.toFloat(),
                            viewMlKit!!.height.toFloat()
                        )
                            .createPoint(
                                viewMlKit!!.width / 2f,
                                viewMlKit!!.height / 2f
                            )
                        val action = FocusMeteringAction
                            .Builder(meteringPoint, FocusMeteringAction.FLAG_AF)
                            .setAutoCancelDuration(2, TimeUnit.SECONDS)
                            .build()
                        // cameraControl is null until the controller has bound a camera, so the
                        // call is then skipped.
                        controller.cameraControl?.startFocusAndMetering(action)
                        Log.d(TAG, "onReFocusCamera OK viewMlKit")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "onReFocusCamera ERROR viewMlKit: ${e.message}")
            }
        } else {
            // Enfoque para viewZxing
            try {
                // ZXing has no focus call here, so the camera is paused and resumed 500 ms later
                // to set off autofocus again.
                viewZxing?.pause()
                Handler(Looper.getMainLooper()).postDelayed({
                    viewZxing?.resume()
                    Log.d(TAG, "onReFocusCamera OK viewZxing")
                }, 500)
            } catch (e: Exception) {
                Log.e(TAG, "onReFocusCamera ERROR viewZxing: ${e.message}")
            }
        }
    }

    /**
     * In non-continuous mode only the frame source restarts, and isScanning stays false until
     * onResumeScanning.
     */
    fun onResumeCamera() {
        Log.d(TAG, "onResumeCamera")
        // restaura estado del montado de la cámara siempre y cuando sea modo continuo activado
        if (isContinuous) {
            isScanning = true
            Log.d(TAG, "onResumeCamera isScanning true")
        }
        activity?.let { activity ->
            activity.runOnUiThread {
                if (library == "mlKit") {
                    // A new analyzer means the barcode vote restarts from empty lists.
                    startQRAnalysis(activity)
                } else {
                    viewZxing?.resume()
                }
            }
        }
    }

    /**
     * true paints the lit state (black icon on white, "off" drawable), false the unlit state
     * (white icon on the primary color, "on" drawable).
     */
    private fun flashButton(ttsActive: Boolean) {
        activity?.let { activity ->
            activity.runOnUiThread {
                flashButton?.let { button ->
                    if (!ttsActive) {
                        // Estado inicial o cuando el flash está apagado
                        button.apply {
                            imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(activity, R.color.white)
                            )
                            backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(activity, R.color.colorPrimary)
                            )
                            setImageDrawable(activity.getDrawable(R.drawable.ic_flashlight_on))
                        }
                    } else {
                        // Cuando el flash está encendido
                        button.apply {
                            imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(activity, R.color.black)
                            )
                            backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(activity, R.color.white)
                            )
                            setImageDrawable(activity.getDrawable(R.drawable.ic_flashlight_off))
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag flips before the torch call, so when that call throws the button still shows the
     * flipped state.
     */
    private fun toggleFlashlight() {
        activity?.let { activity ->
            activity.runOnUiThread {
                try {
                    isFlashOn = !isFlashOn // Cambiar el estado del flash
                    if (library == "mlKit") {
                        cameraController?.cameraControl?.enableTorch(isFlashOn)
                    } else {
                        if (isFlashOn) {
                            viewZxing?.setTorchOn()
                        } else {
                            viewZxing?.setTorchOff()
                        }
                    }
                    flashButton(isFlashOn) // Actualizar botón
                } catch (e: Exception) {
                    Log.d(TAG, "CameraAccessException: ${e.message}")
                    flashButton(isFlashOn) // En caso de error, actualizar botón
                }
            }
        }
    }

    /**
     * Example: "12345678-5" becomes "123456785", splitting into 12345678 and '5';
     * getDVRut(12345678) is '5', so it is valid. The check character is upper-cased, so "k"
     * matches 'K'.
     */
    private fun verifyRut(
        rut: String
    ) : Boolean{
        // One character cannot hold both a number and a check character.
        if (rut.length <= 1) return false
        val ci = rut.replace("[.-]".toRegex(), "")
        // Null when the body is empty or not numeric, which makes the check fail.
        val rCi = ci.dropLast(1).toLongOrNull()
        val rDv = ci.lastOrNull()?.uppercaseChar()
        if (rCi != null && rDv == getDVRut(rCi)) {
            return true
        }
        return false
    }

    /**
     * Modulus-11 check character: weights cycle 2..7 from the rightmost digit.
     */
    private fun getDVRut(
        M: Long
    ): Char{
        var m = M
        var t = 0
        var v = 2
        // Factores 2..7 cíclicos sobre los dígitos de derecha a izquierda
        while (m != 0L) {
            // Example for 12345678: 8*2+7*3+6*4+5*5+4*6+3*7+2*2+1*3 = 138.
            val digit = (m % 10).toInt()
            t += digit * v
            m /= 10
            if (v == 7) v = 2 else v++
        }
        // 138 % 11 is 6, so value is 5. value is always 1..11, so the else branch gets a single
        // digit; an input of 0 gives 11 and '0'.
        val value = 11 - t % 11
        return when (value) {
            10 -> 'K'
            11 -> '0'
            else -> value.toString().firstOrNull() ?: '0'
        }
    }

    /**
     * Closes the barcode scanner only in ML Kit mode, and the null fields make the next
     * startCamera rebuild the scanner, controller and analyzer. The torch flag is reset, so the
     * button starts unlit again.
     */
    fun onDestroyCamera() {
        if (library == "mlKit") {
            barcodeScanner?.close()
        }
        barcodeScanner = null
        cameraController = null
        mlKitAnalyzer = null
        isFlashOn = false
    }

    /**
     * Maps ML Kit formats to the FORMAT_* names; unknown formats and a null barcode give null.
     */
    private fun getCodeFormat(type: Barcode?): String? {
        return when (type?.format) {
            Barcode.FORMAT_QR_CODE -> FORMAT_QR
            Barcode.FORMAT_CODE_128,
            Barcode.FORMAT_CODE_39,
            Barcode.FORMAT_CODE_93,
            Barcode.FORMAT_EAN_13,
            Barcode.FORMAT_EAN_8,
            Barcode.FORMAT_UPC_A,
            Barcode.FORMAT_UPC_E -> FORMAT_BARCODE

            else -> null
        }
    }

    /**
     * ZXing counterpart of the mapping above, with the same null rule.
     */
    private fun getCodeFormat(type: BarcodeFormat?): String? {
        return when (type) {
            BarcodeFormat.QR_CODE -> FORMAT_QR
            BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E -> FORMAT_BARCODE

            else -> null
        }
    }

    /**
     * Only the flag changes; frames keep being decoded and are dropped at the isScanning checks.
     */
    private fun onPauseScanning() {
        Log.d(TAG, "onPauseScanning")
        isScanning = false
    }

    /**
     * Also runs onReFocusCamera, which notifies the listener and, for ZXing, pauses and resumes
     * the view.
     */
    fun onResumeScanning() {
        Log.d(TAG, "onResumeScanning")
        isScanning = true
        onReFocusCamera() //Reactivar el enfoque
    }

    /**
     * Example: with the default-value preference on and no community config, QR gives true; with
     * it off, the stored QR preference is read with the config value as its default. TEXT defaults
     * to false, and any other format is false.
     */
    fun getShowBox(type: String?): Boolean {
        val isDefaultShowBox = PreferenceProvider.getShowBoxCommunityDefaultValue()
        return when(type) {
            FORMAT_QR -> {
                if (isDefaultShowBox) communityConfig?.qr ?: true
                else PreferenceProvider.getShowBoxQr(communityConfig?.qr ?: true)
            }
            FORMAT_QR_DNI -> {
                if (isDefaultShowBox) communityConfig?.dni ?: true
                else PreferenceProvider.getShowBoxQrCi(communityConfig?.dni ?: true)
            }
            FORMAT_BARCODE -> {
                if (isDefaultShowBox) communityConfig?.barCode ?: true
                else PreferenceProvider.getShowBoxBarCode(communityConfig?.barCode ?: true)
            }
            FORMAT_TEXT -> { // TEXT = reconocimiento de texto (OCR)
                if (isDefaultShowBox) false
                else PreferenceProvider.getShowBoxTextCi(false)
            }
            else -> false
        }
    }

    // Listener
    interface ViewReaderQRListener {
        /**
         * Called from onReFocusCamera on every refocus, including taps and onResumeScanning.
         */
        fun onViewReaderQRCameraReFocus()
        /**
         * codeFormat is one of FORMAT_QR, FORMAT_QR_DNI, FORMAT_QR_DNI_CL, FORMAT_QR_DNI_MX,
         * FORMAT_BARCODE, or null for an unmapped format.
         */
        fun onViewReaderQRCaptureQR(
            qrContent: String,
            codeFormat: String? = null,
        )
        /**
         * Only reached from the ML Kit OCR path; allText is the lowercased joined text, and
         * country is passed as "mx" or "cl".
         */
        fun onViewReaderQRCaptureIdentityCard(
            dni: String,
            name: String,
            allText: String,
            country: String = "cl"
        )
    }
}
