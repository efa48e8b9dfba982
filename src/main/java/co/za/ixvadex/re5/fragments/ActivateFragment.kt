/*
 * Unlock screen: it shows the stored app id and checks an entered code against a value computed
 * from that id. On a match it records the upgrade in shared preferences and asks the activity,
 * through the shared ViewModel, to show the success screen. onCreateView inflates the binding,
 * then onViewCreated loads preferences and the activity-scoped ViewModel before wiring the
 * listeners. redeemPromoCode depends on appId and sharedPref being set there. Both the enter
 * button and the Enter key on the code field lead to redeemPromoCode.
 */
package co.za.ixvadex.re5.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.databinding.FragmentActivateBinding
import co.za.ixvadex.re5.models.ViewModel
import kotlin.math.max

class ActivateFragment : Fragment() {
    private lateinit var binding: FragmentActivateBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel
    /**
     * Empty until onViewCreated reads it from preferences.
     */
    private var appId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentActivateBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get shared prefs
        sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.shared_preference_key), Context.MODE_PRIVATE)

        //get view model
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        //get app id
        appId = sharedPref.getString("appId", "").toString()
        // A missing "appId" key falls back to an empty string, so appId is never null here.
        binding.appId.text = getString(R.string.app_id, appId)

        binding.backButton.setOnClickListener {
            // Navigation is left to whatever observes onBackPressed on the activity-scoped
            // ViewModel.
            viewModel.onBackPressed.value = true
        }
        binding.enterButton.setOnClickListener {
            redeemPromoCode()
        }
        binding.promoCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the error message that a wrong code revealed.
                binding.incorrectCode.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.promoCode.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                redeemPromoCode()
                return@setOnKeyListener true
            }
            false
        }
    }

    // Derives the expected code from the first four digits of the app id
    private fun redeemPromoCode() {
        // The first four characters of appId must each be a digit, because a shorter or
        // non-numeric id makes substring or toInt throw.
        var num1 = appId.substring(0, 1).toInt()+3
        var num2 = appId.substring(1, 2).toInt()+8
        var num3 = appId.substring(2, 3).toInt()+7
        var num4 = appId.substring(3, 4).toInt()+5
        // A sum above 9 becomes the larger of its two digits, so each position stays one digit.
        // For example, appId 1234 gives 4, then 10→1, 10→1 and 9, so the code is 4119.
        if (num1 > 9) num1 = max(num1.toString().substring(0, 1).toInt(), num1.toString().substring(1, 2).toInt())
        if (num2 > 9) num2 = max(num2.toString().substring(0, 1).toInt(), num2.toString().substring(1, 2).toInt())
        if (num3 > 9) num3 = max(num3.toString().substring(0, 1).toInt(), num3.toString().substring(1, 2).toInt())
        if (num4 > 9) num4 = max(num4.toString().substring(0, 1).toInt(), num4.toString().substring(1, 2).toInt())
        val code = ""+num1+""+num2+""+num3+""+num4

        // The check is exact string equality, so spaces or extra characters fail.
        if (binding.promoCode.text.toString() == code) {
            sharedPref.edit().putBoolean("upgraded", true).apply()

            binding.promoCode.isEnabled = false
            binding.promoCode.isEnabled = true

            // The success texts are stored before loadSuccessFragment is raised, and apply updates
            // the in-memory preferences at once, so the next screen can already read them.
            val editor = sharedPref.edit()
            editor.putBoolean("upgraded", true)
            editor.putString("successTitle","Upgraded")
            editor.putString("successLabel","Thank you")
            editor.putString("successMessage","Your app is upgraded and all questions are unlocked")
            editor.apply()

            viewModel.loadSuccessFragment.value = true
        } else {
            binding.incorrectCode.visibility = View.VISIBLE
        }
    }
}
