/*
 * Probes a scanned NFC tag once for each technology it reports and logs which ones could be
 * opened. checkTypes walks the tag's tech list in order and hands each class name to a handler.
 * Each handler gets the technology object, connects, logs and closes it. An IOException has its
 * stack trace printed and is caught there, so one failing technology does not stop the loop. The
 * Ndef handler also reads the cached message and decodes each record's payload as UTF-8. checkNfc
 * and checkNfcEnabled report whether the device has an adapter and whether it is switched on.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcBarcode
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.util.Log
import java.io.IOException

/**
 * Holds only companion members, so callers use UtilsNfc.checkTypes and the other functions without
 * an instance.
 */
class UtilsNfc {
    companion object {
        const val TAG = "UtilsNfc"

        /**
         * A tag can list several technologies, such as NfcA together with Ndef, so one scan can
         * run several handlers, each opening its own connection in turn.
         */
        fun checkTypes(tag: Tag) {
            val techList = tag.techList
            for (tech in techList) {
                // Tech list entries are fully qualified class names, so each branch compares the
                // entry against that class's Java name, and any name without a branch is logged as
                // an error.
                when (tech) {
                    NfcA::class.java.name -> handleNfcATag(tag)
                    NfcB::class.java.name -> handleNfcBTag(tag)
                    NfcF::class.java.name -> handleNfcFTag(tag)
                    NfcV::class.java.name -> handleNfcVTag(tag)
                    Ndef::class.java.name -> handleNdefTag(tag)
                    IsoDep::class.java.name -> handleIsoDepTag(tag)
                    MifareClassic::class.java.name -> handleMifareClassicTag(tag)
                    MifareUltralight::class.java.name -> handleMifareUltralightTag(tag)
                    NdefFormatable::class.java.name -> handleNdefFormatableTag(tag)
                    NfcBarcode::class.java.name -> handleNfcBarcodeTag(tag)
                    else -> Log.e(TAG, "NFC - Type not supported: $tech")
                }
            }
        }

        /**
         * connect performs blocking I/O with the tag, so this and the other handlers are meant to
         * run off the main thread.
         */
        private fun handleNfcATag(tag: Tag) {
            val nfcA = NfcA.get(tag)
            try {
                nfcA.connect()
                Log.d(TAG, "NFC - NfcA"  )
                nfcA.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleNfcBTag(tag: Tag) {
            val nfcB = NfcB.get(tag)
            try {
                nfcB.connect()
                Log.d(TAG, "NFC - NfcB"  )
                nfcB.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleNfcFTag(tag: Tag) {
            val nfcF = NfcF.get(tag)
            try {
                nfcF.connect()
                Log.d(TAG, "NFC - NfcF"  )
                nfcF.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleNfcVTag(tag: Tag) {
            val nfcV = NfcV.get(tag)
            try {
                nfcV.connect()
                Log.d(TAG, "NFC - NfcV"  )
                nfcV.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * cachedNdefMessage holds the message read when the tag was discovered, and the safe call
         * skips the loop when that message is null.
         */
        private fun handleNdefTag(tag: Tag) {
            val ndef = Ndef.get(tag)
            try {
                ndef.connect()
                val message = ndef.cachedNdefMessage
                // Each record's raw payload is decoded as UTF-8 and kept only in a local variable.
                message?.records?.forEach { record ->
                    val payload = record.payload
                    val text = String(payload, Charsets.UTF_8)
                }
                Log.d(TAG, "NFC - Ndef"  )
                ndef.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleIsoDepTag(tag: Tag) {
            val isoDep = IsoDep.get(tag)
            try {
                isoDep.connect()
                Log.d(TAG, "NFC - IsoDep"  )
                isoDep.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleMifareClassicTag(tag: Tag) {
            val mifareClassic = MifareClassic.get(tag)
            try {
                mifareClassic.connect()
                Log.d(TAG, "NFC - MifareClassic"  )
                mifareClassic.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleMifareUltralightTag(tag: Tag) {
            val mifareUltralight = MifareUltralight.get(tag)
            try {
                mifareUltralight.connect()
                Log.d(TAG, "NFC - MifareUltralight"  )
                mifareUltralight.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * This handler and the barcode handler use safe calls. A null from get skips connect and
         * close, but the log line still runs.
         */
        private fun handleNdefFormatableTag(tag: Tag) {
            val ndefFormatable = NdefFormatable.get(tag)
            try {
                ndefFormatable?.connect()
                Log.d(TAG, "NFC - NdefFormatable"  )
                ndefFormatable?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun handleNfcBarcodeTag(tag: Tag) {
            val nfcBarcode = NfcBarcode.get(tag)
            try {
                nfcBarcode?.connect()
                Log.d(TAG, "NFC - NfcBarcode"  )
                nfcBarcode?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * False on devices without NFC hardware, and true even when NFC is switched off.
         */
        fun checkNfc(context: Context): Boolean {
            val hasNfc = NfcAdapter.getDefaultAdapter(context) != null
            return hasNfc
        }

        /**
         * A missing adapter counts as disabled, so this is false whenever checkNfc is false.
         */
        fun checkNfcEnabled(context: Context): Boolean {
            val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
            return if (nfcAdapter != null) {
                nfcAdapter.isEnabled
            } else {
                false
            }
        }
    }

}
