/*
 * Shows the upgrade offer and turns each of its four buttons into a request by setting a flag on
 * the ViewModel that it shares with the host activity; it never changes screens itself, so
 * whatever happens on a tap depends on who reacts to that flag. The binding is created in
 * onCreateView and must exist before onViewCreated reads and wires it. Preferences and the
 * ViewModel are looked up only after the view exists, because both need the attached activity.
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
import co.za.ixvadex.re5.databinding.FragmentUpgradeBinding
import co.za.ixvadex.re5.models.ViewModel

class UpgradeFragment : Fragment() {
    private lateinit var binding: FragmentUpgradeBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUpgradeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The file name comes from a string resource, so this fragment, the rest of the app and
        // the test helpers all read the same preference file.
        sharedPref = requireActivity().getSharedPreferences(getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        // Scoping the provider to requireActivity returns the one ViewModel instance held by the
        // activity, so a flag set here is seen by every fragment and by the activity that asked
        // the same provider.
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        // The product details stored by the billing query replace the layout's own texts
        sharedPref.getString("productName", null)?.let { binding.productName.text = it }
        sharedPref.getString("productDescription", null)?.let { binding.productDescription.text = it }
        sharedPref.getString("productPrice", null)?.let { binding.productPrice.text = it }

        binding.backButton.setOnClickListener { viewModel.onBackPressed.value = true }
        binding.buyButton.setOnClickListener { viewModel.startBillingFlow.value = true }
        binding.promoCodeButton.setOnClickListener { viewModel.loadActivateFragment.value = true }
        binding.depositButton.setOnClickListener { viewModel.loadDepositFragment.value = true }
    }
}
