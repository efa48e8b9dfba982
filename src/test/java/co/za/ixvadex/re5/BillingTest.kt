/*
 * Checks how MainActivity handles billing without reaching Play. It counts log lines under the
 * library's tag to see whether a client was built or a connection started, and it calls the
 * purchase listener directly to check that only an OK result with a purchased state upgrades the
 * app and that an upgraded app builds no client.
 */
package co.za.ixvadex.re5

import co.za.ixvadex.re5.App.back
import co.za.ixvadex.re5.App.menuItem
import co.za.ixvadex.re5.App.screen
import co.za.ixvadex.re5.fragments.MainFragment
import co.za.ixvadex.re5.fragments.SuccessFragment
import com.android.billingclient.api.BillingClient.BillingResponseCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Play itself can't be had here: the real library reports billing unavailable, and the tests hand in purchases. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * The library writes log lines under this tag, so their count shows whether a client was built
     * and how many connections were started.
     */
    private fun billingLogs() = ShadowLog.getLogsForTag("BillingClient").size

    @Test
    fun launchConnectsAndRetriesALostConnectionAtMostFiveTimes() {
        val activity = App.launch().get()
        assertTrue(billingLogs() > 0) // the client was built
        ShadowLog.clear()
        // Seven disconnects should produce only five connection attempts, because the retries are
        // capped.
        repeat(7) { activity.onBillingServiceDisconnected() }
        App.idle()
        assertEquals(5, billingLogs()) // one per startConnection
    }

    @Test
    fun onlyAPurchasedPurchaseUpgradesTheApp() {
        val activity = App.study()
        App.purchase(activity, state = 4) // pending
        App.purchase(activity, response = BillingResponseCode.USER_CANCELED)
        App.purchase(activity, response = BillingResponseCode.ERROR)
        // Nothing is awaited here, since the check is that nothing changes, so a fixed sleep
        // followed by idle gives any background handling a chance to run first.
        Thread.sleep(300)
        App.idle()
        assertFalse(App.prefs.getBoolean("upgraded", false))
        assertTrue(activity.screen() is MainFragment)

        App.purchase(activity)
        assertTrue(App.until { activity.screen() is SuccessFragment })
        assertTrue(App.prefs.getBoolean("upgraded", false))
        // After the upgrade, going back leaves the success screen, and the drawer's upgrade item
        // has to be hidden by then.
        activity.back()
        assertFalse(activity.menuItem(R.id.upgrade).isVisible)

        ShadowLog.clear()
        App.launch()
        assertEquals(0, billingLogs()) // an upgraded launch builds no client
    }
}
