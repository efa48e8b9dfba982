/*
 * Holds app state as an androidx ViewModel, so it outlives configuration changes. It keeps the
 * current fragment's name, the question list and user answers, and a set of Boolean LiveData
 * flags. Each flag starts false. Setting a flag's value notifies its active observers, and a new
 * or re-activated observer receives the current value.
 */
package co.za.ixvadex.re5.models

import androidx.lifecycle.MutableLiveData

class ViewModel : androidx.lifecycle.ViewModel(){

    /**
     * A plain string that starts as "startFragment". Unlike the flags below, changing it notifies
     * no one.
     */
    var fragment = "startFragment"

    /**
     * Both lists start empty, and nothing in this class keeps userAnswers the same length as
     * questions.
     */
    val questions : MutableList<Question> = mutableListOf()
    val userAnswers : MutableList<Int> = mutableListOf()

    /**
     * Each screen has its own flag rather than one shared value, so requests for different screens
     * are separate LiveData streams.
     */
    val loadStartFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadMainFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadStatsFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadContactsFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadUpgradeFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadActivateFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadDepositFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadWebViewFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadSuccessFragment: MutableLiveData<Boolean> = MutableLiveData(false)

    val updateStartFragment: MutableLiveData<Boolean> = MutableLiveData(false)
    val startBillingFlow: MutableLiveData<Boolean> = MutableLiveData(false)
    val onBackPressed: MutableLiveData<Boolean> = MutableLiveData(false)

}
