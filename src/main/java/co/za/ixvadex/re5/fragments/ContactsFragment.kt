/*
 * Contact screen that shows a phone number and a WhatsApp number. Tapping either number or its
 * button opens an external app. Back navigation goes through the activity-scoped ViewModel, as on
 * the other screens.
 */
package co.za.ixvadex.re5.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.databinding.FragmentContactsBinding
import co.za.ixvadex.re5.models.ViewModel

class ContactsFragment : Fragment() {
    private lateinit var binding: FragmentContactsBinding
    private lateinit var viewModel: ViewModel
    private var phone = "012 345 6789"
    private var whatsapp = "012 345 6789"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentContactsBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get view model
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        binding.backButton.setOnClickListener {
            viewModel.onBackPressed.value = true
        }

        binding.phoneNumber.text = phone
        binding.whatsappNumber.text = whatsapp

        binding.phoneButton.setOnClickListener { openDialer() }
        binding.phoneNumber.setOnClickListener { openDialer() }
        binding.whatsappButton.setOnClickListener { openWhatsApp() }
        binding.whatsappNumber.setOnClickListener { openWhatsApp() }
    }

    private fun openWhatsApp() {
        // The first character is dropped, 27 is prepended and spaces are removed, so "012 345
        // 6789" becomes "27123456789". The result is sent as the jid extra with the
        // @s.whatsapp.net suffix.
        val formattedNumber = "27" + whatsapp.substring(1).replace(" ","")
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra("jid", "$formattedNumber@s.whatsapp.net")
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi")
        sendIntent.setPackage("com.whatsapp")
        // The regular WhatsApp package is tried first, then com.whatsapp.w4b. If neither can
        // handle the intent, the tap does nothing.
        if (sendIntent.resolveActivity(requireActivity().packageManager) == null)
            sendIntent.setPackage("com.whatsapp.w4b")
        if (sendIntent.resolveActivity(requireActivity().packageManager) == null)
            return
        startActivity(sendIntent)
    }

    private fun openDialer() {
        // Spaces are stripped so the tel: URI holds only digits. ACTION_DIAL opens the dialer with
        // the number filled in and places no call itself.
        val formattedNumber = phone.replace(" ","")
        val dial = Intent(Intent.ACTION_DIAL)
        dial.data = Uri.parse("tel:$formattedNumber")
        startActivity(dial)
    }
}
