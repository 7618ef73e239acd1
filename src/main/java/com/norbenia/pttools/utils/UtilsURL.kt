package com.norbenia.pttools.utils

import android.net.Uri
import android.util.Log

object UtilsURL {
    const val TAG = "UtilsURL"

    /**
     * Checks if the provided URL is a valid http/https URL with a valid host.
     */
    fun isValidURL(url: String): Boolean {
        try {
            // Trimmed so surrounding whitespace does not hide the scheme. The scheme match is
            // case-sensitive.
            val uri = Uri.parse(url.trim())
            // Must be http/https and have a non-null, non-empty host
            return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * Checks if the provided URL string represents a Digital National ID (DNI) barcode for specific countries.
     *
     * This function specifically handles Chilean and Mexican DNI barcodes.
     *
     * For Chile ('cl'):
     * - The URL must be from the official Chilean Civil Registry ('registrocivil.cl').
     * - It must contain the path '...docstatus...'.
     * - It must have the query parameter 'run'.
     *
     * For Mexico ('mx'):
     * - The URL must point to domain 'qr.ine.mx'
     *
     * @param url The URL string to be checked. Can be null.
     * @param country The specific country to check against ('cl', 'mx'). If null, it will attempt to detect DNI from any supported country.
     * @return `true` if the URL is a structurally valid DNI barcode for the specified country (or any supported country if `country` is null), `false` otherwise.
     */
    fun isDni(url: String?, country: String? = null): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        if (!isValidURL(url)) return false
        
        // here: url is valid
        val uri = Uri.parse(url)
        val host = uri.host.orEmpty()
        val path = uri.path.orEmpty()

        Log.d(TAG, "uri $uri | host $host | path $path")

        // Any country other than "cl", "mx" or null always yields false.
        return when {
            // Check for Chilean DNI
            matchesDomain(host, "registrocivil.cl")
                    && path.contains("docstatus", ignoreCase = true)
                    && getQueryParameterIgnoreCase(uri, "run") != null
                    && (country == "cl" || country == null) -> {
                true
            }

            // Check for Mexican DNI
            matchesDomain(host, "qr.ine.mx")
                    && (country == "mx" || country == null) -> {
                true
            }

            else -> false
        }


    }

    /**
     * Returns true if the host is the given domain or one of its subdomains, ignoring case.
     */
    private fun matchesDomain(host: String, domain: String): Boolean {
        return host.equals(domain, ignoreCase = true)
                || host.endsWith(".$domain", ignoreCase = true)
    }

    /**
     * Gets a query parameter value by its key, ignoring case.
     */
    fun getQueryParameterIgnoreCase(uri: Uri, key: String): String? {
        val actualKey = uri.queryParameterNames.firstOrNull { it.equals(key, ignoreCase = true) }
        // getQueryParameter matches keys case-sensitively, so the key is looked up with the
        // spelling found in the URI. With "RUN" and "run" both present, the first name in
        // queryParameterNames wins.
        return if (actualKey != null) uri.getQueryParameter(actualKey) else null
    }
}
