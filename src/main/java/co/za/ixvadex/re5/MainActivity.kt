/*
 * Hosts every screen in one fragment container and connects navigation, stored progress and the
 * paid upgrade. Fragments ask for a screen by setting a Boolean flag on the shared ViewModel; the
 * matching observer here swaps the fragment and records its name in viewModel.fragment, which
 * goBack reads to choose the previous screen. At startup the activity loads the questions from
 * assets, merges in the saved answers, and connects to Google Play Billing if the app is not yet
 * upgraded. On every resume a POST to mode.php chooses web-view payment or Play Billing and can
 * grant the upgrade. Both the purchase path and the server path end in upgrade().
 */
package co.za.ixvadex.re5

import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.databinding.ActivityMainBinding
import co.za.ixvadex.re5.databinding.AlertDialogBinding
import co.za.ixvadex.re5.fragments.ActivateFragment
import co.za.ixvadex.re5.fragments.ContactsFragment
import co.za.ixvadex.re5.fragments.DepositFragment
import co.za.ixvadex.re5.fragments.MainFragment
import co.za.ixvadex.re5.fragments.StartFragment
import co.za.ixvadex.re5.fragments.StatsFragment
import co.za.ixvadex.re5.fragments.SuccessFragment
import co.za.ixvadex.re5.fragments.UpgradeFragment
import co.za.ixvadex.re5.fragments.WebViewFragment
import co.za.ixvadex.re5.models.Question
import co.za.ixvadex.re5.models.ViewModel
import co.za.ixvadex.re5.network.Volley
import co.za.ixvadex.re5.util.generateAppID
import co.za.ixvadex.re5.util.generatePaymentID
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type
import android.content.SharedPreferences

/**
 * Implements the billing listener interfaces itself, so the activity is passed straight to the
 * BillingClient builder, startConnection and the purchase callbacks.
 */
