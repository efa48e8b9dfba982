/*
 * Helpers for Robolectric tests that start MainActivity, drive its main looper, hand it Play
 * purchases and read back what is on screen. The main looper only runs when idle is called, so
 * every helper that acts on a view calls idle afterwards, and a test has to idle after changing
 * views directly. The preferences come from the same named file the app uses, which lets tests
 * seed settings before launch and check what the app stored.
 */
package co.za.ixvadex.re5

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.za.ixvadex.re5.databinding.QuestionBinding
import co.za.ixvadex.re5.models.ViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Shared by the tests: starts MainActivity as Android does and reads what it shows. */
object App {
    /**
     * This is a getter, so each access fetches the application Robolectric set up for the current
     * test and never keeps one from an earlier test.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferences
        get() = context.getSharedPreferences(context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE)

    /** Starts MainActivity; the payments server is this machine's closed port 1 unless a test set it. */
    fun launch(): ActivityController<MainActivity> {
        // The address is written only when the key is missing, so a server URL that a test stored
        // before launch is kept.
        if (!prefs.contains("paymentsUrl")) prefs.edit().putString("paymentsUrl", "http://127.0.0.1:1/").apply()
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // idle() then runs whatever those steps posted to the main looper.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** Play's report of a purchase of "upgrade" in the given state (0 purchased, 4 pending), handed to the activity. */
    fun purchase(activity: MainActivity, state: Int = 0, response: Int = BillingClient.BillingResponseCode.OK) {
        val json = """{"productId":"upgrade","purchaseState":$state,"purchaseToken":"token","acknowledged":false}"""
        // The activity's own listener is called directly, exactly as the billing library would
        // call it, with one purchase built from the JSON above and an empty signature.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(response).build(), mutableListOf(Purchase(json, "")))
    }

    /** Idles the main looper while background work runs, until the condition holds or 3 s pass. */
    fun until(condition: () -> Boolean): Boolean {
        // Sleeping lets background threads progress, and idle then runs whatever they posted to
        // the main thread. The final check after the loop catches a condition that became true
        // during the last round.
        repeat(150) { if (condition()) return true; Thread.sleep(20); idle() }
        return condition()
    }

    /**
     * With 0 it runs only the tasks already due. A larger value moves the paused clock forward, so
     * idle(500) also runs a task that was posted with a 500 ms delay.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The !! fails the test at once if the container holds no fragment.
     */
    fun MainActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The system back. */
    fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        idle()
    }

    fun viewModel(activity: MainActivity) = ViewModelProvider(activity)[ViewModel::class.java]

    /** Launches and taps Study on the Start screen. */
    fun study(): MainActivity = launch().get().also { it.tap(R.id.studyButton) }

    val MainActivity.pager: ViewPager2 get() = requireViewById(R.id.viewPager)

    /** The views of the page now shown. */
    fun MainActivity.page(): QuestionBinding {
        val recyclerView = pager.getChildAt(0) as RecyclerView
        // ViewPager2's first child is its internal RecyclerView. The holder for the current item
        // is null until that page has been laid out, and the !! would then fail the test.
        return QuestionBinding.bind(recyclerView.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
    }

    fun MainActivity.menuItem(id: Int): MenuItem = findViewById<NavigationView>(R.id.navigationDrawer).menu.findItem(id)

    /** Opens the drawer with the menu button and chooses the item. */
    fun MainActivity.drawerItem(id: Int) {
        tap(R.id.menuButton)
        // performIdentifierAction sends the item to the drawer's selection listener, just as a tap
        // on the item would.
        findViewById<NavigationView>(R.id.navigationDrawer).menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Taps a button of the dialog now shown. */
    fun dialogButton(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    /** The texts of every shown TextView (buttons too) under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        // isShown is false when the view or any of its ancestors is hidden, so whole hidden
        // subtrees add nothing. Buttons extend TextView and are therefore included, while empty
        // texts are dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
