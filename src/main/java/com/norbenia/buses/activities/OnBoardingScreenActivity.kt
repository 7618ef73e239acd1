/*
 * Runs a first-launch flow made of three panels, shown one at a time: a paged carousel of four
 * intro slides, a choice between entering the community or contacting by e-mail, and a checklist
 * for location and camera permissions. setScreen stores the current panel index in screen and
 * switches visibility, and onBackPressed and backButtonOption both step that index down by one.
 * permissions() rebuilds the checklist icons and the clickable state of validationCommunity from
 * live permission checks. It runs when panel 0 or 2 is entered, on every onResume and after each
 * granted request. Moving on to MainActivity finishes this activity, so back does not return here.
 */
package com.norbenia.buses.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norbenia.buses.R
import com.norbenia.buses.ui.view.activities.drivers.MainActivity
import com.norbenia.pttools.data.models.dataClass.DataBoardingItem
import com.norbenia.buses.ui.view.adapters.OnBoardingItemsAdapter
import com.norbenia.buses.utils.Utils
import com.google.android.material.tabs.TabLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

// Views of activity_onboarding_screen, found by id (they came from kotlinx.android.synthetic).
private val OnBoardingScreenActivity.backButton: TextView get() = findViewById(R.id.backButton)
/**
 * Each getter calls findViewById again on every access; none of them caches its view.
 */
private val OnBoardingScreenActivity.backButtonOption: TextView get() = findViewById(R.id.backButtonOption)
private val OnBoardingScreenActivity.cameraPermissionsButton: TextView get() = findViewById(R.id.cameraPermissionsButton)
private val OnBoardingScreenActivity.cameraPermissionsIcon: ImageView get() = findViewById(R.id.cameraPermissionsIcon)
private val OnBoardingScreenActivity.cameraPermissionsLinearLayout: RelativeLayout get() = findViewById(R.id.cameraPermissionsLinearLayout)
private val OnBoardingScreenActivity.communityOptionLinearLayout: LinearLayout get() = findViewById(R.id.communityOptionLinearLayout)
private val OnBoardingScreenActivity.contactOptionLinearLayout: LinearLayout get() = findViewById(R.id.contactOptionLinearLayout)
private val OnBoardingScreenActivity.indicatorLayout: TabLayout get() = findViewById(R.id.indicatorLayout)
private val OnBoardingScreenActivity.locationPermissionsButton: TextView get() = findViewById(R.id.locationPermissionsButton)
private val OnBoardingScreenActivity.locationPermissionsIcon: ImageView get() = findViewById(R.id.locationPermissionsIcon)
private val OnBoardingScreenActivity.locationPermissionsLinearLayout: RelativeLayout get() = findViewById(R.id.locationPermissionsLinearLayout)
private val OnBoardingScreenActivity.nextButton: TextView get() = findViewById(R.id.nextButton)
private val OnBoardingScreenActivity.onBoarding: RelativeLayout get() = findViewById(R.id.onBoarding)
private val OnBoardingScreenActivity.onBoardingOptions: RelativeLayout get() = findViewById(R.id.onBoardingOptions)
private val OnBoardingScreenActivity.onBoardingPermissions: LinearLayout get() = findViewById(R.id.onBoardingPermissions)
private val OnBoardingScreenActivity.onBoardingViewPaper: ViewPager get() = findViewById(R.id.onBoardingViewPaper)
private val OnBoardingScreenActivity.skipButton: TextView get() = findViewById(R.id.skipButton)
private val OnBoardingScreenActivity.validationCommunity: Button get() = findViewById(R.id.validationCommunity)

class OnBoardingScreenActivity : AppCompatActivity() {

    val TAG = "OnBoardingScreenActivity"

    private var onBoardingItemsAdapter: OnBoardingItemsAdapter? = null
    private val onBoardingList = ArrayList<DataBoardingItem>()

