/*
 * Lets a driver edit profile fields, photograph an avatar and the driver and vehicle smart cards,
 * and save them to the server. onCreate builds the UserApi service and EditProfileViewModel, binds
 * both to the layout and fills the view model from UserSnapshot. Camera results come back through
 * the registered launchers and onImageResult, which store a File in the view model and refresh the
 * card views. onSaveClicked validates the input, then takes one of three routes (avatar upload,
 * smart cards followed by sendProfileUpdate, or updateUser), and each successful request ends in
 * fetchForAction, which refreshes the stored user and closes the screen. Every request runs in a
 * liveData block on Dispatchers.IO and is observed with handleResponse, whose callback starts the
 * next step.
 */
package co.caldefen.driver.ui.editprofile

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import co.caldefen.driver.BR
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqUser
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.helpers.Utils
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.launcher.AppUpdateHandler

import com.github.drjacky.imagepicker.ImagePicker
import com.github.drjacky.imagepicker.constant.ImageProvider
import co.caldefen.driver.ui.place.PlaceSelectionListener
import co.caldefen.driver.ui.ScreenHelpers
import co.caldefen.driver.databinding.ActivityEditProfileBinding
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.vehicle.VehicleSelectionListener
import co.caldefen.driver.ui.vehicle.VehicleDialog

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.Dispatchers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import util.WindowUtils

class EditProfileActivity : AppCompatActivity(), PlaceSelectionListener, VehicleSelectionListener, OnTextChangedWatcher {

    private var placeDialog: co.caldefen.driver.ui.place.PlaceDialog? = null

    private lateinit var viewModel: EditProfileViewModel
    private lateinit var binding: ActivityEditProfileBinding

    private var vehicleDialog: VehicleDialog? = null
    private lateinit var netWorkOffLineDialogFragment: NetWorkOffLineDialogFragment
    private var loadingDialog: co.caldefen.driver.ui.dialog.ProgressDialogFragment? = null
    private var imagePicker: PickImageDialog? = null

