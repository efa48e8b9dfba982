/*
 * Shows a message screen whose title, label and message are read from shared preferences under
 * successTitle, successLabel and successMessage, with an empty string when a key is absent.
 * Whoever opens this screen must store those strings first, since they are read only once when the
 * view is created. Both buttons only raise the onBackPressed flag on the ViewModel shared with the
 * activity.
 */
package co.za.ixvadex.re5.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.databinding.FragmentSuccessBinding
import co.za.ixvadex.re5.models.ViewModel

class SuccessFragment: Fragment() {
    private lateinit var binding: FragmentSuccessBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSuccessBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPref = requireActivity().getSharedPreferences(getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        binding.title.text = sharedPref.getString("successTitle", "")
        binding.label.text = sharedPref.getString("successLabel", "")
        binding.message.text = sharedPref.getString("successMessage", "")

        binding.backButton.setOnClickListener { viewModel.onBackPressed.value = true }
        // The OK button acts exactly like the back button.
        binding.okButton.setOnClickListener { viewModel.onBackPressed.value = true }
    }
}
