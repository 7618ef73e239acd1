/*
 * Registers lenient Gson adapters for lists of float pairs, single pairs and dates onto a builder
 * the caller supplies. Pair reading always goes through readPairFlexible, which accepts arrays,
 * objects with coordinate-like keys, delimited strings, scalars or null, and turns any missing
 * part into 0.0. Dates accept epoch numbers, digit strings and several UTC patterns. Read failures
 * go to sendError and fall back to zeros, a partial list or nullDate instead of throwing. Writing
 * emits pairs as two-element arrays and dates as epoch milliseconds.
 */
package com.norbenia.pttools.utils.apis

import android.util.Log
import com.norbenia.pttools.data.models.RealmFloatPair
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.realm.RealmList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AdapterJsonToModel {
    companion object {

        const val TAG = "AdapterJsonToModel"
        /**
         * Logs to Logcat and records a non-fatal exception in Crashlytics, with the message as a
         * custom key, so a bad payload is reported without stopping the parse.
         */
        private fun sendError(message: String){
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().apply {
                log(TAG)
                setCustomKey(TAG, message)
                recordException(Exception(message))
            }
        }
        /**
         * Registers the adapters by exact type token, so they apply only to fields declared as
         * RealmList<RealmFloatPair>, RealmFloatPair or Date, and returns the same builder for
         * chaining.
         */
        fun create(builder: GsonBuilder): GsonBuilder {

        builder
            .registerTypeAdapter(
                object : TypeToken<RealmList<RealmFloatPair>>() {}.type,
                object : TypeAdapter<RealmList<RealmFloatPair>>() {
                    // Writes nested arrays with null fields as 0.0, e.g. pairs (1.5, null) and
                    // (2.0, 3.0) become [[1.5,0.0],[2.0,3.0]].
                    override fun write(out: JsonWriter, value: RealmList<RealmFloatPair>) {
                        out.beginArray()
                        for (pair in value) {
                            out.beginArray()
                            out.value(pair.float1 ?: 0.0)
                            out.value(pair.float2 ?: 0.0)
                            out.endArray()
                        }
                        out.endArray()
                    }

                    override fun read(reader: JsonReader): RealmList<RealmFloatPair> {
                        val list = RealmList<RealmFloatPair>()
                        try {
                            // JSON null yields an empty list, not null; a bare value outside an
                            // array becomes a one-element list, e.g. "1;2" gives [(1.0, 2.0)].
                            when (reader.peek()) {
                                JsonToken.NULL -> reader.nextNull()
                                JsonToken.BEGIN_ARRAY -> {
                                    reader.beginArray()
                                    while (reader.hasNext()) {
                                        list.add(readPairFlexible(reader))
                                    }
                                    reader.endArray()
                                }
                                else -> {
                                    // JSON incorrecto pero serializable por GSON
                                    list.add(readPairFlexible(reader))
                                }
                            }
                        } catch (e: Exception) {
                            // Pairs added before the exception stay in the returned list, so a
                            // partly bad array yields a partial result.
                            sendError("Error parsing RealmList<RealmFloatPair>: ${e.message}")
                            // Intentar continuar leyendo lo que haya con seguridad
                            try {
                                // Skips whatever remains at the reader's current nesting level;
                                // any error raised while skipping is swallowed.
                                while (reader.hasNext()) reader.skipValue()
                            } catch (_: Exception) { }
                        }
                        return list
                    }
                }
            )

        // ---- Adapter interno para RealmFloatPair ----
        builder
            .registerTypeAdapter(
                object : TypeToken<RealmFloatPair>() {}.type,
                object : TypeAdapter<RealmFloatPair>() {
                    override fun write(out: JsonWriter, value: RealmFloatPair?) {
                        if (value == null) { out.nullValue(); return }
                        out.beginArray()
                        out.value(value.float1 ?: 0.0)
                        out.value(value.float2 ?: 0.0)
                        out.endArray()
                    }

                    // Unlike the list adapter, a failure here returns (0.0, 0.0) rather than
                    // skipping input.
                    override fun read(reader: JsonReader): RealmFloatPair {
                        return try {
                            readPairFlexible(reader)
                        } catch (e: Exception) {
                            sendError("Error parsing RealmFloatPair: ${e.message}")
                            RealmFloatPair().apply { float1 = 0.0; float2 = 0.0 }
                        }
                    }
                }
            )
            .registerTypeAdapter(
                object : TypeToken<Date>() {}.type,
                object : TypeAdapter<Date>() {
                    // Tried in this order and the first successful parse wins; every formatter is
                    // UTC, so patterns without an offset, like the space-separated and date-only
                    // ones, are read as UTC times. The instances are shared across calls.
                    private val formats: List<SimpleDateFormat> = listOf(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", // ISO con milisegundos y zona
                        "yyyy-MM-dd'T'HH:mm:ssXXX",      // ISO con zona
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",  // ISO Z con milliseconds
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",      // ISO Z sin ms
                        "yyyy-MM-dd HH:mm:ss",           // espacio
                        "yyyy-MM-dd"                     // solo fecha
                    ).map {
                        SimpleDateFormat(it, Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                    }

                    override fun write(out: JsonWriter, value: Date?) {
                        // A null date is written as 0, the epoch value of nullDate, so it reads
                        // back as nullDate rather than JSON null.
                        val d = value ?: nullDate
                        out.value(d.time) // siempre escribimos número
                    }

                    override fun read(reader: JsonReader): Date {
                        return try {
                            when (reader.peek()) {
                                JsonToken.NULL -> {
                                    reader.nextNull()
                                    nullDate
                                }
                                JsonToken.NUMBER -> Date(reader.nextLong()) // epoch ms
                                JsonToken.STRING -> {
                                    val s = reader.nextString()
                                    // soporta epoch como string
                                    s.toLongOrNull()?.let { return Date(it) }
                                    // probar formatos
                                    for (fmt in formats) {
                                        // SimpleDateFormat is not thread-safe, so each shared
                                        // formatter is locked while parsing; runCatching turns a
                                        // ParseException into null so the loop tries the next
                                        // pattern.
                                        val d = runCatching { synchronized(fmt) { fmt.parse(s) } }.getOrNull()
                                        if (d != null) return d
                                    }
                                    sendError("Unrecognized date: $s")
                                    nullDate
                                }
                                else -> {
                                    sendError("Unexpected token for Date: ${reader.peek()}")
                                    nullDate
                                }
                            }
                        } catch (e: Exception) {
                            // Any reader exception ends here, e.g. nextLong on a fractional number
                            // such as 1.5.
                            sendError("Error parsing date: ${e.message}")
                            nullDate
                        }
                    }
                }
            )

        return builder
        }

        // --------------------------
        // helper tolerante
        // --------------------------

        // Lee un doble de forma segura desde un JsonReader (acepta number, string con coma, o null)
        private fun JsonReader.nextDoubleSafe(): Double? = when (peek()) {
            JsonToken.NULL -> { nextNull(); null }
            JsonToken.NUMBER -> nextDouble()
            JsonToken.STRING -> nextString().replace(',', '.').toDoubleOrNull()
            JsonToken.BOOLEAN -> if (nextBoolean()) 1.0 else 0.0
            else -> { skipValue(); null }
        }

        // Lee un valor flexible como "RealmFloatPair"
        private fun readPairFlexible(reader: JsonReader): RealmFloatPair {
            val p = RealmFloatPair()
            when (reader.peek()) {
                JsonToken.NULL -> { reader.nextNull(); p.float1 = 0.0; p.float2 = 0.0 }
                // A lone scalar fills only the first field: 7 gives (7.0, 0.0), true gives (1.0,
                // 0.0).
                JsonToken.NUMBER, JsonToken.BOOLEAN -> {
                    val d = reader.nextDoubleSafe()
                    p.float1 = d ?: 0.0
                    p.float2 = 0.0
                }
                JsonToken.STRING -> {
                    val s = reader.nextString()
                    // Comma, semicolon and space all split, so "1.5 2.5" gives (1.5, 2.5); a
                    // decimal comma such as "1,5" is split too and gives (1.0, 5.0).
                    val parts = s.split(',', ';', ' ').filter { it.isNotBlank() }
                    p.float1 = parts.getOrNull(0)?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
                    p.float2 = parts.getOrNull(1)?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
                }
                JsonToken.BEGIN_ARRAY -> {
                    reader.beginArray()
                    val a = reader.nextDoubleSafe()
                    val b = reader.nextDoubleSafe()
                    // Only the first two elements are used; extra ones are skipped so endArray
                    // finds the closing bracket, e.g. [1,2,3] gives (1.0, 2.0).
                    while (reader.peek() != JsonToken.END_ARRAY && reader.peek() != JsonToken.END_DOCUMENT) {
                        reader.skipValue()
                    }
                    reader.endArray()
                    p.float1 = a ?: 0.0
                    p.float2 = b ?: 0.0
                }
                JsonToken.BEGIN_OBJECT -> {
                    reader.beginObject()
                    var a: Double? = null
                    var b: Double? = null
                    while (reader.hasNext()) {
                        // first, a, x and lat set float1; second, b, y, lng and lon set float2;
                        // other keys are skipped and a repeated key overwrites, e.g.
                        // {"lat":1,"lng":2} gives (1.0, 2.0).
                        when (reader.nextName()) {
                            "first", "a", "x", "lat" -> a = reader.nextDoubleSafe()
                            "second", "b", "y", "lng", "lon" -> b = reader.nextDoubleSafe()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    p.float1 = a ?: 0.0
                    p.float2 = b ?: 0.0
                }
                else -> {
                    reader.skipValue()
                    p.float1 = 0.0
                    p.float2 = 0.0
                }
            }
            return p
        }

        /**
         * Accepts only the literal-Z pattern with milliseconds, in UTC, and builds a new formatter
         * on each call; a string without the .SSS part fails, is logged, and gives nullDate.
         */
        fun parseDate(dateString: String): Date {
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.parse(dateString) ?: nullDate
            } catch (e: Exception) {
                sendError("Error parsing date string: $dateString - ${e.message}")
                nullDate
            }
        }



        // Fecha nula para casos de fallo
        val nullDate = Date(0L) // Enero 1, 1970 00:00:00 UTC
    }
}