    // Index of the visible panel: 0 is the carousel, 1 the options and 2 the permissions. Any
    // other value hides all three panels but still shows backButtonOption.
    private var screen = 0
    // Request codes passed to requestPermissions and matched again in onRequestPermissionsResult,
    // so the two values must stay distinct.
    private val LOCATION = 1
    private val CAMERA = 2

    private val emailContact = "support@company.example"

    // Stores the index before switching panels because the back handlers compute screen-1 from it.
    // Each branch posts its view changes through runOnUiThread, which runs them at once when
    // already on the main thread. Entering 0 or 2 also refreshes the permission checklist.
    private fun setScreen(value : Int){
        screen = value
        when(value){
            0->{
                runOnUiThread {
                    onBoarding.visibility = View.VISIBLE
                    onBoardingOptions.visibility = View.GONE
                    onBoardingPermissions.visibility = View.GONE
                    // Rewinding here means that coming back from the options panel always restarts
                    // the carousel. For example, backing out of panel 1 shows slide 0, not slide
                    // 3.
                    onBoardingViewPaper.setCurrentItem(0)
                    indicatorSelected(onBoardingViewPaper.currentItem)
                    backButtonOption.visibility = View.GONE
                    permissions()
                }
            }
            1->{
                runOnUiThread {
                    onBoarding.visibility = View.GONE
                    onBoardingOptions.visibility = View.VISIBLE
                    onBoardingPermissions.visibility = View.GONE
                    backButtonOption.visibility = View.VISIBLE
                }
            }
            2->{
                runOnUiThread {
                    onBoarding.visibility = View.GONE
                    onBoardingOptions.visibility = View.GONE
                    onBoardingPermissions.visibility = View.VISIBLE
                    backButtonOption.visibility = View.VISIBLE
                    permissions()
                }
            }
            else->{
                runOnUiThread {
                    onBoarding.visibility = View.GONE
                    onBoardingOptions.visibility = View.GONE
                    onBoardingPermissions.visibility = View.GONE
                    backButtonOption.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_screen)

        // The size of this list drives nextButton's last-slide test and the "Iniciar" label, so
        // adding a slide needs no other change.
        onBoardingList.add(DataBoardingItem("Tecnología", "Incorpora tecnología a la flota de tu organización para un seguimiento de buses (o vans) en tiempo real", R.drawable.undraw_fast_loading))
        onBoardingList.add(DataBoardingItem("Control", "Control de acceso de pasajeros, trazabilidad de rutas, reportes de uso y más", R.drawable.undraw_qr))
        onBoardingList.add(DataBoardingItem("Análisis","Mide y analiza la utilización de los recursos de tu organización", R.drawable.undraw_visual_data))
        onBoardingList.add(DataBoardingItem("Optimización", "La recopilación de datos te permitirá tomar decisiones más adecuadas para mejorar el nivel de los servicios", R.drawable.undraw_my_location))
        // Must run before the listeners below and before indicatorSelected reads currentItem,
        // because it attaches the pager adapter and links the tabs to it.
        setOnBoardingItemsAdapter(onBoardingList)

        nextButton.onClick {
            // With 4 slides the last index is 3. On slides 0 to 2 next advances one page, and on
            // slide 3 it opens the options panel.
            if (onBoardingViewPaper.currentItem < onBoardingList.size - 1) {
                onBoardingViewPaper.currentItem = onBoardingViewPaper.currentItem + 1
                indicatorSelected(onBoardingViewPaper.currentItem)
            } else
                setScreen(1)
        }

        skipButton.onClick {
            setScreen(1)
        }

        backButton.onClick {
            // On slide 0 the pager stays put, but the indicator refresh below still runs.
            if (onBoardingViewPaper.currentItem > 0)
                onBoardingViewPaper.currentItem = onBoardingViewPaper.currentItem - 1
            indicatorSelected(onBoardingViewPaper.currentItem)
        }

        indicatorLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            // Tapping an indicator tab jumps the pager to that slide and updates the button labels
            // for its position.
            override fun onTabSelected(tab: TabLayout.Tab) {
                onBoardingViewPaper.currentItem = tab.position
                indicatorSelected(tab.position)
            }
        })

        indicatorSelected(onBoardingViewPaper.currentItem)

        backButtonOption.onClick {
            // setScreen hides this button on panel 0, so in practice this steps from 2 to 1 or
            // from 1 to 0.
            setScreen(screen-1)
        }

        communityOptionLinearLayout.onClick {
            // Goes straight to MainActivity only when fine location, coarse location and camera
            // are all granted. Otherwise it shows the permission checklist.
            if(this@OnBoardingScreenActivity.checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && checkForPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && checkForPermission(Manifest.permission.CAMERA)) {
                startActivity<MainActivity>()
                finish()
            }else
                setScreen(2)
        }

        contactOptionLinearLayout.onClick {
            val list = this@OnBoardingScreenActivity.getSharedIntent()
            // The first mail intent becomes the chooser's target, and the rest go in
            // EXTRA_INITIAL_INTENTS. Because removeAt takes the first one out of the list, each
            // matched app is offered once. An empty list shows a toast instead.
            if(list.size > 0){
                val chooser = Intent.createChooser(list.removeAt(0), "Compartir código de ruta")
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, list.toTypedArray<Parcelable>())
                this@OnBoardingScreenActivity.startActivity(chooser)
            }else
                Utils.showText(this@OnBoardingScreenActivity, "No hay aplicaciones instaladas como gmail, outlook, mail, etc")

            this@OnBoardingScreenActivity.getSharedIntent()
        }

