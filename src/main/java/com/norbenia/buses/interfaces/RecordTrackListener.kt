/*
 * Callback contract for recording a track: start it, add stops, stop it, and sync or view a given
 * PBRecordTrack.
 */
package com.norbenia.buses.interfaces

import com.norbenia.pttools.data.models.PBRecordTrack

interface RecordTrackListener {

    fun onStartRecordTrack()

    fun onCreateStopRecordTrack()

    fun onStopRecordTrack()

    fun onSyncRecordTrack(record: PBRecordTrack)

    fun onMessage(message: String)

    fun onSeeTrack(record: PBRecordTrack)

    fun onBackPress()

}
