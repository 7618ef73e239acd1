/*
 * Handles passenger validation on a barcode capture screen that also listens for network changes
 * and external keyboard input. A successful validation changes the counters of the first stored
 * departure inside a Realm transaction. It then signals the result through a dialog, a beep or
 * tone, and a status text. A two-step health poll overlay gathers two checkbox answers for a
 * scanned QR string and passes them, with the community id from shared preferences, to online
 * validation. The dialog field is shared: showValidationReader replaces it with a new dialog, and
 * hideValidationReader dismisses whichever dialog the field holds at that moment.
 */
package com.norbenia.buses.ui.view.activities

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.utils.HealthPoll
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.norbenia.buses.utils.uFReader
import com.journeyapps.barcodescanner.CaptureActivity
import io.realm.Realm
import org.jetbrains.anko.sdk27.coroutines.onClick

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener, ExternalKeyboardInput.ExternalKeyboardInputListener {

    companion object {
        /**
         * Kept in the companion, so any code in the process can reach the activity through it
         * while it is non-null.
         */
        var instance: CapturePassengerActivity? = null
    }

    /**
     * Declared lateinit, so every read is guarded by ::dialog.isInitialized; hiding before any
     * dialog was built then does nothing instead of throwing.
     */
    lateinit var dialog: AlertDialog
    private var serverDown = false

    /**
     * The counts shown are computed from the arguments; for example, oldTickets 5 and newTickets 3
     * pass "2" as the discounted count and "3" as the ticket number, which shows as "Número de
     * boletos 3".
     */
    private fun nfcValidationSuccess(oldTickets: Int, newTickets: Int, assignedSeat: String = "") {
        //Read the default Realm instance.
        realm = Realm.getDefaultInstance()

        //Run a transaction to update local data
        realm.executeTransaction {

            // findFirst with no filter takes the first stored departure; if there is none, the let
            // block is skipped and no counter changes. Unlike readerResult, both counters change
            // here with no route flags checked.
            val departure = it.where(PBDeparture::class.java).findFirst()
            departure?.let {
                it.capacity = it.capacity -1
                it.tickets = it.tickets + 1
            }
        }

        setLoading(false, 0L)

        // If no reader is attached, ufReader is null and the beep is skipped.
        ufReader?.positiveBeep()

        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one. The dismissal fires 3000 ms later on whatever dialog the field then holds,
        // which may be a newer one.
        Handler().postDelayed({
            hideValidationReader()
        }, 3000)

        showValidationReader(true, (oldTickets - newTickets).toString(), newTickets.toString(), assignedSeat)
        Utils.showValidationText(this, "Permitido", assignedSeat)
    }

    /**
     * Used to pick the PBRoute whose flags decide which departure counters readerResult changes.
     */
    private var routeId: String? = null

    //Health poll view
    fun healthPoll(action: Int = 1, reset: Boolean = false, qrString: String = "") {
        //Hide loading if necessary
        setLoading(false)

        //Reset the checkboxes if necessary
        if (reset) {
            // The work is posted to the UI thread because views may only be touched there.
            // Clearing both checkboxes means the next poll starts with no answers.
            this.runOnUiThread {
                findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked).isChecked = false
                findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked).isChecked = false
            }
        }

        //Decide wheter to hide or show the next form
        when(action) {
            1 -> { //Back exits the poll, next goes to the next form
                this.runOnUiThread {
                    findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.healthPollQuestFirst).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.healthPollQuestSecond).visibility = View.GONE
                    findViewById<TextView>(R.id.backHealthPoll).text = "Salir"
                    // Leaving from the first step calls action 3 with reset, which reaches the
                    // else branch, hides the overlay and clears the answers.
                    findViewById<TextView>(R.id.backHealthPoll).onClick {
                        healthPoll(3, true, qrString)
                    }
                    findViewById<Button>(R.id.nextHealthPoll).text = "Siguiente"
                    // The listeners are assigned again on each call, so the clicks always carry
                    // the current qrString.
                    findViewById<Button>(R.id.nextHealthPoll).onClick {
                        healthPoll(2, false, qrString)
                    }
                }
            }
            2 -> { //Back returns to the first form and next sends the form
                this.runOnUiThread {
                    findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.healthPollQuestFirst).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.healthPollQuestSecond).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.backHealthPoll).text = "Atr\u00e1s"
                    findViewById<TextView>(R.id.backHealthPoll).onClick {
                        healthPoll(1, false, qrString)
                    }
                    findViewById<Button>(R.id.nextHealthPoll).text = "Enviar"
                    // The answers are read and sent before the overlay is hidden. The reset flag
                    // stays false, so the checkboxes keep their state until the next reset.
                    findViewById<Button>(R.id.nextHealthPoll).onClick {
                        sendHealthPoll(qrString)
                        healthPoll(action = 3, qrString = qrString)
                    }
                }
            }
            else -> { //Hide all forms
                this.runOnUiThread {
                    findViewById<RelativeLayout>(R.id.healthPollLayout).visibility = View.GONE
                }
            }
        }


    }

    fun sendHealthPoll(qrString: String = "") {
        val prefs = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val communityId = prefs.getString("communityId", "")

        //Send answer
        val answer = HealthPoll().apply {
            firstAnswer = findViewById<CheckBox>(R.id.healthPollQuestFirstAnswerChecked).isChecked
            secondAnswer = findViewById<CheckBox>(R.id.healthPollQuestSecondAnswerChecked).isChecked
        }

        // The QR string is trimmed of surrounding whitespace before it is validated together with
        // the checkbox answers.
        onlineValidation(communityId!!, qrString.trim(), answer)
    }

    private fun hideValidationReader() {
        this.runOnUiThread {
            // The dialog is not dismissed on a finishing activity, whose window may already be
            // going away.
            if (::dialog.isInitialized && !isFinishing) {
                dialog.dismiss()
            }
        }
    }

    private fun showValidationReader(status: Boolean, ticketDiscounted: String = "0", ticketNumber: String = "0", assignedSeat: String = "") {
        this.runOnUiThread {
            val builder = AlertDialog.Builder(this)
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.dialog_validation_reader, null)
            builder.setView(view)
            // A new dialog is built on each call and stored in the shared field, so later hide
            // calls act on this one.
            dialog = builder.create()

            //We set the window and we hide underlying components
            dialog.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
            )
            // The content is filled in on show because the dialog's views are only installed once
            // it is shown; calling findViewById before that would find nothing.
            dialog.setOnShowListener { _ ->
                if (status) {
                    dialog.findViewById<TextView>(R.id.validationText).text = "Validaci\u00f3n exitosa"
                    dialog.findViewById<TextView>(R.id.validationText).setTextColor(ContextCompat.getColor(this, R.color.green))
                    dialog.findViewById<ImageView>(R.id.validationImage).setImageResource(R.drawable.success)
                    dialog.findViewById<ImageView>(R.id.validationImage).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                } else {
                    dialog.findViewById<TextView>(R.id.validationText).text = "Validaci\u00f3n incorrecta"
                    dialog.findViewById<TextView>(R.id.validationText).setTextColor(ContextCompat.getColor(this, R.color.red))
                    dialog.findViewById<ImageView>(R.id.validationImage).setImageResource(R.drawable.failure)
                    dialog.findViewById<ImageView>(R.id.validationImage).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                }

                dialog.findViewById<TextView>(R.id.assignedSeat).text = "Asiento asignado: $assignedSeat"
                // An empty seat hides the row; a value such as "12A" shows "Asiento asignado:
                // 12A".
                dialog.findViewById<TextView>(R.id.assignedSeat).visibility = if (assignedSeat.isEmpty()) View.GONE else View.VISIBLE

                dialog.findViewById<TextView>(R.id.ticketNumber).text = ("N\u00famero de boletos $ticketNumber")
                // ticketNumber defaults to "0", so this row stays visible unless an empty string
                // is passed.
                dialog.findViewById<TextView>(R.id.ticketNumber).visibility = if (ticketNumber.isEmpty()) View.GONE else View.VISIBLE
            }
            // Showing a dialog for a finishing activity would fail to attach its window, so it is
            // only shown while the activity is alive and not already showing one.
            if (::dialog.isInitialized && !isFinishing && !dialog.isShowing) {
                dialog.show()
            }

        }
    }

    //region ExternalKeyboardInput
    private var ufReader: uFReader? = null
    private var validatingUsbSerial = false

    private fun readerResult(status: Boolean, message: String = "") {
        if (status) {
            //Read the default Realm instance.
            realm = Realm.getDefaultInstance()

            //Run a transaction to update local data
            realm.executeTransaction {

                // Looks up the PBRoute whose id equals routeId; its flags decide which counters
                // change.
                val community = it.where(PBRoute::class.java)
                        .equalTo("id", routeId).findFirst()
                val departure = it.where(PBDeparture::class.java).findFirst()

                // If no route matches routeId or no departure is stored, neither counter changes.
                if (community != null && departure != null && community.hasCapacity) {
                    // The two flags act independently: a route with both hasCapacity and
                    // usesTickets turns capacity 10 and tickets 4 into 9 and 5, while a route with
                    // only usesTickets changes the tickets alone.
                    departure.capacity = departure.capacity - 1
                }

                if (community != null && departure != null && community.usesTickets) {
                    departure.tickets = departure.tickets + 1
                }
            }

            // The same message goes to the status text on both branches; only the label and the
            // tone differ.
            Utils.showValidationText(this, "Permitido", message)
            showStatusValidation("success")
            positiveTone()
        } else {
            Utils.showValidationText(this, "No permitido", message, false)
            showStatusValidation("failure")
            negativeTone()
        }

        //We change back the flag to receive the next reading
        validatingUsbSerial = false
    }
    //endregion
}