    /**
     * The launchers are registered as property initializers, so registration happens during
     * construction, before the activity is started, as the Activity Result API requires. Each one
     * differs only in which view model field receives the file, and both camera launchers store
     * the avatar.
     */
    private val driverCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImageResult(it) { file -> viewModel.driverSmartCard = file } }
    private val vehicleCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImageResult(it) { file -> viewModel.vehicleSmartCard = file } }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImageResult(it) { file -> viewModel.avatar = file } }
    private val cropCameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImageResult(it) { file -> viewModel.avatar = file } }

    /**
     * Wraps a string as a text/plain request body. sendProfileUpdate and uploadSmartCards use it
     * for every multipart text field.
     */
    private fun toTextBody(str: String): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), str)
    }

    /**
     * Final step of every save route. It fetches the user again and stores it with
     * SharedPref.setUser, then reloads UserSnapshot so later screens see the saved values. The
     * action "auth" picks the first toast message and any other action picks the second. finish
     * then closes the screen.
     */
    fun fetchForAction(action: String) {
        liveData(
            Dispatchers.IO,
            block = { emit(viewModel.getUser()) }
        ).observe(this) { result ->
            handleResponse(result) { user ->
                SharedPref.setUser(user.userResult)
                co.caldefen.driver.data.preference.UserSnapshot.reload()
                Toast.makeText(this, if (action == "auth") "اطلاعات برای بررسی ارسال شد" else "اطلاعات ذخیره شد", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onPlaceSelected(place: co.caldefen.driver.data.database.City?) {
        // Expects a non-null place. A null place throws NullPointerException before either
        // value is stored.
        viewModel.city = place!!.name
        viewModel.ostan = place.state
    }

    override fun onVehicleSelected(vehicle: String?, barbar: String?) {
        // The vehicle and barbar are stored as the strings received.
        viewModel.vehicleProperty.write(EditProfileViewModel.delegatedProperties[2], vehicle)
        viewModel.barbarProperty.write(EditProfileViewModel.delegatedProperties[3], barbar)
    }

    /**
     * A new PlaceDialog is created on each tap. The activity implements PlaceSelectionListener,
     * and its onPlaceSelected stores the chosen city and ostan.
     */
    fun onCityClicked() {
        placeDialog = co.caldefen.driver.ui.place.PlaceDialog()
        placeDialog!!.show(supportFragmentManager, "placeDialog")
    }

    fun onVehicleClicked() {
        vehicleDialog = VehicleDialog()
        vehicleDialog!!.show(supportFragmentManager, "vehicleDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarColor(
            window.decorView,
            this@EditProfileActivity,
            co.caldefen.driver.R.color.white
        )
        ScreenHelpers.setLightStatusBar(window, false)
        binding = DataBindingUtil.setContentView(this, co.caldefen.driver.R.layout.activity_edit_profile)


        // UserSnapshot is reloaded before the view model is built, so loadFromSnapshot at the end
        // of setup works from the current stored user.
        co.caldefen.driver.data.preference.UserSnapshot.reload()
        netWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()

        val service = (applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        val factory = co.caldefen.driver.ui.ViewModelFactory(service, 3)
        // ViewModelProvider keeps one EditProfileViewModel for this activity across configuration
        // changes, so the factory only runs when none exists yet.
        viewModel = ViewModelProvider(this, factory)[EditProfileViewModel::class.java]

        binding.also {
            // Hands this activity to the layout and requests a rebind
            val bindingImpl = it as co.caldefen.driver.databinding.ActivityEditProfileBindingImpl
            bindingImpl.activity = this
            synchronized(bindingImpl) {
                bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
            }
            bindingImpl.notifyPropertyChanged(BR.activity)
            bindingImpl.requestRebind()
            it.setViewModel(viewModel)
            it.setActivity(this)
        }
        // Runs after the view model is attached to the binding, so values loaded here reach the
        // layout through data binding.
        viewModel.loadFromSnapshot()


        // The comparison with true treats a null verified the same as false. Both take the else
        // branch and leave the vehicle and plate layouts at full opacity.
        if (viewModel.verified == true){
            binding.lytVehicleLocked.alpha = .4f
            binding.lytPlateLocked.alpha = .4f
        }else{
            binding.lytVehicleLocked.alpha = 1f
            binding.lytPlateLocked.alpha = 1f
        }


        // UPDATE VISIBILITY OF CARDS - IMAGES
        updateVisibility()

    }

    /**
     * Reports a change when the smart vehicle code differs from the stored one, when the plate
     * differs, when the driver's smart card file and its URL are both set, or when the vehicle's smart
     * card file and its URL are both set. The vehicle card case returns at once without checking the rest.
     */
    private fun hasChanges(): Boolean {
        val cur = arrayOf(viewModel.plate1, viewModel.plate2, viewModel.plate3, viewModel.plate4)
        // The stored plate is one comma-joined string. For example, "12, 34,567 ,89" splits into
        // four parts that fail contentEquals against ["12","34","567","89"] because of the spaces,
        // but then pass the trimmed comparison below, so the plate counts as unchanged.
        val original = co.caldefen.driver.data.preference.UserSnapshot.plate.split(",").toTypedArray()
        // The != here is null-aware, so a null code on one side and a value on the other counts as
        // a change.
        var hasChangedNumbers = co.caldefen.driver.data.preference.UserSnapshot.smartMachineCode != viewModel.smartCode
        var samePlate = original.contentEquals(cur)
        if (!samePlate) {
            // The trimmed comparison only applies when the stored plate splits into exactly four
            // parts. An empty stored plate splits into one empty part, so any current plate counts
            // as changed. A null current part compares as an empty string.
            if (original.size == 4) {
                samePlate = original.indices.all { ind -> original[ind].trim() == (cur[ind]?.trim() ?: "") }
            }
        }
        if (!samePlate) {
            hasChangedNumbers = true
        }
        if (viewModel.driverSmartCard != null && viewModel.driverSmartCardUrlProperty.read(viewModel, EditProfileViewModel.delegatedProperties[12]) as String? != null) {
            hasChangedNumbers = true
        }
        if (viewModel.vehicleSmartCard != null && viewModel.vehicleSmartCardUrlProperty.read(viewModel, EditProfileViewModel.delegatedProperties[11]) as String? != null) {
            return true
        }
        return hasChangedNumbers
    }

    fun pickProfileImage() {
        // Only an explicit false opens the camera. Both true and null show the smart-card snackbar
        // instead.
        if (viewModel.verified == false) {
            imagePicker = PickImageDialog()
            val picker = ImagePicker.with(this@EditProfileActivity)
            picker.crop()
            picker.provider(ImageProvider.CAMERA)
            // Uses the same 500 by 500 settings as launchCamera except keepRatio is false. The
            // result goes to cropCameraLauncher instead of cameraLauncher.
            picker.maxResultSize(500, 500, false)
            val newIntent = picker.createIntent()
            cropCameraLauncher.launch(newIntent)
        } else {
            Utils.showSnackBar(
                binding.root,
                this@EditProfileActivity,
                getString(co.caldefen.driver.R.string.driver_smart_cart_error)
            ).show()
        }
    }

    /**
     * Opens the camera only, with cropping and a 500 by 500 limit that keeps the ratio.
     * onImageResult stores the file as driverSmartCard.
     */
    fun onDriverCardClicked() = driverCardLauncher.launch(ImagePicker.with(this).crop().cameraOnly().maxResultSize(500, 500, true).createIntent())

    /**
     * Same settings as the driver card, but the file is stored as vehicleSmartCard.
     */
    fun onVehicleCardClicked() = vehicleCardLauncher.launch(ImagePicker.with(this).crop().cameraOnly().maxResultSize(500, 500, true).createIntent())

    /**
     * Each card shows its placeholder while the view model's URL for it is null or empty, and
     * shows the image and its change label otherwise.
     */
    private fun updateVisibility() {
        if ((viewModel.vehicleSmartCardUrlProperty.read(viewModel, EditProfileViewModel.delegatedProperties[11]) as String?).isNullOrEmpty()) {
            binding.imgCardVehiclePlaceholder.visibility = View.VISIBLE
            binding.imgCardVehicle.visibility = View.GONE
            binding.tvCardVehicleChange.visibility = View.GONE
        } else {
            binding.imgCardVehiclePlaceholder.visibility = View.GONE
            binding.imgCardVehicle.visibility = View.VISIBLE
            binding.tvCardVehicleChange.visibility = View.VISIBLE
        }
        if ((viewModel.driverSmartCardUrlProperty.read(viewModel, EditProfileViewModel.delegatedProperties[12]) as String?).isNullOrEmpty()) {
            binding.imgCardDriverPlaceholder.visibility = View.VISIBLE
            binding.imgCardDriver.visibility = View.GONE
            binding.tvCardDriverChange.visibility = View.GONE
        } else {
            binding.imgCardDriverPlaceholder.visibility = View.GONE
            binding.imgCardDriver.visibility = View.VISIBLE
            binding.tvCardDriverChange.visibility = View.VISIBLE
        }
        // The two missing labels follow the UserSnapshot card values rather than the view model,
        // so they only change after the snapshot is reloaded.
        if (co.caldefen.driver.data.preference.UserSnapshot.driverSmartCard.isNullOrEmpty()) {
            binding.tvCardMissing.visibility = View.VISIBLE
        } else {
            binding.tvCardMissing.visibility = View.GONE
        }
        if (co.caldefen.driver.data.preference.UserSnapshot.vehicleSmartCard.isNullOrEmpty()) {
            binding.tvCardDriverMissing.visibility = View.VISIBLE
        } else {
            binding.tvCardDriverMissing.visibility = View.GONE
        }
    }

    /**
     * Crops a camera photo to at most 500 by 500, keeping the ratio. cameraLauncher stores the
     * result as the avatar.
     */
    private fun launchCamera() {
        imagePicker = PickImageDialog()
        val picker = ImagePicker.with(this@EditProfileActivity)
        picker.crop()
        picker.provider(ImageProvider.CAMERA)
        picker.maxResultSize(500, 500, true)
        val newIntent = picker.createIntent()
        cameraLauncher.launch(newIntent)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Each card part is built only when a file is picked. The file is sent under the field name
     * driver_smart_card or vehicle_smart_card, with its own file name.
     */
    private fun uploadSmartCards(action: String) {
        val actionBody = toTextBody(action)
        var bodyDriver: MultipartBody.Part? = null
        if (viewModel.driverSmartCard != null) {
            bodyDriver = MultipartBody.Part.createFormData(
                "driver_smart_card",
                viewModel.driverSmartCard!!.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), viewModel.driverSmartCard!!)
            )
        }
        var bodyVehicle: MultipartBody.Part? = null
        if (viewModel.vehicleSmartCard != null) {
            bodyVehicle = MultipartBody.Part.createFormData(
                "vehicle_smart_card",
                viewModel.vehicleSmartCard!!.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), viewModel.vehicleSmartCard!!)
            )
        }
        // When neither card is picked, the upload is skipped and the profile is sent straight
        // away. The action is recomputed from authStatus: "accepted" gives "edit", and any other
        // value, including null, gives "auth".
        if (bodyDriver == null && bodyVehicle == null) {
            sendProfileUpdate(if (co.caldefen.driver.data.preference.UserSnapshot.authStatus == "accepted") "edit" else "auth")
            return
        }
        // Once the cards upload, the profile fields follow with the same action, so the cards are
        // always sent before the fields.
        liveData(
            Dispatchers.IO,
            block = { emit(viewModel.uploadSmartCards(bodyVehicle, bodyDriver, actionBody)) }
        ).observe(this) { result -> handleResponse(result) { sendProfileUpdate(action) } }
    }

    private fun sendProfileUpdate(action: String) {
        val vehicleNumbers: String?
        val fields = HashMap<String, RequestBody>()
        // The plate is sent only when all four parts are set. For example, "12", "34", "567" and
        // "89" become "[12,34,567,89]". If any part is null, the shomare_pelak field is left out
        // entirely.
        vehicleNumbers = if (viewModel.plate1 != null && viewModel.plate2 != null && viewModel.plate3 != null && viewModel.plate4 != null) {
            "[${viewModel.plate1},${viewModel.plate2},${viewModel.plate3},${viewModel.plate4}]"
        } else {
            null
        }
        // Each field is added only when its value is non-null, so unset values are left out rather
        // than sent as empty text.
        if (viewModel.name != null) {
            fields["name"] = toTextBody(viewModel.name!!)
        }
        if (viewModel.nationalCode != null) {
            fields["national_code"] = toTextBody(viewModel.nationalCode!!)
        }
        if (viewModel.usernameProperty.read(viewModel, EditProfileViewModel.delegatedProperties[4]) as String? != null) {
            fields["username"] = toTextBody((viewModel.usernameProperty.read(viewModel, EditProfileViewModel.delegatedProperties[4]) as String?)!!)
        }
        if (viewModel.city != null) {
            fields["living_city"] = toTextBody(viewModel.city!!)
        }
        if (viewModel.ostan != null) {
            fields["living_ostan"] = toTextBody(viewModel.ostan!!)
        }
        if (viewModel.address != null) {
            fields["living_address"] = toTextBody(viewModel.address!!)
        }
        if (viewModel.emergencyNumber != null) {
            fields["emergency_contact_number"] = toTextBody(viewModel.emergencyNumber!!)
        }
        if (viewModel.vehicle != null) {
            fields["vehicle"] = toTextBody(viewModel.vehicle!!)
        }
        if (viewModel.barbar != null) {
            fields["barbar"] = toTextBody(viewModel.barbar!!)
        }
        if (viewModel.smartCode != null) {
            fields["smart_vehicle_code"] = toTextBody(viewModel.smartCode!!)
        }
        if (vehicleNumbers != null) {
            fields["shomare_pelak"] = toTextBody(vehicleNumbers)
        }
        // The action is the only field that is always sent.
        fields["action"] = toTextBody(action)

        liveData(
            Dispatchers.IO,
            block = { emit(viewModel.completeDriverProfile(fields)) }
        ).observe(this) { result -> handleResponse(result) { fetchForAction(action) } }
    }

    /**
     * The picked file's path comes from the result intent's Uri. An OK result with no path also
     * goes to onCropResult, where it is shown as cancelled because its code is not RESULT_ERROR.
     */
    private fun onImageResult(result: ActivityResult, store: (File) -> Unit) {
        val path = result.data?.data?.path
        if (result.resultCode == RESULT_OK && path != null) {
            store(File(path))
            updateVisibility()
        } else {
            onCropResult(result)
        }
    }

    private fun onCropResult(result: ActivityResult) {
        // Only result code ImagePicker.RESULT_ERROR is reported as an error, falling back to
        // "Unknown Error!" when the intent has no "extra.error". Every other code arriving here is
        // shown as cancelled.
        if (result.resultCode == ImagePicker.RESULT_ERROR) {
            val error = result.data?.getStringExtra("extra.error")
            Toast.makeText(this@EditProfileActivity, error ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this@EditProfileActivity, "Task Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Entry point for saving. The network is checked before validation and again before choosing a
     * route, and a retry in either offline dialog calls this method again from the start.
     */
    fun onSaveClicked() {
        if (Network.isNetworkAvailable(this)) {
            loadingDialog = co.caldefen.driver.ui.dialog.ProgressDialogFragment()
            loadingDialog!!.isCancelable = false
            if (validateInputs()) {
                if (Network.isNetworkAvailable(this)) {
                    // When an avatar is picked, only the avatar is uploaded, and fetchForAction
                    // runs with "edit" whatever the auth status is. The other fields are not sent
                    // in this branch.
                    if (viewModel.avatarProperty.read(viewModel, EditProfileViewModel.delegatedProperties[20]) as File? != null) {
                        val avatarFile = (viewModel.avatarProperty.read(viewModel, EditProfileViewModel.delegatedProperties[20]) as File?)!!
                        val avatarBody = RequestBody.create(MediaType.parse("*/*"), avatarFile)
                        val uploadAvatar = MultipartBody.Part.createFormData(
                            "avatar",
                            (viewModel.avatarProperty.read(viewModel, EditProfileViewModel.delegatedProperties[20]) as File?)!!.name,
                            avatarBody
                        )
                        liveData(
                            Dispatchers.IO,
                            block = { emit(viewModel.uploadAvatar(uploadAvatar)) }
                        ).observe(this) { result -> handleResponse(result) { fetchForAction("edit") } }
                    } else {
                        if (validateInputs()) {
                            // Plate, smart-code or card changes take the multipart route through
                            // uploadSmartCards. Otherwise updateUser sends the fields as a
                            // ReqUser. Both routes use "auth" unless authStatus is "accepted".
                            if (hasChanges()) {
                                uploadSmartCards(if (co.caldefen.driver.data.preference.UserSnapshot.authStatus != "accepted") "auth" else "edit")
                            } else {
                                updateUser(if (co.caldefen.driver.data.preference.UserSnapshot.authStatus != "accepted") "auth" else "edit")
                            }
                        }
                    }
                } else {
                    // Shows the offline dialog created in onCreate.
                    netWorkOffLineDialogFragment.show(supportFragmentManager, "")
                    netWorkOffLineDialogFragment.onRetry = { onSaveClicked() }
                }
            }
        } else {
            val offlineDialog = NetWorkOffLineDialogFragment()
            // Shows the dialog only when isAdded is false, so a repeated tap does not show it twice.
            if (!offlineDialog.isAdded) {
                offlineDialog.show(supportFragmentManager, "")
            }
            offlineDialog.onRetry = { onSaveClicked() }
        }
    }

    /**
     * ReqUser is built from positional arguments in this order. The sixth argument is always null,
     * and AppUpdateHandler.VERSION_CODE goes with every update.
     */
    private fun updateUser(action: String) {
        val profile = ReqUser(
            viewModel.name, viewModel.ostan, viewModel.city, viewModel.vehicle, viewModel.barbar, null, viewModel.nationalCode,
            viewModel.address, viewModel.emergencyNumber, AppUpdateHandler.VERSION_CODE
        )

        liveData(
            Dispatchers.IO,
            block = { emit(viewModel.updateUser(profile)) }
        ).observe(this) { result -> handleResponse(result) { fetchForAction(action) } }
    }

    /**
     * Every check runs instead of stopping at the first failure, so all relevant messages appear
     * together. Any failure sets error to 1, which makes the method return false.
     */
    private fun validateInputs(): Boolean {
        var error = 0
        if (viewModel.name == null || viewModel.name!!.isBlank()) {
            binding.tilName.error = resources.getString(co.caldefen.driver.R.string.profile_fullName_error)
            error = 1
        }
        // The ostan is compared case-sensitively with a fixed string. A null ostan never equals
        // that string, so a null value passes this check.
        if (viewModel.ostan.equals("\u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647", false)) {
            Utils.showSnackBar(
                binding.root,
                this@EditProfileActivity,
                resources.getString(co.caldefen.driver.R.string.profile_places_error)
            ).show()
            error = 1
        }
        // The city gets the same check and shows the same message as the ostan.
        if (viewModel.city.equals("\u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647", false)) {
            Utils.showSnackBar(
                binding.root,
                this@EditProfileActivity,
                resources.getString(co.caldefen.driver.R.string.profile_places_error)
            ).show()
            error = 1
        }
        return error != 1
    }

    companion object

}
