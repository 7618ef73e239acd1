/*
 * Hides a connection status message four seconds after the timer starts. On finish it checks five
 * status text views in the activity's layout and hides only those still showing this timer's text,
 * then clears the activity's countdown reference. Ticks do nothing.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.os.CountDownTimer
import androidx.core.view.isVisible

class MapActivityShowInfoTimer(
    private val activity: MapActivity,
    private val statusText: String
) : CountDownTimer(4000,1000){

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if(!activity.isFinishing){
            with(activity.binding){
                with(establishedContainerMap.statusConnectionEstablished){
                    // Comparing the text keeps a newer message, shown after this timer started,
                    // from being hidden by an older timer.
                    if(connectionText.text == statusText){
                        connectionText.isVisible = false
                    }
                }

                with(flexibleContainerMap.statusConnectionOdd){
                    if(connectionText.text == statusText){
                        connectionText.isVisible = false
                    }
                }

                with(statusConnectionInternalLegs){
                    if(connectionText.text == statusText){
                        connectionText.isVisible = false
                    }
                }

                with(statusConnectionInternalRoute){
                    if(connectionText.text == statusText){
                        connectionText.isVisible = false
                    }
                }

                with(statusConnectionDeviceTelpo){
                    if(connectionText.text == statusText){
                        connectionText.isVisible = false
                    }
                }
            }
        }

        // This runs even when the activity is finishing, so the stored countdown reference is
        // reset whenever this timer ends.
        activity.countdownsStateConnection = null

    }
}
