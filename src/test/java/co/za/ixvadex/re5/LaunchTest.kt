/*
 * Checks a first launch: the app stores a four-digit app id and a payment id, loads every question
 * from the questions.json asset with none answered, and opens the trial Start screen. A second
 * launch has to keep the app id rather than make a new one.
 */
package co.za.ixvadex.re5

import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.App.screen
import co.za.ixvadex.re5.fragments.StartFragment
import co.za.ixvadex.re5.models.ViewModel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun firstLaunchStoresIdsLoadsQuestionsAndShowsTrialStart() {
        val activity = App.launch().get()
        val appId = App.prefs.getString("appId", "")!!
        // The id is passed as the assertion message so that a failure shows the value that was
        // stored.
        assertTrue(appId, appId.matches(Regex("\\d{4}")))
        assertTrue(App.prefs.getString("paymentId", "")!!.isNotEmpty())

        val json = JSONArray(activity.assets.open("questions.json").bufferedReader().readText())
        val viewModel = ViewModelProvider(activity)[ViewModel::class.java]
        assertEquals(json.length(), viewModel.questions.size)
        assertEquals(json.getJSONObject(0).getJSONArray("options").getString(1), viewModel.questions[0].options[1])
        // A 0 in userAnswers means the question has not been answered, and a new install has one 0
        // per question.
        assertEquals(List(json.length()) { 0 }, viewModel.userAnswers)

        assertTrue(activity.screen() is StartFragment)
        assertEquals(listOf("Study", "Upgrade", activity.getString(R.string.trial_version)), App.texts(activity.window.decorView))

        // A relaunch in the same test keeps the preferences, so the stored id must not change.
        App.launch()
        assertEquals(appId, App.prefs.getString("appId", ""))
    }
}
