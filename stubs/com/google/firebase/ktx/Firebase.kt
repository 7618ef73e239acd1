// Stand-in for Firebase's Kotlin entry point `com.google.firebase.ktx.Firebase` (not served).
package com.google.firebase.ktx

object Firebase
