/*
 * Drives the navigation drawer from the study pager and checks where each item leads and what it
 * stores: the statistics screen, the contact screen with its dial and message intents, rating
 * through the market app or the web store, upgrade and home. Other apps are registered in
 * Robolectric's package manager so that the app's implicit intents resolve, and each started
 * intent is taken from the shadow activity.
 */
package co.za.ixvadex.re5

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import co.za.ixvadex.re5.App.drawerItem
import co.za.ixvadex.re5.App.idle
import co.za.ixvadex.re5.App.menuItem
import co.za.ixvadex.re5.App.page
import co.za.ixvadex.re5.App.pager
import co.za.ixvadex.re5.App.screen
import co.za.ixvadex.re5.App.tap
import co.za.ixvadex.re5.App.text
import co.za.ixvadex.re5.fragments.MainFragment
import co.za.ixvadex.re5.fragments.StartFragment
import co.za.ixvadex.re5.fragments.StatsFragment
import co.za.ixvadex.re5.fragments.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    /**
     * The option number is 1-based, so option 2 clicks optionLayout2. The 500 ms idle runs the
     * delayed marking that follows a click.
     */
    private fun MainActivity.answer(index: Int, option: Int) {
        pager.setCurrentItem(index, false)
        idle()
        page().run { listOf(optionLayout1, optionLayout2, optionLayout3, optionLayout4) }[option - 1].performClick()
        idle(500)
    }
    /**
     * Each call takes the next started intent off Robolectric's queue and returns null when none
     * is left.
     */
    private fun started(activity: MainActivity) = shadowOf(activity).nextStartedActivity

    /** An app of another package whose activity takes the filter's intents. */
    private fun install(component: ComponentName, filter: IntentFilter) = shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
        addActivityIfNotPresent(component)
        addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun statsCountAnswersAndSkipsOnlyBeforeTheCurrentQuestion() {
        val activity = App.study()
        activity.answer(0, 2) // right
        activity.answer(1, 1) // wrong
        activity.answer(5, 3) // wrong, after the current question
        // The stats expected below follow from this state: of 55 questions, 1 right (index 0), 2
        // wrong (indexes 1 and 5) and 1 skipped (index 2, unanswered and before current index 3),
        // leaving 55 − 3 − 1 = 51 remaining.
        activity.pager.setCurrentItem(3, false) // 2 is skipped; 3 is current and unanswered
        idle()
        activity.drawerItem(R.id.stats)
        assertTrue(activity.screen() is StatsFragment)
        assertEquals(listOf("1", "51", "1", "2", "1"),
            listOf(R.id.percentage, R.id.remaining, R.id.correct, R.id.wrong, R.id.skipped).map { activity.text(it) })
        activity.tap(R.id.backButton)
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun contactsDialAndSendToWhichWhatsAppResolves() {
        val activity = App.study()
        activity.drawerItem(R.id.contact)
        assertEquals("012 345 6789", activity.text(R.id.whatsappNumber))
        activity.tap(R.id.phoneNumber)
        val dial = started(activity)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0123456789", dial.dataString)

        activity.tap(R.id.whatsappButton)
        // No installed app takes the send intent yet, so the tap starts nothing.
        assertNull(started(activity))
        // The packages are installed one at a time. On the second pass both resolve and the intent
        // still goes to the second package, so that package is preferred.
        for (app in listOf("com.whatsapp.w4b", "com.whatsapp")) {
            install(ComponentName(app, "$app.Send"), IntentFilter(Intent.ACTION_SEND, "text/plain"))
            activity.tap(R.id.whatsappNumber)
            val send = started(activity)
            assertEquals(app, send.`package`)
            assertEquals("27123456789@s.whatsapp.net", send.getStringExtra("jid"))
        }
        activity.tap(R.id.backButton)
        assertTrue(activity.screen() is MainFragment)
    }

    @Test
    fun rateOpensTheStoreAndHidesTheItemForGood() {
        val activity = App.study()
        activity.drawerItem(R.id.rate)
        assertEquals("market://details?id=co.za.ixvadex.re5", started(activity).dataString)
        assertTrue(App.prefs.getBoolean("rated", false))
        assertFalse(activity.menuItem(R.id.rate).isVisible)
        // "rated" is stored in the preferences, so a freshly started activity also hides the item.
        assertFalse(App.study().menuItem(R.id.rate).isVisible)
    }

    @Test
    fun rateFallsBackToTheWebStoreWithoutAMarketApp() {
        // With activity checking on, starting an intent that nothing resolves throws. The market
        // intent therefore fails and only the registered https browser can take the web store
        // fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        install(ComponentName("org.browser", "org.browser.View"), IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        val activity = App.study()
        activity.drawerItem(R.id.rate)
        assertEquals("https://play.google.com/store/apps/details?id=co.za.ixvadex.re5", started(activity).dataString)
    }

    @Test
    fun homeShowsStartAndUpgradeOpensUpgradeFromThePager() {
        val activity = App.study()
        assertTrue(activity.menuItem(R.id.upgrade).isVisible)
        activity.drawerItem(R.id.upgrade)
        assertTrue(activity.screen() is UpgradeFragment)
        // "comingFrom" records which screen opened the upgrade screen, and back uses it to return
        // there.
        assertEquals("mainFragment", App.prefs.getString("comingFrom", ""))
        activity.tap(R.id.backButton)
        assertTrue(activity.screen() is MainFragment)
        activity.drawerItem(R.id.home)
        assertTrue(activity.screen() is StartFragment)
    }
}
