/*
 * Checks whether the card manager app is installed by asking the package manager for its launch
 * intent and then whether any default activity resolves that intent. A package with no launch
 * intent counts as not installed.
 */
package android.smartcardio.fennevio

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

internal class PackageManagerQuery {

  private fun isPackageInstalled(
    context: Context,
    packageName: String
  ): Boolean {
    val pm = context.packageManager

    val intent = pm.getLaunchIntentForPackage(packageName) ?: return false

    return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
  }

  fun isCardManagerAppInstalled(context: Context): Boolean {
    return isPackageInstalled(context, "com.fennevio.cardreaderlibrary")
  }
}
