/*
 * Shows the driver's profile screen and keeps it in step with the locally cached user data in
 * UserSnapshot. onCreate builds a UserApi from the application's Retrofit instance, creates the
 * fragment-scoped view models, reloads the snapshot and refreshes ProfileViewModel. onCreateView
 * inflates the data-bound layout, attaches profileViewModel to it and sets the score title from
 * the snapshot. Each onResume calls loadProfile: online, it observes a user fetch, asks for the
 * waiting tracking count on the IO dispatcher and updates the profile percent and verification
 * state; offline, it shows a dialog whose retry runs loadProfile again.
 */
package co.caldefen.driver.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData

import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.user.UserViewModel

import com.google.firebase.analytics.FirebaseAnalytics
import co.caldefen.driver.ui.ScreenHelpers
import co.caldefen.driver.databinding.FragmentProfileBinding
import co.caldefen.driver.databinding.FragmentProfileBindingImpl
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment

import java.util.HashMap

import kotlinx.coroutines.Dispatchers

import util.WindowUtils

class ProfileFragment : Fragment() {

    //Components
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Assigned only in onCreateView, so loadProfile and updateVerificationStatus must run only
     * after the view exists, as they do from onResume.
     */
    lateinit var binding : FragmentProfileBinding
    /**
     * Set in onCreate; loadProfile reaches it through safe calls, so a null value just skips the
     * user fetch.
     */
    var userViewModel : UserViewModel? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics

    //Helpers
    companion object{
        const val INITIAL_STATE = 0
    }

    //------------------------------------------------------------------------------------------------------- ON CREATE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setStatusBarColor(requireActivity().window.decorView, requireActivity(), R.color.colorPrimary)
        ScreenHelpers.setLightStatusBar(requireActivity().window, true)

        // The cast assumes the application object is a CaldefenApplication; any other application
        // class makes it throw here.
        val userApi = (requireActivity().applicationContext as CaldefenApplication)
            .createRetrofit()
            .create(UserApi::class.java)


        // UserViewModel
        val userFactory = co.caldefen.driver.ui.ViewModelFactory(userApi, 20)
        // With this fragment as owner, the factory is used only the first time; later calls get
        // the same instance back while the fragment's store lives.
        userViewModel = ViewModelProvider(this, userFactory)[UserViewModel::class.java]

        val secondFactory = co.caldefen.driver.ui.ViewModelFactory(userApi, 2)
        ViewModelProvider(this, secondFactory)[ProfileDialogsViewModel::class.java]

        // ProfileViewModel
        val profileFactory = co.caldefen.driver.ui.ViewModelFactory(userApi, 12)
        profileViewModel = ViewModelProvider(this, profileFactory)[ProfileViewModel::class.java]


