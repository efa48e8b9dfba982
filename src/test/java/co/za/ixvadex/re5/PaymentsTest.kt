/*
 * Runs a local PaymentsServer for each case and stores its address as "paymentsUrl", so the app's
 * payment check and payment page go to this machine. The check runs on launch and again on every
 * resume: mode 1 sets "usePayfast" to true, mode 0 sets it to false, a 404 changes nothing, and a
 * paid id upgrades the app, after which the server is no longer asked. The buy case shows the
 * payment page loading behind the wait dialog.
 */
package co.za.ixvadex.re5

import android.webkit.WebView
import co.za.ixvadex.re5.App.screen
import co.za.ixvadex.re5.App.tap
import co.za.ixvadex.re5.fragments.DepositFragment
import co.za.ixvadex.re5.fragments.SuccessFragment
import co.za.ixvadex.re5.fragments.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.PaymentsServer

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    private val servers = mutableListOf<PaymentsServer>()

    /** Starts the payments stand-in on a free port and points the app's setting at it. */
    private fun server(mode: Int, path: String = "") = PaymentsServer(0, mode).also {
        servers.add(it)
        App.prefs.edit().putString("paymentsUrl", it.baseUrl() + path).apply()
    }

    @After
    fun stop() = servers.forEach { it.stop() }

    @Test
    fun modeCheckSetsPayfastAndUpgradesWhenPaid() {
        server(1)
        val controller = App.launch()
        assertTrue(App.until { App.prefs.getBoolean("usePayfast", false) })

        val mode0 = server(0)
        // A pause and resume run the payment check again against whichever server is stored now.
        controller.pause().resume()
        assertTrue(App.until { !App.prefs.getBoolean("usePayfast", true) })

        server(1, "missing/") // answers 404: nothing changes
        controller.pause().resume()
        // The check is that nothing changes, which until cannot wait for, so a fixed sleep and an
        // idle give the request time to finish.
        Thread.sleep(300)
        App.idle()
        assertFalse(App.prefs.getBoolean("usePayfast", true))
        // The address goes back to the mode-0 server before that server is marked paid.
        App.prefs.edit().putString("paymentsUrl", mode0.baseUrl()).apply()

        // Once the server reports the payment, the next resume upgrades the app and opens the
        // success screen titled "Upgraded".
        mode0.markPaid("RE5 Mock Exam")
        controller.pause().resume()
        val activity = controller.get()
        assertTrue(App.until { activity.screen() is SuccessFragment })
        assertTrue(App.prefs.getBoolean("upgraded", false))
        assertEquals("Upgraded", App.prefs.getString("successTitle", ""))

        server(1) // asked no more once upgraded
        controller.pause().resume()
        Thread.sleep(300)
        App.idle()
        assertFalse(App.prefs.getBoolean("usePayfast", true))
    }

    @Test
    fun buyWithPayfastLoadsThePaymentPageBehindTheWaitDialog() {
        val server = server(1)
        val activity = App.launch().get()
        assertTrue(App.until { App.prefs.getBoolean("usePayfast", false) })
        activity.tap(R.id.upgradeButton)
        activity.tap(R.id.buyButton)
        assertTrue(activity.screen() is WebViewFragment)
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The expected address is built the way WebViewFragment builds it: the base, the page
        // name, then the stored payment id.
        val url = server.baseUrl() + "payfast.php?paymentId=" + App.prefs.getString("paymentId", "")
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val wait = ShadowDialog.getLatestDialog()
        assertTrue(wait.isShowing && wait.findViewById<android.view.View>(R.id.progressBar) != null)
        // The client's callback is called directly, as the WebView would call it when the page
        // finishes, which must close the wait dialog.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertFalse(wait.isShowing)
        // Back from the payment page goes to the deposit screen.
        activity.tap(R.id.backButton)
        assertTrue(activity.screen() is DepositFragment)
    }
}
