/*
 * Collects a province (ostan), a city, a loading date and, when available, a GPS point, then sends
 * them to the Parse Cloud function "send_request_carrying". onCreate binds the views, starts
 * location lookup and wires the listeners. The picker dialogs report back through onOstanSelected
 * and onCitySelected, while the checkboxes and the Persian date picker write loadingDate. Submit
 * runs validateInput, builds the parameter map, shows a spinner and writes a result line when the
 * call finishes. The location listener keeps latitude and longitude current until onDestroy
 * unregisters it.
 */
package co.caldefen.driver.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import co.caldefen.driver.R
import co.caldefen.driver.fragment.CityPickerDialog
import co.caldefen.driver.fragment.OstanPickerDialog

import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseGeoPoint
import com.parse.ParseObject

import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements both dialog interaction interfaces, so the province and city picks arrive through
 * onOstanSelected and onCitySelected.
 */
class ReadyDriverActivity : AppCompatActivity(),
        CityPickerDialog.OnDialogInteractionListener,
        OstanPickerDialog.OnDialogInteractionListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with no extras, so every field begins unset.
            context.startActivity(Intent(context, ReadyDriverActivity::class.java))
        }
    }

    private lateinit var imClose: ImageView
    private lateinit var btnCity: Button
    private lateinit var cbToday: CheckBox
    private lateinit var btnOstan: Button
    private lateinit var btnSubmit: RelativeLayout
    private lateinit var cbTomorrow: CheckBox
    private lateinit var btnChoiceDate: Button
    private lateinit var tvErrorDate: TextView
    private lateinit var tvErrorLocation: TextView
    private lateinit var tvTitle: TextView
    private lateinit var progress: ProgressBar
    private lateinit var tvSuccess: TextView

    /**
     * ostan, city and loadingDate hold the form state, with null meaning not chosen; validateInput
     * blocks submission unless all three are non-null.
     */
    private var ostan: String? = null
    private var city: String? = null
    private var loadingDate: Date? = null
    private var typeface: Typeface? = null

    /**
     * Both dialogs are created only when their buttons are pressed, and a new instance replaces
     * the old one on each press.
     */
    private lateinit var ostanPickerDialog: OstanPickerDialog
    private lateinit var cityPickerDialog: CityPickerDialog

    private lateinit var picker: PersianDatePickerDialog
    private lateinit var initDate: PersianCalendar

    // Gps
    private var locationManager: LocationManager? = null
    var location: Location? = null
    /**
     * latitude and longitude stay null when permission is missing, GPS is off or no fix has
     * arrived, and in that case submit sends no location.
     */
    var longitude: Double? = null
    var latitude: Double? = null

    /**
     * Matched in onRequestPermissionsResult to retry requestLocation after the user answers the
     * permission prompt.
     */
    private val locationRequestCode = 4000

    val format = SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ready_driver)

        imClose = findViewById(R.id.im_close)
        btnCity = findViewById(R.id.btn_city)
        cbToday = findViewById(R.id.cb_today)
        btnOstan = findViewById(R.id.btn_ostan)
        btnSubmit = findViewById(R.id.btn_submit)
        cbTomorrow = findViewById(R.id.cb_tomorrow)
        btnChoiceDate = findViewById(R.id.btn_choice_date)
        tvErrorDate = findViewById(R.id.tv_error_date)
        tvErrorLocation = findViewById(R.id.tv_error_location)
        tvTitle = findViewById(R.id.tv_btn_title)
        progress = findViewById(R.id.progress)
        tvSuccess = findViewById(R.id.tv_success)
        typeface = ResourcesCompat.getFont(this, R.font.iran_yekan_mobile_bold)

        // Called before the listeners are wired; if permission is missing it returns early, and
        // the lookup is retried from onRequestPermissionsResult.
        requestLocation()

        // The picker opens on this calendar, which starts at the current moment.
        initDate = PersianCalendar()

        imClose.setOnClickListener {
            finish()
        }

        btnCity.setOnClickListener {
            // The city list is built from the chosen province, so the city picker stays closed
            // until ostan is set.
            if (ostan != null) {
                cityPickerDialog = CityPickerDialog.newInstance(ostan)
                cityPickerDialog.show(supportFragmentManager, "city_picker_dialog")
            } else {
                Toast.makeText(this@ReadyDriverActivity, "لطفا استان را انتخاب کنید.", Toast.LENGTH_SHORT).show()
            }
        }

        btnOstan.setOnClickListener {
            ostanPickerDialog = OstanPickerDialog.newInstance()
            ostanPickerDialog.show(supportFragmentManager, "ostan_picker_dialog")
        }

        cbToday.setOnCheckedChangeListener { _, isChecked ->
            val calendar = Calendar.getInstance()

            // Each checkbox disables the other while it is checked, so at most one is on. Checking
            // today sets loadingDate to now and disables the custom-date button; unchecking sets
            // loadingDate to null and enables both controls again.
            loadingDate = if (isChecked && !cbTomorrow.isChecked) {
                calendar.time
            } else {
                null
            }

            btnChoiceDate.isEnabled = !isChecked && !cbTomorrow.isChecked
            cbTomorrow.isEnabled = !isChecked

            // Resets the button label so a date picked earlier no longer shows after a checkbox
            // has replaced or cleared it.
            btnChoiceDate.text = "انتخاب تاریخ دلخواه"
        }

        cbTomorrow.setOnCheckedChangeListener { _, isChecked ->
            val calendar = Calendar.getInstance()
            // Moves one calendar day ahead and keeps the current time of day, so at 14:00 this
            // gives 14:00 tomorrow.
            calendar.add(Calendar.DAY_OF_YEAR, 1)

            loadingDate = if (isChecked && !cbToday.isChecked) {
                calendar.time
            } else {
                null
            }

            btnChoiceDate.isEnabled = !isChecked && !cbToday.isChecked
            cbToday.isEnabled = !isChecked

            btnChoiceDate.text = "انتخاب تاریخ دلخواه"
        }

        btnChoiceDate.setOnClickListener {
            // A new picker is built on each click, but it always opens on initDate and not on the
            // date chosen last.
            picker = PersianDatePickerDialog(this)
                    .setPositiveButtonString("انتخاب")
                    .setNegativeButton("انصراف")
                    .setTodayButton("تاریخ امروز")
                    .setTodayButtonVisible(true)
                    .setMinYear(1399)
                    .setMaxYear(-1)
                    .setInitDate(initDate)
                    .setActionTextColor(Color.GRAY)
                    .setTypeFace(typeface)
                    .setTitleType(2)
                    .setShowInBottomSheet(true)
                    .setListener(object : Listener {
                        override fun onDateSelected(persianCalendar: PersianCalendar) {
                            btnChoiceDate.text = persianCalendar.persianLongDate
                            // Converts the Persian calendar pick to a Date through epoch
                            // milliseconds, so the server gets the same type as from the checkbox
                            // paths.
                            loadingDate = Date(persianCalendar.timeInMillis)
                        }

                        override fun onDismissed() {

                        }
                    })

            picker.show()
        }

        btnSubmit.setOnClickListener {
            // When this returns false, validateInput has already shown the error labels, and
            // nothing is sent.
            if (validateInput()) {
                // The spinner replaces the title while the call runs; both callback branches
                // restore the title.
                tvTitle.visibility = View.GONE
                progress.visibility = View.VISIBLE

                val params = HashMap<String, Any?>()

                params["ostan"] = ostan
                params["city"] = city

                // Location is optional: without a fix the "location" key is left out instead of
                // being sent as null.
                if (latitude != null && longitude != null) {
                    params["location"] = ParseGeoPoint(latitude!!, longitude!!)
                }

                params["loading_date"] = loadingDate

                ParseCloud.callFunctionInBackground("send_request_carrying", params, object : FunctionCallback<ParseObject> {
                    override fun done(result: ParseObject?, e: ParseException?) {
                        // Success or failure depends only on whether an exception came back; the
                        // returned object is not read.
                        if (e == null) {
                            tvSuccess.text = "درخواست شما با موفقیت ثبت شده"
                            tvTitle.visibility = View.VISIBLE
                            progress.visibility = View.GONE
                        } else {
                            tvTitle.visibility = View.VISIBLE
                            progress.visibility = View.GONE
                            tvSuccess.text = "خطا، لطفا دوباره تلاش کنید"
                        }
                    }
                })
            }
        }
    }

    /**
     * If neither fine nor coarse permission is granted, this asks for fine only and returns. With
     * coarse alone it continues, but the GPS branch below is skipped.
     */
    private fun requestLocation() {
        if (ContextCompat.checkSelfPermission(this@ReadyDriverActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this@ReadyDriverActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this@ReadyDriverActivity,
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    locationRequestCode)
            return
        }

        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        // The GPS provider needs fine location; with coarse alone no point is sent.
        if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                ContextCompat.checkSelfPermission(this@ReadyDriverActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                // A minimum time of zero and a distance of zero ask for every update the GPS
                // provider delivers.
                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        0L, 0f, locationListener)
            } catch (ex: IllegalArgumentException) {
                ex.stackTrace
            }

            if (locationManager != null) {
                // The last known fix gives coordinates right away, before the first update
                // arrives; it may be null, and then the coordinates stay as they were.
                location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location != null) {
                    latitude = location!!.latitude
                    longitude = location!!.longitude
                }
            }
        }

    }

    /**
     * Overwrites the coordinates on each GPS fix. It is registered in requestLocation and removed
     * in onDestroy.
     */
    private var locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            latitude = location.latitude
            longitude = location.longitude
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

        }

        override fun onProviderEnabled(provider: String) {

        }

        override fun onProviderDisabled(provider: String) {

        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so each error label is updated.
     * ostan and city share tvErrorLocation and the city check runs second, so with ostan set and
     * city null the label ends up visible.
     */
    private fun validateInput(): Boolean {
        var isValid = true

        if (ostan == null) {
            tvErrorLocation.visibility = View.VISIBLE
            isValid = false
        } else {
            tvErrorLocation.visibility = View.GONE
        }

        if (city == null) {
            tvErrorLocation.visibility = View.VISIBLE
            isValid = false
        } else {
            tvErrorLocation.visibility = View.GONE
        }

        if (loadingDate == null) {
            tvErrorDate.visibility = View.VISIBLE
            isValid = false
        } else {
            tvErrorDate.visibility = View.GONE
        }

        return isValid
    }

    /**
     * Dismisses the city dialog, then stores the pick; a null item is stored as is, and
     * validateInput treats it as not chosen.
     */
    override fun onCitySelected(item: String?) {
        try {
            if (!cityPickerDialog.isDetached) {
                cityPickerDialog.dismiss()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        btnCity.text = item
        city = item
    }

    override fun onOstanSelected(item: String?) {
        try {
            if (!ostanPickerDialog.isDetached) {
                ostanPickerDialog.dismiss()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Clears city because it belongs to the previous province, which forces a new city pick
        // before submission passes.
        city = null
        btnOstan.text = item
        btnCity.text = "انتخاب شهر"
        ostan = item
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Retries only for this request code, when the first result is granted and fine permission
        // is now held; a denial leaves the coordinates null.
        if (requestCode == locationRequestCode && grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this@ReadyDriverActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
        }
    }

    override fun onDestroy() {
        // The safe call covers the case where permission was never granted and locationManager
        // stayed null; removing the listener stops updates after the screen is gone.
        locationManager?.removeUpdates(locationListener)
        super.onDestroy()
    }
}
