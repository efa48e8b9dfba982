/*
 * Tests the question pager: one page per question, the back and next buttons at the two ends, how
 * headings and sub-option rows are shown, delayed answer marking with tick and cross, hiding
 * answers, starting afresh and the trial lock after question 50. App.study() starts a new activity
 * over the same preferences, which is how each test checks that answers and position survive a
 * restart. The marks are compared by the resource id each drawable was created from.
 */
package co.za.ixvadex.re5

import android.view.View
import android.widget.TextView
import co.za.ixvadex.re5.App.drawerItem
import co.za.ixvadex.re5.App.idle
import co.za.ixvadex.re5.App.menuItem
import co.za.ixvadex.re5.App.page
import co.za.ixvadex.re5.App.pager
import co.za.ixvadex.re5.App.screen
import co.za.ixvadex.re5.App.tap
import co.za.ixvadex.re5.App.text
import co.za.ixvadex.re5.fragments.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagerTest {
    /**
     * Robolectric's shadow drawable reports the resource it was inflated from, so the marks can be
     * compared with R.drawable ids.
     */
    private fun marks(activity: MainActivity) = activity.page().run { listOf(mark1, mark2, mark3, mark4) }
        .map { shadowOf(it.drawable).createdFromResId }

    @Test
    fun studyShowsOnePagePerQuestionAndReopensWhereLeft() {
        val activity = App.study()
        assertEquals("Question 1", activity.page().questionNumber.text.toString())
        // The progress text is built from a string resource with the current question number and
        // the total of 55.
        assertEquals(activity.getString(R.string.progress, "1", "55"), activity.text(R.id.progress))
        val back = activity.findViewById<View>(R.id.backButton)
        assertFalse(back.isEnabled)
        // A disabled end button is dimmed to 0.4 alpha as well as disabled.
        assertEquals(0.4f, back.alpha)

        activity.tap(R.id.nextButton)
        assertEquals("Question 2", activity.page().questionNumber.text.toString())
        assertTrue(back.isEnabled)
        // The stored position is 0-based, so the second question is saved as 1.
        assertEquals(1, App.prefs.getInt("currentQuestion", -1))

        // The new activity reads the saved position and opens on the second question.
        val again = App.study()
        assertEquals("2 of 55", again.text(R.id.progress))
        assertEquals("Question 2", again.page().questionNumber.text.toString())
    }

    @Test
    fun pagesShowHeadingsAndSubOptionsByCount() {
        val activity = App.study()
        // question index to (heading2 shown, sub-option rows shown): null, 2, empty, 1 and 6 sub-options
        for ((index, expected) in mapOf(0 to (false to 0), 1 to (true to 2), 2 to (true to 0), 3 to (true to 1), 10 to (true to 6))) {
            activity.pager.setCurrentItem(index, false)
            idle()
            val page = activity.page()
            val question = App.viewModel(activity).questions[index]
            assertEquals(question.headings[0], page.heading1.text.toString())
            assertEquals(expected.first, page.heading2.visibility == View.VISIBLE)
            val rows = listOf(page.subOptionLayout1, page.subOptionLayout2, page.subOptionLayout3,
                page.subOptionLayout4, page.subOptionLayout5, page.subOptionLayout6)
            assertEquals(expected.second, rows.count { it.visibility == View.VISIBLE })
            // Rows fill in order, so the last sub-option appears in the last visible row, in that
            // row's first child.
            if (expected.second > 0) assertEquals(question.suboptions!!.last(), rows[expected.second - 1].getChildAt(0).let { (it as TextView).text.toString() })
            assertEquals(question.options[3], page.option4.text.toString())
        }
    }

    @Test
    fun answerMarksAfterDelaySavesAndIgnoresLaterTaps() {
        val activity = App.study()
        activity.page().optionLayout1.performClick() // question 1: option 2 is right
        // Nothing is marked at 499 ms and the marks appear at exactly 500 ms. A wrong choice shows
        // a cross on the chosen option and a tick on the right one.
        idle(499)
        assertEquals(List(4) { R.drawable.ic_blank }, marks(activity))
        idle(1)
        assertEquals(listOf(R.drawable.ic_cross, R.drawable.ic_tick, R.drawable.ic_blank, R.drawable.ic_blank), marks(activity))
        // Answers are saved as an array of the chosen 1-based option numbers, with 0 for
        // unanswered, so "[1,0," means question 1 got option 1.
        assertTrue(App.prefs.getString("userAnswers", "")!!.startsWith("[1,0,"))

        // Once a question is answered, further taps on it change nothing, and the saved array
        // stays the same even after the delay has passed.
        activity.page().optionLayout2.performClick()
        idle(600)
        assertTrue(App.prefs.getString("userAnswers", "")!!.startsWith("[1,0,"))

        val again = App.study()
        assertEquals(1, App.viewModel(again).questions[0].userAnswer)
        assertEquals(R.drawable.ic_cross, marks(again)[0])
    }

    @Test
    fun marksTickTheRightChoiceAndShowOnlyAMildTickWhenHidden() {
        val activity = App.study()
        activity.page().optionLayout2.performClick()
        idle(500)
        assertEquals(listOf(R.drawable.ic_blank, R.drawable.ic_tick, R.drawable.ic_blank, R.drawable.ic_blank), marks(activity))

        // While answers are hidden, only the chosen option gets the mild tick and no cross
        // appears, even when the choice is wrong.
        activity.drawerItem(R.id.showHideAnswers)
        assertFalse(App.prefs.getBoolean("showMarks", true))
        assertEquals("Show answers", activity.menuItem(R.id.showHideAnswers).title)
        assertEquals(listOf(R.drawable.ic_blank, R.drawable.ic_tick_mild, R.drawable.ic_blank, R.drawable.ic_blank), marks(activity))
        activity.page().optionLayout4.performClick() // the answer can change while hidden
        idle(500)
        assertEquals(listOf(R.drawable.ic_blank, R.drawable.ic_blank, R.drawable.ic_blank, R.drawable.ic_tick_mild), marks(activity))
        assertEquals(4, App.viewModel(activity).userAnswers[0])

        // Showing answers again marks the right option 2 with a tick and the chosen wrong option 4
        // with a cross.
        activity.drawerItem(R.id.showHideAnswers)
        assertEquals("Hide answers", activity.menuItem(R.id.showHideAnswers).title)
        assertEquals(listOf(R.drawable.ic_blank, R.drawable.ic_tick, R.drawable.ic_blank, R.drawable.ic_cross), marks(activity))
    }

    @Test
    fun startAfreshClearsAnswersOnYesOnly() {
        val activity = App.study()
        activity.page().optionLayout3.performClick()
        idle(500)
        activity.tap(R.id.nextButton)

        activity.drawerItem(R.id.reset)
        // "No" leaves both the answers and the pager position as they were.
        App.dialogButton(R.id.noButton)
        assertEquals(3, App.viewModel(activity).userAnswers[0])
        assertEquals(1, activity.pager.currentItem)

        activity.drawerItem(R.id.reset)
        App.dialogButton(R.id.yesButton)
        // "Yes" resets every answer to 0, returns to the first question, clears its marks and
        // saves the reset, so a new activity also starts empty.
        assertTrue(App.viewModel(activity).userAnswers.all { it == 0 })
        assertEquals("Question 1", activity.page().questionNumber.text.toString())
        assertEquals(List(4) { R.drawable.ic_blank }, marks(activity))
        assertTrue(App.viewModel(App.study()).userAnswers.all { it == 0 })
    }

    @Test
    fun trialLocksPastQuestionFifty() {
        val activity = App.study()
        // Index 49 is question 50, the last one in the trial.
        activity.pager.setCurrentItem(49, false)
        idle()
        activity.tap(R.id.nextButton)
        val blocker = activity.findViewById<View>(R.id.eventsBlocker)
        // Pressing next past question 50 blocks input at once, and the blocker is gone 1000 ms
        // later, when the dialog is ready for a choice.
        assertEquals(View.VISIBLE, blocker.visibility)
        idle(1000)
        assertEquals(View.GONE, blocker.visibility)
        App.dialogButton(R.id.noButton)
        // Declining keeps the pager on question 50.
        assertEquals("50 of 55", activity.text(R.id.progress))

        activity.tap(R.id.nextButton)
        idle(1000)
        App.dialogButton(R.id.yesButton)
        assertTrue(activity.screen() is UpgradeFragment)
        assertEquals("mainFragment", App.prefs.getString("comingFrom", ""))
    }

    @Test
    fun backAndNextStopAtTheEnds() {
        val activity = App.study()
        activity.tap(R.id.backButton)
        assertEquals(0, activity.pager.currentItem)
        // Index 54 is the last of the 55 pages.
        activity.pager.setCurrentItem(54, false)
        idle()
        val next = activity.findViewById<View>(R.id.nextButton)
        assertFalse(next.isEnabled)
        assertEquals(0.4f, next.alpha)
        assertTrue(activity.findViewById<View>(R.id.backButton).isEnabled)
        activity.tap(R.id.nextButton)
        assertEquals(54, activity.pager.currentItem)
    }
}
