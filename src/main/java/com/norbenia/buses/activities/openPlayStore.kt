/*
 * Opens this app's store listing with an ACTION_VIEW intent pinned to the Play Store package.
 */
package com.norbenia.buses.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope

suspend inline fun MainActivity.openPlayStore(scope: CoroutineScope, view: View) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data =
        Uri.parse("https://play.google.com/store/apps/details?id=com.norbenia.buses")
    // With the package set, no other app can handle the intent; if the Play Store is missing,
    // startActivity throws ActivityNotFoundException.
    intent.setPackage("com.android.vending")
    startActivity(intent)
}
