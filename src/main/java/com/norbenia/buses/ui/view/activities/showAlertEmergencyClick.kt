package com.norbenia.buses.ui.view.activities

// Click handler that intentionally does nothing.
fun showAlertEmergencyClick() { }
