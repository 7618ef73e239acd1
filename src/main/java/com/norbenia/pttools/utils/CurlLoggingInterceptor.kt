/*
 * Turns each outgoing OkHttp request into a single curl command and logs it before the request is
 * sent, then can log a status line once the response arrives. intercept drives the flow. buildCurl
 * assembles the method, URL, headers and body. It hands body text to bodyToString, the streaming
 * check to isStreaming and quote handling to escape. The body is rendered before chain.proceed, so
 * streaming bodies are skipped to avoid consuming them before they are sent.
 */
package com.norbenia.pttools.utils

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * OkHttp interceptor that logs every outgoing request as a copy-pasteable `curl` command,
 * plus a short response summary, via [AppLog].
 *
 * @param tag                  Log tag.
 * @param redactHeaders        Lower-case header names whose VALUES are replaced with a masked value.
 *                             Name stays, value hidden.
 * @param logResponseSummary   Also log `< status METHOD url duration`.
 * @param maxBodyBytes         Maximum number of body bytes read into the logged command.
 *
 * NOTE: streaming bodies (RequestBody that isDuplex/isOneShot) are NOT buffered and are left
 * out of the logged command, so the request body is only consumed once.
 */
class CurlLoggingInterceptor(
    private val tag: String = "OkHttpCurl",
    private val redactHeaders: Set<String> = emptySet(),
    private val logResponseSummary: Boolean = true,
    private val maxBodyBytes: Long = 1_048_576L,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The curl line is logged before proceeding, so it appears even when the call later fails.
        AppLog.d(tag, "> ${buildCurl(request)}")

        val startNs = System.nanoTime()
        // A failure is logged and rethrown unchanged, so callers still see the exception, and no
        // response summary is logged for it.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            AppLog.e(tag, "✗ request failed: ${e.message}")
            throw e
        }

        if (logResponseSummary) {
            // Integer division truncates, so 2_750_000 ns elapsed logs as 2ms. The time covers the
            // rest of the chain, not the curl building above.
            val ms = (System.nanoTime() - startNs) / 1_000_000
            val line = "< ${response.code} ${request.method} ${request.url} (${ms}ms)"
            // Levels by status: 100–399 info, 400–499 warning, and anything else, including 5xx,
            // error.
            when (response.code) {
                in 100..399 -> AppLog.i(tag, line)
                in 400..499 -> AppLog.w(tag, line)
                else        -> AppLog.e(tag, line)
            }
        }
        return response
    }

    private fun buildCurl(request: Request): String {
        val sb = StringBuilder("curl -X ")
            .append(request.method)
            .append(" '").append(request.url).append("'")

        // --- Headers (value redacted for sensitive names) ---
        request.headers.toMultimap().forEach { (name, values) ->
            val value = if (redactHeaders.contains(name.lowercase())) {
                "██"
            } else {
                // Names are lower-cased before the redaction lookup, so redactHeaders entries must
                // be lower-case to match. Repeated values are joined into one -H flag, e.g. two
                // Accept values become 'Accept: a, b'.
                values.joinToString(", ")
            }
            sb.append(" -H '").append(escape("$name: $value")).append("'")
        }

        // --- Body ---
        val body = request.body
        // Streaming bodies are skipped entirely, so the logged command has no data flag for them.
        if (body != null && !isStreaming(body)) {
            when (body) {
                is FormBody -> {
                    // Form fields are copied already URL-encoded, one --data-urlencode flag per
                    // field.
                    for (i in 0 until body.size) {
                        sb.append(" --data-urlencode '")
                            .append(body.encodedName(i)).append("=")
                            .append(body.encodedValue(i)).append("'")
                    }
                }
                is MultipartBody -> {
                    for (i in 0 until body.size) {
                        val part = body.part(i)
                        val disposition = part.headers?.get("Content-Disposition").orEmpty()
                        // The field name comes from the part's Content-Disposition header, and a
                        // part without one is labelled by its index, e.g. part2.
                        val fieldName = Regex("name=\"([^\"]+)\"").find(disposition)
                            ?.groupValues?.getOrNull(1) ?: "part$i"
                        val fileName = Regex("filename=\"([^\"]+)\"").find(disposition)
                            ?.groupValues?.getOrNull(1)
                        // File parts log only the file name and content type, so their bytes are
                        // never read here. For example, name="avatar"; filename="a.png" gives
                        // --form 'avatar=@a.png;type=image/png'.
                        if (fileName != null) {
                            sb.append(" --form '").append(fieldName).append("=@").append(fileName)
                                .append((part.body.contentType()?.let { ";type=$it" }) ?: "")
                                .append("'")
                        } else {
                            // Non-file parts have their body rendered as text through bodyToString
                            // and escaped.
                            sb.append(" --form '").append(fieldName).append("=")
                                .append(escape(bodyToString(part.body))).append("'")
                        }
                    }
                }
                else -> {
                    // Any other body is rendered as text, and an empty result adds no --data-raw
                    // flag.
                    val s = bodyToString(body)
                    if (s.isNotEmpty()) sb.append(" --data-raw '").append(escape(s)).append("'")
                }
            }
        }

        return sb.toString()
    }

    /** Streaming/one-shot request bodies must not be buffered. */
    private fun isStreaming(body: RequestBody): Boolean {
        return try {
            // Both methods are looked up by reflection. Any failure, such as a missing method,
            // counts as not streaming, so the body is then read.
            val duplex = RequestBody::class.java.getMethod("isDuplex").invoke(body) as Boolean
            val oneShot = RequestBody::class.java.getMethod("isOneShot").invoke(body) as Boolean
            duplex || oneShot
        } catch (_: Throwable) {
            false
        }
    }

    private fun bodyToString(body: RequestBody): String {
        return try {
            val buffer = Buffer()
            // The whole body is written into memory first, and maxBodyBytes only limits how much
            // of it becomes text. The charset comes from the content type and defaults to UTF-8.
            body.writeTo(buffer)
            val charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            buffer.readString(minOf(buffer.size, maxBodyBytes), charset)
        } catch (_: Exception) {
            "<stream or binary body omitted>"
        }
    }

    /** Escape single quotes so the value is safe inside a single-quoted shell argument. */
    private fun escape(s: String): String = s.replace("'", "'\"'\"'")
}