class MainActivity : AppCompatActivity(), BillingClientStateListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Counts reconnects made from onBillingServiceDisconnected; capped at 5 and reset to 0 only by
     * a successful setup.
     */
    private var reconnectBillingAttempts = 0
    /**
     * True only between a setup that returned OK and the next disconnect; it decides whether a
     * purchase request opens the Play flow or the web view, and whether getMode queries purchases.
     */
    private var billingReady = false

    /**
     * Assigned in onCreate only when the "upgraded" preference is false, so every use must be on a
     * path reached only while not upgraded.
     */
    private lateinit var billingClient: BillingClient
    private lateinit var sharedPref: SharedPreferences

    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[ViewModel::class.java]
        sharedPref = getSharedPreferences(
            getString(R.string.shared_preference_key),
            MODE_PRIVATE)

        // An empty string counts as missing, so the ID is generated once and then reused on later
        // launches.
        var appId = sharedPref.getString("appId", "")!!
        if (appId.isEmpty()){
            appId = generateAppID()
            sharedPref.edit().putString("appId", appId).apply()
        }

        var paymentId = sharedPref.getString("paymentId", "")!!
        if (paymentId.isEmpty()){
            paymentId = generatePaymentID()
            sharedPref.edit().putString("paymentId", paymentId).apply()
        }

        // Each load flag is a one-shot trigger: the observer sets it back to false before acting,
        // and the observer call caused by that reset fails the true check and does nothing.
        viewModel.loadStartFragment.observe(this) {
            if (viewModel.loadStartFragment.value == true){
                viewModel.loadStartFragment.value = false
                // These names must match the branches in goBack exactly, or back presses from that
                // screen do nothing.
                viewModel.fragment = "startFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, StartFragment())
                }
            }
        }

        viewModel.loadMainFragment.observe(this) {
            if (viewModel.loadMainFragment.value == true){
                viewModel.loadMainFragment.value = false
                viewModel.fragment = "mainFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, MainFragment())
                }
            }
        }

        viewModel.loadStatsFragment.observe(this) {
            if (viewModel.loadStatsFragment.value == true){
                viewModel.loadStatsFragment.value = false
                viewModel.fragment = "statsFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, StatsFragment())
                }
            }
        }

        viewModel.loadContactsFragment.observe(this) {
            if (viewModel.loadContactsFragment.value == true){
                viewModel.loadContactsFragment.value = false
                viewModel.fragment = "contactsFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, ContactsFragment())
                }
            }
        }

        viewModel.loadUpgradeFragment.observe(this) {
            if (viewModel.loadUpgradeFragment.value == true){
                viewModel.loadUpgradeFragment.value = false
                viewModel.fragment = "upgradeFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, UpgradeFragment())
                }
            }
        }

        viewModel.loadDepositFragment.observe(this) {
            if (viewModel.loadDepositFragment.value == true){
                viewModel.loadDepositFragment.value = false
                viewModel.fragment = "depositFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, DepositFragment())
                }
            }
        }

        viewModel.loadActivateFragment.observe(this) {
            if (viewModel.loadActivateFragment.value == true){
                viewModel.loadActivateFragment.value = false
                viewModel.fragment = "activateFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, ActivateFragment())
                }
            }
        }

        viewModel.loadWebViewFragment.observe(this) {
            if (viewModel.loadWebViewFragment.value == true){
                viewModel.loadWebViewFragment.value = false
                viewModel.fragment = "webViewFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, WebViewFragment())
                }
            }
        }

        viewModel.loadSuccessFragment.observe(this) {
            if (viewModel.loadSuccessFragment.value == true){
                viewModel.loadSuccessFragment.value = false
                viewModel.fragment = "successFragment"

                supportFragmentManager.commit {
                    replace(binding.fragmentContainer.id, SuccessFragment())
                }
            }
        }

        // The choice between paths is made when the user asks to buy, using the "usePayfast" value
        // that getMode last stored.
        viewModel.startBillingFlow.observe(this) {
            if (viewModel.startBillingFlow.value == true){
                viewModel.startBillingFlow.value = false

                // check if app should use payfast or google billing
                if (sharedPref.getBoolean("usePayfast", false)){
                    viewModel.loadWebViewFragment.value = true
                }else {
                    // If Play Billing is not connected, the purchase goes through the web view
                    // instead of showing an error.
                    if (billingReady) {
                        startBillingFlow()
                    } else {
                        viewModel.loadWebViewFragment.value = true
                    }
                }
            }
        }

        // Lets a fragment ask for the same navigation as the system back button.
        viewModel.onBackPressed.observe(this) {
            if (viewModel.onBackPressed.value == true){
                viewModel.onBackPressed.value = false

                goBack()
            }
        }

        // back pressed callback
        onBackPressedDispatcher.addCallback(this) {
            // Replaces the default back behaviour, so the activity only closes through the
            // startFragment branch of goBack.
            goBack()
        }

        // `======================================
        //            GOOGLE BILLING
        //  ======================================

        // check if app is upgraded
        val upgraded = sharedPref.getBoolean("upgraded", false)

        // Once upgraded, no BillingClient is built, so billingReady stays false and no purchase
        // queries run.
        if (!upgraded) {
            // connect to google play billing
            billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build()

            // Connecting is asynchronous; the outcome arrives in onBillingSetupFinished or
            // onBillingServiceDisconnected.
            billingClient.startConnection(this)
        }

        // `======================================
        //        GET QUESTIONS AND ANSWERS
        //  ======================================

        // get user answers
        val userAnswersType: Type = object : TypeToken<List<Int>>() {}.type
        // Answers are kept as a JSON array of ints; the "[]" default gives an empty list on first
        // run.
        val json = sharedPref.getString("userAnswers", "[]")
        val userAnswers: List<Int> = Gson().fromJson(json, userAnswersType)

        // get questions from assets
        try {
            // If the asset cannot be read, the IOException is only printed and the start screen is
            // never requested.
            val inputStream = assets.open("questions.json")
            val data = inputStream.bufferedReader().use { it.readText() }
            val gsonType: Type = object : TypeToken<ArrayList<Question?>?>() {}.type
            val list: List<Question> = Gson().fromJson(data, gsonType)

            // set viewModel user answers
            viewModel.userAnswers.clear()

            // one answer per question, 0 where none is stored
            for (i in list.indices) {
                // add user answer
                if (userAnswers.size > i) {
                    // Stored answers line up with questions by index: with 3 stored answers and 5
                    // questions the list becomes [a0, a1, a2, 0, 0], and stored answers past the
                    // question count are dropped.
                    viewModel.userAnswers.add(userAnswers[i])
                }else {
                    viewModel.userAnswers.add(0)
                }
            }

            // set viewModel questions
            viewModel.questions.clear()

            for (i in list.indices) {
                val question = list[i]
                // Uses the same index, so each question carries the answer built in the previous
                // loop.
                question.userAnswer = viewModel.userAnswers[i]

                viewModel.questions.add(question)
            }

            // Requested only after both lists are filled, so the first screen sees a full question
            // set.
            viewModel.loadStartFragment.value = true
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    /**
     * Persists the upgraded state and the texts for the success screen, then opens that screen
     * directly instead of through a load flag.
     */
    private fun upgrade() {
        // set upgrade success
        sharedPref.edit().apply {
            putBoolean("upgraded", true)
            putString("successTitle", "Upgraded")
            putString("successLabel", "Thank you")
            putString("successMessage", "Your app is upgraded and all questions are unlocked")
            apply()
        }

        // Set so that back from the success screen is resolved by goBack's successFragment branch.
        viewModel.fragment = "successFragment"

        supportFragmentManager.commit {
            replace(binding.fragmentContainer.id, SuccessFragment())
        }
    }

    /**
     * Maps the current screen name to its parent by raising that screen's load flag; an unknown
     * name does nothing.
     */
    private fun goBack(){
        when (viewModel.fragment) {
            "upgradeFragment" -> {
                // A missing "comingFrom" counts as "mainFragment", so only another stored value
                // leads back to the start screen.
                if (sharedPref.getString("comingFrom", "mainFragment") == "mainFragment") {
                    viewModel.loadMainFragment.value = true
                }else {
                    viewModel.loadStartFragment.value = true
                }
            }

            "mainFragment" -> {
                viewModel.loadStartFragment.value = true
            }

            "activateFragment" -> {
                viewModel.loadUpgradeFragment.value = true
            }

            "contactsFragment" -> {
                viewModel.loadMainFragment.value = true
            }

            "statsFragment" -> {
                viewModel.loadMainFragment.value = true
            }

            "webViewFragment" -> {
                // The web view is reached from the deposit screen in web-view mode and from the
                // upgrade screen otherwise, so back follows the same flag.
                if (sharedPref.getBoolean("usePayfast", false)){
                    viewModel.loadDepositFragment.value = true
                }else {
                    viewModel.loadUpgradeFragment.value = true
                }
            }

            "successFragment" -> {
                // Here the test is reversed: only an explicit "startFragment" returns to start,
                // and a missing value returns to the main screen.
                if (sharedPref.getString("comingFrom", "mainFragment") == "startFragment") {
                    viewModel.loadStartFragment.value = true
                }else {
                    viewModel.loadMainFragment.value = true
                }
            }

            "depositFragment" -> {
                viewModel.loadUpgradeFragment.value = true
            }

            "startFragment" -> {
                // The start screen is the root, so back closes the activity.
                finish()
            }
        }
    }

    // MARK: - BillingClientStateListener
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other response code leaves billingReady and the reconnect counter unchanged.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            billingReady = true
            reconnectBillingAttempts = 0

            // Caches the product name, description and price as soon as the connection is usable.
            queryProductDetails()

            if (!sharedPref.getBoolean("upgraded", false)) {
                // queryPurchases suspends, so it runs in a new coroutine on Dispatchers.IO; it
                // restores an upgrade bought earlier or left unacknowledged.
                CoroutineScope(Dispatchers.IO).launch { queryPurchases() }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        try {
            billingReady = false

            // After 5 reconnects this callback stops retrying; startBillingFlow still calls
            // startConnection when billing is not ready.
            if (reconnectBillingAttempts < 5) {
                billingClient.startConnection(this)
                reconnectBillingAttempts++
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    // MARK: - PurchasesUpdatedListener
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Each purchase is handled in its own coroutine because handlePurchase suspends while
        // acknowledging.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null){
            for(purchase in purchases){
                CoroutineScope(Dispatchers.IO).launch { handlePurchase(purchase) }
            }
        }else if(billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED){
            // A cancelled purchase and any other failure are only logged; the user stays on the
            // current screen.
            Log.i("Billing", "User cancelled purchase")
        }else{
            Log.i("Billing", "Error occurred during purchasing")
        }
    }

    // MARK: - AcknowledgePurchaseResponseListener
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only logs the outcome; nothing depends on this callback.
        Log.i("Billing", "Acknowledge Purchase Response")
        Log.i("Billing", billingResult.toString())
    }

    // MARK: - CoroutineScope(Dispatchers.IO).launch functions
    private suspend fun handlePurchase(purchase: Purchase){
        // Purchases in other states, such as pending, do not upgrade here; queryPurchases upgrades
        // once Play reports them as PURCHASED.
        if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED){

            if(!purchase.isAcknowledged){
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)

                withContext(Dispatchers.IO) {
                    // The suspending acknowledgePurchase extension is used and its result is not
                    // checked, so upgrade() runs whether or not the acknowledgement succeeds.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
            }

            // handle upgrade
            upgrade()
        }
    }

    // Get product details from Google Play
    private fun queryProductDetails(){
        // Asks for the single in-app product "upgrade" and stores its display details in shared
        // preferences for later reads.
        val params = QueryProductDetailsParams.newBuilder()

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("upgrade")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        params.setProductList(productList)

        billingClient.queryProductDetailsAsync(params.build()) { billingResult: BillingResult, productDetailsList: MutableList<ProductDetails> ->
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                // Takes the first entry as the "upgrade" product, since only that one ID was
                // requested.
                val productDetails = productDetailsList[0]

                // Extract product details
                val name = productDetails.name
                val description = productDetails.description
                // Null when the product has no one-time offer, in which case a null price is
                // stored.
                val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice

                // get shared preferences editor
                val editor = sharedPref.edit()

                // store product details
                editor.putString("productName", name)
                editor.putString("productDescription", description)
                editor.putString("productPrice", price)
                editor.apply()
            }
        }
    }

    // Get purchases from Google Play
    suspend fun queryPurchases(){
        // Collects the result across all purchases so upgrade() runs at most once per query, even
        // with several PURCHASED entries.
        var upgrade = false
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
        // The suspending queryPurchasesAsync extension returns the purchases the Play store has
        // for this user.
        val purchases = billingClient.queryPurchasesAsync(params.build())
        for(purchase in purchases.purchasesList){
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED){
                if(!purchase.isAcknowledged){
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)

                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    }
                }
                // Any purchased in-app product counts toward the upgrade; the product ID is not
                // checked here.
                upgrade = true
            }
        }

        // handle upgrade
        if (upgrade) {
            upgrade()
        }
    }

    private fun startBillingFlow(){
        // When not connected, starts a reconnect and shows a notice instead of the flow, so the
        // user must tap again once setup has finished.
        if(!billingReady) {
            // try to establish billing client connection
            try {
                billingClient.startConnection(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // get alert dialog binding
            val alertBinding = AlertDialogBinding.inflate(layoutInflater)

            val builder = AlertDialog.Builder(this, 0)

            // show dialog
            val dialog = builder.create()
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_bg)

            dialog.setView(alertBinding.root)
            // Not cancelable, so only the OK button dismisses the notice.
            dialog.setCancelable(false)
            alertBinding.message.text = getString(R.string.billing_not_ready)
            alertBinding.okButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

            return
        }

        // fetch the product details from the query and launch the billing flow
        val params = QueryProductDetailsParams.newBuilder()

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("upgrade")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        params.setProductList(productList)

        // Details are fetched again here rather than taken from preferences, because the billing
        // flow needs the ProductDetails object itself.
        billingClient.queryProductDetailsAsync(params.build()) { billingResult: BillingResult, productDetailsList: MutableList<ProductDetails> ->
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList[0])
                    .build()

                val billingFlowParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                billingFlowParamsList.add(productDetailsParams)

                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(billingFlowParamsList)
                    .build()

                // Opens the Play purchase sheet; the result comes back through onPurchasesUpdated.
                billingClient.launchBillingFlow(this, flowParams)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // check if app is upgraded
        val upgraded = sharedPref.getBoolean("upgraded", false)

        // While not upgraded, every resume rechecks the payment mode, so the server can switch
        // paths or grant the upgrade after a web-view payment.
        if (!upgraded) {
            // check mode if it is payfast or google billing
            getMode()
        }
    }

    /**
     * POSTs the app name to mode.php under the stored "paymentsUrl", or under the URL from
     * resources when none is stored.
     */
    private fun getMode() {
        // get request parameters
        val params: MutableMap<String, String> = HashMap()
        params["app"] = "RE5 Mock Exam"

        // round-trip parameters through json into a HashMap
        val gsonType: Type = object : TypeToken<HashMap<String, String>>() {}.type
        val jsonString = Gson().toJson(params)
        // Round-trips the map through JSON so getParams returns a HashMap<String, String>.
        val gsonParams = Gson().fromJson<Map<String, String>>(jsonString, gsonType)

        // post parameters to mode.php
        val stringRequest: StringRequest = object : StringRequest(Method.POST, "${sharedPref.getString("paymentsUrl", getString(R.string.payments_url))}mode.php", Response.Listener { response: String ->
            try {
                val responseObj = JSONObject(response)
                // A response without "mode" or "upgraded", or one that is not JSON, throws and is
                // only logged, so the stored mode stays as before.
                val mode = responseObj.getInt("mode")

                // Only mode 1 selects the web-view path; any other integer selects Play Billing.
                if (mode == 1){
                    sharedPref.edit().putBoolean("usePayfast", true).apply()
                }else {
                    sharedPref.edit().putBoolean("usePayfast", false).apply()
                }

                // The server can report the upgrade itself, which is how a payment made outside
                // Play Billing unlocks the app.
                val upgraded = responseObj.getBoolean("upgraded")

                if (upgraded){
                    upgrade()
                }else {
                    // Without a ready billing connection there is nothing to query;
                    // onBillingSetupFinished runs the same check once connected.
                    if (billingReady) {
                        // check if purchase occurred
                        CoroutineScope(Dispatchers.IO).launch { queryPurchases() }
                    }
                }
            } catch (e: Exception) {
                Log.i("Volley", e.toString())
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.i("Volley", error.toString())
        }) {
            // Volley sends these pairs as the form-encoded POST body.
            override fun getParams(): Map<String, String> {
                return gsonParams
            }
        }

        // add request to queue
        val requestQueue = Volley.instance
        // If Volley.instance is null, the request is not sent and no mode update happens.
        requestQueue?.addToRequestQueue(stringRequest)
    }
}
