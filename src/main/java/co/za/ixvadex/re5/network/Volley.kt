/*
 * Application subclass that publishes itself through a static instance when created and owns one
 * Volley RequestQueue, built on first use. Requests are tagged when queued so that they can later
 * be cancelled together by tag.
 */
package co.za.ixvadex.re5.network

import android.app.Application
import com.android.volley.Request
import com.android.volley.RequestQueue

class Volley : Application() {

    private var requestQueue : RequestQueue? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    // Created on first use and kept for later calls
    private val requestQue : RequestQueue
        get() { return this.requestQueue ?: com.android.volley.toolbox.Volley.newRequestQueue(applicationContext).also { this.requestQueue = it } }

    fun <T> addToRequestQueue(request: Request<T>, tag : String = ""){
        // An empty tag falls back to TAG, so requests added without a tag share it, and
        // cancelPendingRequests() with no argument cancels all of them.
        request.tag = tag.ifEmpty { TAG }
        requestQue.add(request)
    }

    fun cancelPendingRequests(tag : String = ""){
        requestQue.cancelAll(tag.ifEmpty { TAG })
    }

    companion object {
        private val TAG = com.android.volley.toolbox.Volley::class.java.simpleName

        /**
         * Assigned in onCreate, so it stays null until the Application has been created. Only the
         * getter is synchronized, and the setter is private to this class.
         */
        @get:Synchronized var instance : Volley? = null
            private set

    }
}
