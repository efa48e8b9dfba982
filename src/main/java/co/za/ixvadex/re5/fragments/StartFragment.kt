/*
 * Shows the start screen, whose upgrade button and footer text switch between upgrade prompts and
 * share or credit text according to the "upgraded" flag in shared preferences. Clicks never
 * navigate directly. They set Boolean LiveData flags on the ViewModel shared with the activity,
 * which observes them elsewhere. The same ViewModel carries updateStartFragment, a one-shot signal
 * that makes this screen re-read the flag and redraw.
 */
package co.za.ixvadex.re5.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.databinding.FragmentStartBinding
import co.za.ixvadex.re5.models.ViewModel

class StartFragment: Fragment() {
    private lateinit var binding: FragmentStartBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStartBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preferences and ViewModel are both taken from the activity, so this screen shares one
        // store and one set of flags with the other fragments in that activity that do the same.
        sharedPref = requireActivity().getSharedPreferences(getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        viewModel.updateStartFragment.observe(viewLifecycleOwner) {
            // The flag is reset to false before redrawing so each raise gives one refresh;
            // LiveData hands a new observer its latest value, so a left-over true would fire again
            // when the view is recreated.
            if (viewModel.updateStartFragment.value == true) {
                viewModel.updateStartFragment.value = false
                updateView()
            }
        }

        binding.studyButton.setOnClickListener { viewModel.loadMainFragment.value = true }

        binding.upgradeButton.setOnClickListener { handleUpgradeButtonClick() }

        binding.footer.setOnClickListener { handleFooterClick() }

        // This is the initial render, because the observer only redraws when the flag is true.
        updateView()
    }

    private fun updateView() {
        if (sharedPref.getBoolean("upgraded", false)) {
            binding.upgradeButton.text = getString(R.string.share)
            binding.footer.text = getString(R.string.powered_by)
        } else {
            binding.upgradeButton.text = getString(R.string.upgrade)
            binding.footer.text = getString(R.string.trial_version)
        }
    }

    private fun handleUpgradeButtonClick() {
        if (sharedPref.getBoolean("upgraded", false)) {
            share()
        } else {
            // comingFrom is stored before the upgrade screen is requested so that screen can tell
            // where it was opened from; apply updates the in-memory preferences at once, so the
            // value is already readable.
            with(sharedPref.edit()) {
                putString("comingFrom", "startFragment")
                apply()
            }
            viewModel.loadUpgradeFragment.value = true
        }
    }

    private fun handleFooterClick() {
        // Once upgraded, footer clicks do nothing.
        if (!sharedPref.getBoolean("upgraded", false)) {
            with(sharedPref.edit()) {
                putString("comingFrom", "startFragment")
                apply()
            }
            viewModel.loadUpgradeFragment.value = true
        }
    }

    private fun share() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND

        val shareBody = "Looking for a good RE5 exam app?\n\nFind it here: https://play.google.com/store/apps/details?id=co.za.ixvadex.re5"

        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.type = "text/plain"

        // A chooser is shown every time instead of letting a default share target be used.
        startActivity(Intent.createChooser(sharingIntent, "Share with:"))
    }
}
