/*
 * Shows the quiz one question per page in a ViewPager2 and keeps the progress label, back and next
 * buttons and drawer menu in step with the selected page. The question list and the userAnswers
 * list come from a ViewModel shared at activity scope, and the adapter reports picked options back
 * through saveUserAnswer. Swipes and button taps both reach the page change callback, which saves
 * the position and stops users who have not upgraded from going past the free pages. Other screens
 * are requested by setting flags on the shared ViewModel, and position, answers and settings are
 * kept in shared preferences.
 */
package co.za.ixvadex.re5.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.adapters.ViewPagerAdapter
import co.za.ixvadex.re5.databinding.ConfirmDialogBinding
import co.za.ixvadex.re5.databinding.FragmentMainBinding
import co.za.ixvadex.re5.models.ViewModel
import com.google.gson.Gson

class MainFragment : Fragment(), ViewPagerAdapter.OnOptionClicked {

    private lateinit var binding: FragmentMainBinding
    private lateinit var viewPager : ViewPager2
    private lateinit var viewModel : ViewModel
    private lateinit var sharedPref: SharedPreferences
    private var currentQuestion = 0
    private var totalQuestions = 0
    /**
     * Zero-based index of the last free page, so questions 1 to 50 are free and selecting index 50
     * or higher without an upgrade brings up the upgrade prompt.
     */
    private val lastFreePage = 49
    private var upgraded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
    : View {
        binding = FragmentMainBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the questions and answers are the same objects the activity's
        // other fragments see.
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)
        sharedPref = requireActivity().getSharedPreferences(getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        viewPager = binding.viewPager

        // Registered before the adapter and the restoring setCurrentItem call, so jumping to a
        // saved page also passes through the progress update and the upgrade check.
        viewPager.registerOnPageChangeCallback(object  : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentQuestion = position
                    updateProgress()
                    // upgraded is only read from preferences in onViewCreated, so an upgrade made
                    // elsewhere takes effect here only once the view is created again.
                    if (currentQuestion > lastFreePage  && !upgraded) {
                        // The blocker view stays visible until requireUpgrade hides it one second
                        // later, just before the dialog opens.
                        binding.eventsBlocker.setVisibility(View.VISIBLE)
                        requireUpgrade()
                    }
                }
            }
        )
        totalQuestions = viewModel.questions.size
        // On a fresh install the position falls back to the first page and upgraded falls back to
        // false.
        currentQuestion = sharedPref.getInt("currentQuestion", 0)
        upgraded = sharedPref.getBoolean("upgraded", false)
        // Refreshes the label and buttons right away instead of waiting for a page change.
        updateProgress()
        viewPager.adapter = ViewPagerAdapter(viewModel.questions, this)
        viewPager.setCurrentItem(currentQuestion, false)

        // Navigation and menu buttons
        binding.backButton.setOnClickListener {
            // Both buttons only move the page, and the callback then sets currentQuestion again
            // and saves it. With 10 questions, next on index 9 does nothing because 9 < 9 fails.
            if (currentQuestion > 0) {
                currentQuestion--
                viewPager.setCurrentItem(currentQuestion, false)
            }
        }

        binding.nextButton.setOnClickListener {
            if (currentQuestion < totalQuestions-1) {
                currentQuestion++
                viewPager.setCurrentItem(currentQuestion, false)
            }
        }

        binding.menuButton.setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(binding.navigationDrawer)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
            else {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        // A null tint list leaves the menu icons in their own colours.
        binding.navigationDrawer.setItemIconTintList(null)
        binding.navigationDrawer.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.reset -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    // The action string decides what the yes button does in showConfirmDialog.
                    showConfirmDialog("Are you sure you want to start afresh?", "restart")
                    true
                }
                R.id.showHideAnswers -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    showHideAnswers()
                    true
                }
                R.id.home -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    viewModel.loadStartFragment.value = true
                    true
                }
                R.id.stats -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    viewModel.loadStatsFragment.value = true
                    true
                }
                R.id.rate -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    rate()
                    true
                }
                R.id.contact -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    viewModel.loadContactsFragment.value = true
                    true
                }
                R.id.upgrade -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    // Written before the flag is set, in the same order as the upgrade dialog path
                    // below.
                    sharedPref.edit().putString("comingFrom", "mainFragment").apply()
                    viewModel.loadUpgradeFragment.value = true
                    true
                }
                else -> false
            }
        }
        updateMenu()
    }

    /**
     * Called by the adapter when an option is picked. The answer goes to the page in
     * currentQuestion, both in userAnswers and on the question object, and then the whole list is
     * saved again as JSON.
     */
    override fun saveUserAnswer(userAnswer: Int) {
        viewModel.userAnswers[currentQuestion] = userAnswer
        viewModel.questions[currentQuestion].userAnswer = userAnswer
        sharedPref.edit().putString("userAnswers", Gson().toJson(viewModel.userAnswers)).apply()
        updateStats()
    }

    /**
     * Sets every answer back to 0, saves the cleared list and builds a new adapter so no page
     * keeps an old selection, then returns to the first page.
     */
    private fun restart() {
        for (i in 0 ..< viewModel.questions.size) {
            viewModel.questions[i].userAnswer = 0
            viewModel.userAnswers[i] = 0
        }
        sharedPref.edit().putString("userAnswers", Gson().toJson(viewModel.userAnswers)).apply()
        viewPager.adapter = ViewPagerAdapter(viewModel.questions, this)
        currentQuestion = 0
        viewPager.setCurrentItem(currentQuestion, false)
    }

    /**
     * The label is one-based, so index 4 of 20 questions shows 5 and 20. The position is saved on
     * each call. The first page disables back and the last page disables next, and a disabled
     * button is dimmed to 40% alpha.
     */
    private fun updateProgress() {
        binding.progress.text = getString(R.string.progress, (currentQuestion + 1).toString(), totalQuestions.toString())
        sharedPref.edit().putInt("currentQuestion", currentQuestion).apply()

        if (currentQuestion == 0) {
            binding.backButton.isEnabled = false
            binding.backButton.alpha = 0.4f
            binding.nextButton.isEnabled = true
            binding.nextButton.alpha = 1f
        } else if (currentQuestion == totalQuestions-1) {
            binding.backButton.isEnabled = true
            binding.backButton.alpha = 1f
            binding.nextButton.isEnabled = false
            binding.nextButton.alpha = 0.4f
        }
        else {
            binding.backButton.isEnabled = true
            binding.backButton.alpha = 1f
            binding.nextButton.isEnabled = true
            binding.nextButton.alpha = 1f
        }
    }

    private fun updateStats() {
        for (i in 0 ..< viewModel.questions.size) {
            viewModel.questions[i].userAnswer
            viewModel.questions[i].correctAnswer
        }
    }

    /**
     * showMarks defaults to true when it was never saved, so the first use hides the marks. A new
     * adapter rebuilds the pages and the current page is then restored. The menu title names the
     * next action.
     */
    private fun showHideAnswers() {
        val showMarks = !sharedPref.getBoolean("showMarks", true)
        sharedPref.edit().putBoolean("showMarks", showMarks).apply()
        viewPager.adapter = ViewPagerAdapter(viewModel.questions, this)
        viewPager.setCurrentItem(currentQuestion, false)

        if (showMarks)
            binding.navigationDrawer.getMenu().findItem(R.id.showHideAnswers).setTitle("Hide answers")
        else
            binding.navigationDrawer.getMenu().findItem(R.id.showHideAnswers).setTitle("Show answers")
    }

    private fun requireUpgrade() {
       // Posts to the main looper after 1000 ms, so the dialog appears one second after the locked
       // page is selected.
       Handler(Looper.getMainLooper()).postDelayed({
           binding.eventsBlocker.setVisibility(View.GONE)
           showConfirmDialog("That was the last trial question. Do you want to unlock all questions?", "upgrade")
       }, 1000)
    }

    /**
     * The dialog can't be cancelled, so it only closes through its two buttons. For upgrade, both
     * buttons go back to the last free page, and yes also asks for the upgrade screen. For
     * restart, no only closes the dialog.
     */
    private fun showConfirmDialog(message : String, action: String) {
        val dialogBinding = ConfirmDialogBinding.inflate(layoutInflater)
        // A theme id of 0 makes the builder use the context's default alert dialog theme.
        val alertDialog = AlertDialog.Builder(requireContext(),
            0).create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_bg)
        alertDialog.setView(dialogBinding.root)
        alertDialog.setCancelable(false)
        dialogBinding.message.setText(message)

        dialogBinding.noButton.setOnClickListener {
            if (action == "upgrade")
                viewPager.setCurrentItem(lastFreePage, false)
            alertDialog.dismiss()
        }
        dialogBinding.yesButton.setOnClickListener {
            alertDialog.dismiss()
            if (action == "restart")
                restart()
            else if (action == "upgrade") {
                viewPager.setCurrentItem(lastFreePage, false)
                sharedPref.edit().putString("comingFrom", "mainFragment").apply()
                viewModel.loadUpgradeFragment.value = true
            }
        }
        alertDialog.show()
    }

    /**
     * Reads the preferences afresh, unlike the upgraded field. It hides the rate item once rated
     * is set and the upgrade item once upgraded is set.
     */
    private fun updateMenu() {
        val upgraded = sharedPref.getBoolean("upgraded", false)
        val rated = sharedPref.getBoolean("rated", false)
        binding.navigationDrawer.menu.findItem(R.id.rate).isVisible = !rated
        binding.navigationDrawer.menu.findItem(R.id.upgrade).isVisible = !upgraded
    }

    /**
     * Opens the store app first and falls back to the store web page when no activity handles that
     * intent. Rated is saved once either intent starts, whether or not a rating is left. If the
     * fallback also throws, rated is not saved.
     */
    private fun rate() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=co.za.ixvadex.re5")))
        } catch (_ : ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=co.za.ixvadex.re5")))
        }
        sharedPref.edit().putBoolean("rated", true).apply()
        updateMenu()
    }
}
