/*
 * Shows a searchable list of cities grouped under province headers and reports the tapped city to
 * a listener. onCreateView wires the list and the search field, then loads the cities off the main
 * thread into cities. Both the finished load and every edit of the search text rebuild the rows
 * through PlaceAdapter.show, which filters by the current query. loadCities reads the local table
 * and asks the server only when that table has no rows; both sources come back sorted by province,
 * then city, and the header grouping relies on that order. A tap goes to pick, which dismisses the
 * dialog before notifying.
 */
package co.caldefen.driver.ui.place

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.LocationRepository
import co.caldefen.driver.data.network.response.ResPlaces
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.responseErrorMessage
import co.caldefen.driver.data.database.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Place dialog (fragment_place_dialog): the cities grouped by province, with a search field;
 * picking a city closes the dialog and hands it to [listener], else to the parent fragment or
 * the activity when they are a PlaceSelectionListener. The cities come from the places table of the local
 * database; while it is still empty, from the places file of the server.
 */
class PlaceDialog : DialogFragment() {

    /**
     * A plain field, so it is not restored when the fragment is recreated; after that only the
     * parent fragment or activity can receive the pick.
     */
    var listener: PlaceSelectionListener? = null
    /**
     * Full, unfiltered list from loadCities. It stays empty until the load finishes, so typing
     * before then shows no rows.
     */
    private var cities: List<City> = emptyList()
    private val adapter = PlaceAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_place_dialog, container, false)
        val list = view.findViewById<RecyclerView>(R.id.rv_place_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val search = view.findViewById<EditText>(R.id.et_place_search)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Refilters the whole list on each edit; a null text counts as an empty query,
                // which shows every city.
                adapter.show(cities, s?.toString().orEmpty())
            }
        })
        // Runs in the view's lifecycle scope, so the load is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                cities = withContext(Dispatchers.IO) { loadCities() }
                // Uses whatever was typed while the load ran, so the first list already honours
                // the query.
                adapter.show(cities, search.text.toString())
            } catch (e: Exception) {
                // A failure of either the database read or the network fallback is shown as an
                // error on the search field, and the list stays empty.
                search.error = responseErrorMessage(e)
            }
        }
        return view
    }

    private suspend fun loadCities(): List<City> {
        val application = requireActivity().application
        // Queries through the database's open helper so the SELECT can list the columns in the
        // order the City constructor takes them.
        val database = LocationRepository(application).cityDao.database.openHelper.readableDatabase
        val stored = ArrayList<City>()
        database.query(
            "SELECT province, city, latitude, longitude, state FROM cities_table ORDER BY state, city",
            arrayOf<Any>(),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT: province, city, latitude, longitude, state,
                // all read as strings.
                stored.add(City(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)))
            }
        }
        // Any stored row wins. The server is asked only while the table is empty, and its answer
        // is not written back here.
        if (stored.isNotEmpty()) return stored
        val api = (application as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        // A blank stored places address falls back to the fixed default.
        val url = SharedPref.getUrlOfPlaces().ifBlank { "https://places.example/static/places_v2.json" }
        val places = api.getPlaces(url)
        // Null entries are dropped, and the rest are sorted by state, then name, with nulls as
        // empty strings. This matches the ORDER BY of the database path, so each province stays
        // contiguous.
        return places.cities.orEmpty().filterNotNull()
            .map { City(it.province, it.city, it.latitude, it.longitude, it.state) }
            .sortedWith(compareBy<City>({ it.state ?: "" }, { it.name ?: "" }))
    }

    private fun pick(city: City) {
        // If none of the three candidates implements the interface, target is null and nothing is
        // notified after the dismiss.
        val target = listener ?: parentFragment as? PlaceSelectionListener ?: activity as? PlaceSelectionListener
        // Dismisses without requiring saved state, so a tap after the state was saved does not
        // throw.
        dismissAllowingStateLoss()
        target?.onPlaceSelected(city)
    }

    /** Rows: a province header, then its cities. */
    private inner class PlaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Mixed rows: a String is a province header and a City is a city row. getItemViewType
         * tells them apart by type.
         */
        private val rows = ArrayList<Any>()

        /**
         * Emits a header whenever a kept city's state differs from the previous kept one. Example:
         * A1, A2 in province A and B1 in B with query "1" gives rows A, A1, B, B1. Unsorted input
         * would repeat a province header.
         */
        fun show(all: List<City>, query: String) {
            rows.clear()
            var province: String? = null
            for (city in all) {
                // Matching is a case-sensitive substring test on the trimmed query; a city with a
                // null name never matches a non-blank query.
                if (query.isNotBlank() && city.name?.contains(query.trim()) != true) continue
                if (city.state != province) {
                    province = city.state
                    // A null state still gets a header row, shown as an empty string.
                    rows.add(province ?: "")
                }
                rows.add(city)
            }
            notifyDataSetChanged()
        }

        /**
         * Returns 1 for cities and 0 for headers; onCreateViewHolder picks the layout by these
         * values.
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is City) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1) R.layout.item_city_dialog_picker else R.layout.item_header_city_dialog_picker
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (row is City) {
                holder.itemView.findViewById<TextView>(R.id.tv_item_city_name).text = row.name
                // Each bind replaces the click listener, so a recycled view never picks a stale
                // city; header rows clear it.
                holder.itemView.setOnClickListener { pick(row) }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_item_city_header).text = row as String
                holder.itemView.setOnClickListener(null)
            }
        }

        override fun getItemCount(): Int = rows.size
    }
}
