/*
 * Holds MainActivity's tap state: a count restored from preferences when the view model is built,
 * or 0 when PrefsHolder has no instance, two bounds taken from RemoteConfigManager, and a LiveData
 * flag.
 */
package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.PrefsHolder
import app.data.repository.ImageRepository
import app.data.repository.RemoteConfigManager

/**
 * Tap counting of MainActivity: past touchLimit taps, every touchThreshold-th tap sets touchEnabled.
 * Both bounds are the remote values, read when asked, so a finished fetch takes effect.
 */
class TouchViewModel(private val remoteConfigManager: RemoteConfigManager, val remoteConfig: ImageRepository) : ViewModel() {
    // MainActivity saves the count under "touchCount" while it is below the limit.
    var touchCount: Int = PrefsHolder.instance?.preferences?.getInt("touchCount", 0) ?: 0
    val touchLimit: Int
        get() = remoteConfigManager.tapForOnboarding
    val touchThreshold: Int
        get() = remoteConfigManager.tapForAd
    /**
     * Created empty, so it holds no value until something first sets it.
     */
    val touchEnabled = MutableLiveData<Boolean>()
}