        locationPermissionsLinearLayout.onClick {
            // Asks only while the permission is missing; the reply comes back through
            // onRequestPermissionsResult with the LOCATION code.
            if(!checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION))
                askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION)
        }

        cameraPermissionsLinearLayout.onClick {
            if(!checkForPermission(Manifest.permission.CAMERA))
                askForPermission(Manifest.permission.CAMERA, CAMERA)
        }

        validationCommunity.onClick {
            // permissions() clears isClickable on this button while location or camera permission
            // is missing.
            startActivity<MainActivity>()
            finish()
        }

        // Called last, so every listener is in place before the first panel is shown and
        // permissions are read.
        setScreen(0)
    }

    override fun onResume() {
        super.onResume()
        // Grants can change while the activity is paused, so the checklist is recomputed each time
        // it comes back to the front.
        permissions()
    }


    override fun onBackPressed() {
        // On the carousel, back first steps through the slides in reverse, and on slide 0 it asks
        // for confirmation before finishing. On any other panel it steps the panel index down
        // instead.
        if(screen == 0) {
            if (onBoardingViewPaper.currentItem > 0) {
                onBoardingViewPaper.currentItem = onBoardingViewPaper.currentItem - 1
                indicatorSelected(onBoardingViewPaper.currentItem)
            } else {
                if (!this.isFinishing) {
                    val builder = AlertDialog.Builder(this@OnBoardingScreenActivity)
                    builder.setMessage("¿Desea salir de la aplicación?")
                    builder.setPositiveButton("Salir") { dialog, which ->
                        finish()
                    }
                    builder.setNegativeButton("Cancelar") { dialog, which -> }
                    builder.show()
                }
            }
        }else
            setScreen(screen-1)
    }

    private fun permissions() {
        // Starts from enabled and lets each missing permission disable validationCommunity. The
        // button therefore ends up clickable only when both fine location and camera are granted.
        runOnUiThread {
            enable(validationCommunity)

            if (checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationPermissionsIcon.setImageResource(R.drawable.baseline_done_white_48)
                locationPermissionsButton.visibility = View.GONE
            } else {
                locationPermissionsIcon.setImageResource(R.drawable.ic_block)
                locationPermissionsButton.visibility = View.VISIBLE
                disable(validationCommunity)
            }

            if (checkForPermission(Manifest.permission.CAMERA)) {
                cameraPermissionsIcon.setImageResource(R.drawable.baseline_done_white_48)
                cameraPermissionsButton.visibility = View.GONE
            } else {
                cameraPermissionsIcon.setImageResource(R.drawable.ic_block)
                cameraPermissionsButton.visibility = View.VISIBLE
                disable(validationCommunity)
            }
        }
    }

    private fun askForPermission(permission : String, requestCode : Int){
        // Checks the grant again itself, so callers may skip their own check. The request code
        // routes the reply to the right branch.
        if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }

    private fun checkForPermission(permission : String) : Boolean{
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION -> {
                // An empty grantResults array means the request was interrupted. A denial leaves
                // the checklist as it was, with no message.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.showText(this, "Se ha aprobado el permiso a localización")
                    this.permissions()
                }
            }
            CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.showText(this, "Se ha aprobado el permiso a cámara")
                    this.permissions()
                }
            }
        }
    }

    fun indicatorSelected(position: Int = 0){
        // Resets both buttons, then hides back on slide 0 and relabels next on the last slide. For
        // example, position 3 of 4 shows back together with "Iniciar", and position 0 shows only
        // "Siguiente".
        runOnUiThread {
            nextButton.text = "Siguiente"
            nextButton.visibility = View.VISIBLE
            backButton.visibility = View.VISIBLE
            if (position == 0)
                backButton.visibility = View.GONE
            if (position >= onBoardingList.size - 1)
                nextButton.text = "Iniciar"
        }
    }

    // Builds contact e-mail intents only for installed mail apps
    private fun getSharedIntent() : ArrayList<Intent> {
        val targetedShareIntents = ArrayList<Intent>()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "test")
        shareIntent.type = "text/plain"

        // Lists every activity that accepts a plain-text ACTION_SEND. An activity is kept when its
        // package name equals the fixed package string, or contains "email" or "outlook".
        val resInfo = this.packageManager.queryIntentActivities(shareIntent, 0)
        if (!resInfo.isEmpty()) {
            for (info in resInfo) {
                if (info.activityInfo.packageName == "com.google.android.gm"
                    || info.activityInfo.packageName.contains("email")
                    || info.activityInfo.packageName.contains("outlook")) {
                    val packageName = info.activityInfo.packageName
                    val targetedShare = Intent(Intent.ACTION_SEND)
                    targetedShare.data = Uri.parse("mailto: {$emailContact}")
                    targetedShare.type = "text/html"
                    targetedShare.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailContact))
                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Buses privados - Contacto desde aplicación")
                    targetedShare.putExtra(Intent.EXTRA_TEXT, "Contacto desde aplicación de buses privados\n" +
                            "\n" +
                            "Nombre:\n" +
                            "Empresa:\n" +
                            "Cargo:\n" +
                            "Correo:\n" +
                            "Teléfono:\n" +
                            "Comentario:\n")


                    // Setting both the package and the class pins each intent to the one matched
                    // activity, so the chooser cannot resolve it to any other app.
                    targetedShare.setPackage(packageName)
                    targetedShare.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    targetedShareIntents.add(targetedShare)
                }
            }
        }
        return targetedShareIntents
    }

    private fun setOnBoardingItemsAdapter(onBoardingList : List<DataBoardingItem>){
        // Keeps the adapter in a field, and setupWithViewPager builds the indicator tabs from the
        // pager's pages, giving one tab per slide.
        onBoardingItemsAdapter = OnBoardingItemsAdapter(this, onBoardingList)
        onBoardingViewPaper.adapter = onBoardingItemsAdapter
        indicatorLayout.setupWithViewPager(onBoardingViewPaper)
    }

    private fun enable(button : Button){
        runOnUiThread {
            // Only the background colour and isClickable change, so the button's look and its tap
            // behaviour always switch together.
            button.setBackgroundColor(button.resources.getColor(R.color.colorPrimary))
            button.isClickable = true
        }
    }

    private fun disable(button : Button){
        runOnUiThread {
            // Grey background plus isClickable false is the whole "disabled" state; isEnabled is
            // never touched here.
            button.setBackgroundColor(button.resources.getColor(R.color.disabled_gray))
            button.isClickable = false
        }
    }

}
