/*
 * Opens the privacy policy page with an ACTION_VIEW intent and leaves the choice of handling app
 * to the system.
 */
package com.norbenia.buses.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope

suspend inline fun MainActivity.openPrivacyPolicy(scope: CoroutineScope, view: View) {
    val intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/privacidad/"))
    startActivity(intent)
}
