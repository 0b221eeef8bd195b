/*
 * WebChromeClient for the fragment's WebView that handles file choosing and fullscreen custom
 * views. A file request parks the WebView's callback in the fragment, answers any earlier pending
 * callback with null, and starts an image picker for result code 100. onShowCustomView adds the
 * view over the activity's decor view, saving the system UI flags and orientation, which
 * onHideCustomView later puts back. The activity is held through a weak reference, and each step
 * that needs it is skipped once it is gone.
 */
package com.garralia.secur.ui.velletor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import com.garralia.secur.R

import java.lang.ref.WeakReference

class VelleTorChromeClient(private val context: Context, private val fragment: VelleTorFragment) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Saved in onShowCustomView and restored in onHideCustomView; 0 until a view has been shown.
     */
    private var originalSystemUiVisibility = 0
    private var originalOrientation = 0

    /**
     * Captured at construction, so the fragment must already be attached, or requireActivity
     * throws.
     */
    private val activityRef = WeakReference(fragment.requireActivity())

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Only one chooser request is kept: an earlier one is completed with no files before it is
        // replaced.
        if (fragment.fileUploadCallbackLollipop != null) {
            fragment.fileUploadCallbackLollipop!!.onReceiveValue(null)
            fragment.fileUploadCallbackLollipop = null
        }
        fragment.fileUploadCallbackLollipop = filePathCallback
        val intent = fileChooserParams.createIntent()
        // Whatever types the page asked for, the picker is limited to images.
        intent.type = "image/*"
        return try {
            fragment.startActivityForResult(intent, 100)
            true
        } catch (e: ActivityNotFoundException) {
            // Clearing the field stops a later request from answering this callback with null
            // after false has been returned.
            fragment.fileUploadCallbackLollipop = null
            Toast.makeText(context, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
            false
        }
    }

    /**
     * Bitmap shown before a video starts; null once the activity has been collected.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        val activity = activityRef.get()
        return activity?.let {
            BitmapFactory.decodeResource(
                it.applicationContext.resources,
                R.drawable.lock
            )
        }
    }

    override fun onHideCustomView() {
        val activity = activityRef.get()
        if (activity != null) {
            (activity.window.decorView as ViewGroup).removeView(customView)
            customView = null
            activity.window.decorView.systemUiVisibility = originalSystemUiVisibility
            activity.requestedOrientation = originalOrientation
        }
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        // Skipped once the fragment is detached, like the steps above without an activity.
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A show request while a view is displayed only hides the current view; the new view and
        // callback are not used.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        val activity = activityRef.get()
        if (activity != null) {
            originalSystemUiVisibility = activity.window.decorView.systemUiVisibility
            originalOrientation = activity.requestedOrientation
            customViewCallback = callback
            (activity.window.decorView as ViewGroup).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // Applied even when the weak reference is empty, through the fragment; throws if the
        // fragment is detached.
        fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
