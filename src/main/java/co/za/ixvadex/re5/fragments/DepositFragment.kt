/*
 * Screen whose only action is a back button, which signals the host activity through the shared
 * ViewModel's onBackPressed flag.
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
import co.za.ixvadex.re5.databinding.FragmentDepositBinding
import co.za.ixvadex.re5.models.ViewModel

class DepositFragment : Fragment() {
    private lateinit var binding: FragmentDepositBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentDepositBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //shared preference
        sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.shared_preference_key), Context.MODE_PRIVATE)

        //view model
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        binding.backButton.setOnClickListener {
            viewModel.onBackPressed.value = true
        }
    }
}
