package com.norbenia.testing

import android.content.Context
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.Realm
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** The parts of the app's start that the tests of single parts need. */
object TestApp {

    /** An empty local database and no session, as on a fresh install. */
    fun freshInstall(context: Context) {
        Realm.init(context)
        Realm.deleteRealm(Realm.getDefaultConfiguration())
        PreferenceProvider.init(context)
        PreferenceProvider.logout()
    }

    /** An implementation of [T] whose calls go to [answer], for listeners and providers that tests play. */
    inline fun <reified T> recorder(crossinline answer: (Method, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method, args ?: emptyArray()) } as T
}
