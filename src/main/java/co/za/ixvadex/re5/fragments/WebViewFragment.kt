/*
 * Loads the payment page in a WebView while a wait dialog covers the screen, and closes that
 * dialog once the page reports it has finished. The page address is the stored payments base with
 * the payment page name and the stored payment id appended, so both preference values must be
 * written before this screen opens. The back button, like every other navigation here, only sets a
 * flag on the activity-scoped ViewModel.
 */
package co.za.ixvadex.re5.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.databinding.FragmentWebViewBinding
import co.za.ixvadex.re5.databinding.WaitDialogBinding
import co.za.ixvadex.re5.models.ViewModel

class WebViewFragment : Fragment() {
    private lateinit var binding: FragmentWebViewBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebViewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPref = requireActivity().getSharedPreferences(getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        binding.backButton.setOnClickListener { viewModel.onBackPressed.value = true }

        // wait dialog until the payment page has loaded
        val waitBinding = WaitDialogBinding.inflate(layoutInflater)
        // A theme id of 0 makes the builder resolve the alert dialog theme from the context, so
        // the dialog follows the app's theme.
        val dialog = AlertDialog.Builder(requireContext(), 0).create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_bg)
        dialog.setView(waitBinding.root)
        // Back presses and taps outside cannot close it, so the dialog disappears only when
        // onPageFinished fires.
        dialog.setCancelable(false)
        dialog.show()

        binding.webView.settings.javaScriptEnabled = true
        // The client is set before loadUrl so that the finish callback is already in place when
        // the first page completes. If that callback fires more than once, dismissing a dialog
        // that is no longer showing has no effect.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                dialog.dismiss()
            }
        }

        // When no base has been stored the resource value is used. The page name is appended with
        // no separator, so a stored base has to end in "/".
        val paymentsUrl = sharedPref.getString("paymentsUrl", getString(R.string.payments_url))
        val paymentId = sharedPref.getString("paymentId", "")
        binding.webView.loadUrl("${paymentsUrl}payfast.php?paymentId=$paymentId")
    }
}
