/*
 * Drives the upgrade flows from both the Start screen and the pager: the upgrade screen and where
 * its buttons lead, stored product details, promo code errors, the success screen and the upgraded
 * Start screen. backFollowsGoBacksTable opens each screen in turn, presses system back and checks
 * which screen follows. Purchases are handed to the activity directly and awaited with App.until,
 * because they complete on a background thread.
 */
package co.za.ixvadex.re5

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import co.za.ixvadex.re5.App.back
import co.za.ixvadex.re5.App.drawerItem
import co.za.ixvadex.re5.App.screen
import co.za.ixvadex.re5.App.tap
import co.za.ixvadex.re5.App.text
import co.za.ixvadex.re5.fragments.ActivateFragment
import co.za.ixvadex.re5.fragments.DepositFragment
import co.za.ixvadex.re5.fragments.MainFragment
import co.za.ixvadex.re5.fragments.StartFragment
import co.za.ixvadex.re5.fragments.SuccessFragment
import co.za.ixvadex.re5.fragments.UpgradeFragment
import co.za.ixvadex.re5.fragments.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    @Test
    fun upgradeScreenLeadsToPromoCodeDepositAndBuy() {
        val activity = App.launch().get()
        activity.tap(R.id.upgradeButton)
        assertTrue(activity.screen() is UpgradeFragment)
        // Opened from Start, so "comingFrom" records the Start screen.
        assertEquals("startFragment", App.prefs.getString("comingFrom", ""))
        // With no stored product details, the layout's own product name from resources is shown.
        assertEquals(activity.getString(R.string.product_name), activity.text(R.id.productName))
        activity.tap(R.id.promoCodeButton)
        assertTrue(activity.screen() is ActivateFragment)
        activity.tap(R.id.backButton)
        activity.tap(R.id.depositButton)
        assertTrue(activity.screen() is DepositFragment)
        assertTrue(App.texts(activity.window.decorView).contains(activity.getString(R.string.deposit_details)))
        activity.tap(R.id.backButton)
        assertTrue(activity.screen() is UpgradeFragment)
        activity.tap(R.id.buyButton)
        assertTrue(activity.screen() is WebViewFragment)
    }

    @Test
    fun upgradeScreenShowsTheStoredProductDetails() {
        // The details are stored before launch so that UpgradeFragment finds them and replaces the
        // layout texts.
        App.prefs.edit().putString("productName", "Full exam").putString("productDescription", "All questions")
            .putString("productPrice", "R 99,99").apply()
        val activity = App.launch().get()
        // On the trial Start screen the footer also leads to the upgrade screen.
        activity.tap(R.id.footer)
        assertEquals(listOf("Full exam", "All questions", "R 99,99"),
            listOf(R.id.productName, R.id.productDescription, R.id.productPrice).map { activity.text(it) })
    }

    @Test
    fun wrongPromoCodeShowsIncorrectCodeUntilTyping() {
        val activity = App.launch().get()
        activity.tap(R.id.upgradeButton)
        activity.tap(R.id.promoCodeButton)
        assertEquals("App ID: " + App.prefs.getString("appId", ""), activity.text(R.id.appId))
        val incorrect = activity.findViewById<View>(R.id.incorrectCode)
        // An empty code is rejected and shows the error.
        activity.tap(R.id.enterButton) // empty
        assertEquals(View.VISIBLE, incorrect.visibility)
        val code = activity.findViewById<EditText>(R.id.promoCode)
        // Any typing hides the error again.
        code.setText("x")
        assertEquals(View.GONE, incorrect.visibility)
        // Releasing Enter in the field submits the code just as the enter button does.
        code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals(View.VISIBLE, incorrect.visibility)
        assertTrue(activity.screen() is ActivateFragment)
        assertFalse(App.prefs.getBoolean("upgraded", false))
    }

    @Test
    fun successShowsItsTextsAndOkReturnsToTheUpgradedStart() {
        val activity = App.launch().get()
        activity.tap(R.id.upgradeButton)
        App.purchase(activity)
        assertTrue(App.until { activity.screen() is SuccessFragment })
        assertEquals(listOf("Upgraded", "Thank you", "Your app is upgraded and all questions are unlocked"),
            listOf(R.id.title, R.id.label, R.id.message).map { activity.text(it) })
        activity.tap(R.id.okButton)
        assertTrue(activity.screen() is StartFragment)
        // After an upgrade, the Start button reads "Share" and the footer shows the powered-by
        // text.
        assertEquals(listOf("Share", activity.getString(R.string.powered_by)), listOf(activity.text(R.id.upgradeButton), activity.text(R.id.footer)))
        activity.tap(R.id.upgradeButton)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, and the shared text ends with the store link.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=co.za.ixvadex.re5"))
        // Once upgraded, the footer no longer opens the upgrade screen.
        activity.tap(R.id.footer)
        assertTrue(activity.screen() is StartFragment)
    }

    @Test
    fun backFollowsGoBacksTable() {
        val activity = App.study()
        // Opens a screen, presses system back and checks the class of the screen that follows.
        fun from(open: () -> Unit, expected: Class<*>) {
            open()
            activity.back()
            assertEquals(expected, activity.screen().javaClass)
        }
        from({ activity.drawerItem(R.id.stats) }, MainFragment::class.java)
        from({ activity.drawerItem(R.id.contact) }, MainFragment::class.java)
        from({ activity.drawerItem(R.id.upgrade) }, MainFragment::class.java)
        // An empty open presses back on the pager itself, which returns to Start.
        from({ }, StartFragment::class.java)
        from({ activity.tap(R.id.upgradeButton) }, StartFragment::class.java)
        // The upgrade screen is reopened here because the following cases start from it.
        activity.tap(R.id.upgradeButton)
        from({ activity.tap(R.id.promoCodeButton) }, UpgradeFragment::class.java)
        from({ activity.tap(R.id.depositButton) }, UpgradeFragment::class.java)
        // With "usePayfast" unset, back from buy returns to the upgrade screen. Once it is set,
        // back from the payment page goes to the deposit screen.
        from({ activity.tap(R.id.buyButton) }, UpgradeFragment::class.java)
        App.prefs.edit().putBoolean("usePayfast", true).apply()
        from({ activity.tap(R.id.buyButton) }, DepositFragment::class.java)

        // Two backs go from the deposit screen to the upgrade screen and then to Start.
        activity.back()
        activity.back()
        activity.tap(R.id.studyButton)
        activity.drawerItem(R.id.upgrade)
        App.purchase(activity)
        assertTrue(App.until { activity.screen() is SuccessFragment })
        // After a purchase made from the pager, back from the success screen returns to the pager,
        // and back on Start finishes the activity.
        from({ }, MainFragment::class.java)
        activity.back()
        assertTrue(activity.screen() is StartFragment)
        activity.back()
        assertTrue(activity.isFinishing)
    }
}