        // Reloading before refresh lets the view model read current snapshot values rather than
        // stale ones.
        co.caldefen.driver.data.preference.UserSnapshot.reload()
        profileViewModel.refresh()


    }
    //------------------------------------------------------------------------------------------------------- END ON CREATE


    //------------------------------------------------------------------------------------------------------- ON CREATE VIEW
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_profile, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())

        // bind the profile view model to the layout and request a rebind
        val bindingImpl = binding as FragmentProfileBindingImpl
        // Registration slot 0 ties the view model's property-change callbacks to this binding, so
        // its later changes update the layout.
        bindingImpl.updateRegistration(0, profileViewModel)
        bindingImpl.viewModel = profileViewModel
        synchronized(bindingImpl) {
            // Setting bit 1 marks the viewModel-dependent expressions dirty, so the rebind
            // requested below re-evaluates them; the flags are changed while holding the binding's
            // lock.
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 1L
        }
        bindingImpl.notifyPropertyChanged(BR.viewModel)
        bindingImpl.requestRebind()

        binding.setFragment(this)

        // %S upper-cases its argument, which leaves digits and dots unchanged.
        binding.tvProfileVersion.text = String.format("نسخه: %S", "11.7.0")

        // set and observe score title
        binding.tvProfileScore.apply {
            // An etebar of exactly 0 counts as no score and gets the disabled color with a fixed
            // message; any other value is shown as a number, so 15 gives the title "15 امتیاز".
            if (co.caldefen.driver.data.preference.UserSnapshot.etebar == 0){
                setTextColor(ContextCompat.getColor(requireContext() , R.color.disabled))
                profileViewModel.scoreTitleProperty.write(ProfileViewModel.delegatedProperties[13], "امتیاز ندارید")
            }else{
                setTextColor(ContextCompat.getColor(requireContext() , R.color.colorPrimary))
                val scoreTitle = String.format(
                    "%S امتیاز",
                    co.caldefen.driver.data.preference.UserSnapshot.etebar.toString()
                )
                profileViewModel.scoreTitleProperty.write(ProfileViewModel.delegatedProperties[13], scoreTitle)
            }
        }

        return binding.root
    }
    //------------------------------------------------------------------------------------------------------- END ON CREATE VIEW


    //------------------------------------------------------------------------------------------------------- ON RESUME
    override fun onResume() {
        super.onResume()
        loadProfile()
    }
    //------------------------------------------------------------------------------------------------------- END ON RESUME



    //------------------------------------------------------------------------------- LOAD USER PROFILE FROM SERVER
    fun loadProfile(){

        // Load user profile from server
        if (Network.isNetworkAvailable(requireActivity())){
            // The observer follows the fragment's lifecycle; each emitted user result refreshes
            // the view model and re-applies the verification state.
            userViewModel?.getUser()?.observe(this, Observer<Any?> { profileViewModel.refresh(); updateVerificationStatus() })

            // The stored key is null when it was never saved, and then the request carries a null
            // value.
            val params = HashMap<String, String?>()
            params["last_viewed_tracking"] = SharedPref.prefs
                .getString("last_viewed_hamkar_load", null)

            // The builder runs its block on Dispatchers.IO once observed; since the observer is
            // tied to viewLifecycleOwner, a result that arrives after the view is destroyed is not
            // delivered, and handleResponse gets an empty success handler.
            liveData(
                Dispatchers.IO,
                block = { emit(profileViewModel.getWaitingTrackingCount(params)) }
            ).observe(viewLifecycleOwner) { result -> requireContext().handleResponse(result) { } }

            if (SharedPref.getConfig() != null)
                if (SharedPref.getConfig().configResult != null){
                    val data = SharedPref.getConfig().configResult
                    for (item in data!!) {
                        // the comparison result is not used
                        item!!.name == "active_driver_wallet"
                    }
                }


            // Both the label and the progress bar read the snapshot at load time, so they show
            // whatever UserSnapshot held when this ran.
            binding.tvProfilePercent.text = "% ${co.caldefen.driver.data.preference.UserSnapshot.profilePercent}"
            binding.progressProfileComplete.progress = co.caldefen.driver.data.preference.UserSnapshot.profilePercent.toInt()

            // Runs again here after the call in onCreate, so each load refreshes the view model.
            profileViewModel.refresh()

            // Called here as well as in the observer, so the screen reflects the cached status
            // before the network fetch returns.
            updateVerificationStatus()

        }else{
            // show the dialog unless it is already added
            val dialog = NetWorkOffLineDialogFragment()
            if (!dialog.isAdded) {
                dialog.show(childFragmentManager, "")
            }
            // Retry goes through loadProfile again, which re-checks the network and shows a new
            // dialog if it is still offline.
            dialog.onRetry = { loadProfile() }
        }


    }
    //------------------------------------------------------------------------------------------------------- END LOAD PROFILE


    //------------------------------------------------------------------------------------------------------- UPDATE VERIFICATION STATUS
    fun updateVerificationStatus(){
        // Only "accepted" adds the verified icon and hides the unverified layout; this branch
        // changes the status text color but not its text.
        if (co.caldefen.driver.data.preference.UserSnapshot.authStatus == "accepted") {
            binding.tvProfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_verified_fill, 0, 0, 0)
            binding.lytProfileUnverified.visibility = View.GONE
            binding.tvProfileStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_high)
            )
        }else {
            // Only "waiting" and "rejected" replace the text; any other value keeps the previous
            // text and color but still clears the icon and shows the unverified layout.
            if (co.caldefen.driver.data.preference.UserSnapshot.authStatus == "waiting"){
                binding.tvProfileStatus.text = "در انتظار تایید اطلاعات توسط کارشناس نمونه"
                binding.tvProfileStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_high))
            }
            if (co.caldefen.driver.data.preference.UserSnapshot.authStatus == "rejected"){
                binding.tvProfileStatus.text = "اطلاعات شما تایید نشده است، با پشتیبانی تماس بگیرید"
                binding.tvProfileStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_100))
            }
            // Passing 0 for all four positions removes any drawable set by an earlier accepted
            // state.
            binding.tvProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.lytProfileUnverified.visibility = View.VISIBLE



        }
    }
    //------------------------------------------------------------------------------------------------------- END UPDATE VERIFICATION STATUS


}
