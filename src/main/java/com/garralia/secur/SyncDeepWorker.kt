/*
 * Blocking: it builds a fresh service, runs the GET synchronously on the calling thread, and logs
 * the status code or the exception's message.
 */
package com.garralia.secur

import android.util.Log
import app.netlog.NetLoggerServiceFactory

/** Sends the sub-id of a deferred deep link to the net logger; the reply is only logged. */
fun SyncDeepWorker(subId: String) {
    try {
        val response = NetLoggerServiceFactory.createNetLoggerService().api.syncDeep(subId).execute()
        Log.d("YYYYYY", "SyncDeepWorker OK: " + response.code())
    } catch (e: Exception) {
        Log.d("YYYYYY", "SyncDeepWorker Exception: " + e.message)
    }
}
