/*
 * Lists the saved loads from SharedPref and rereads them on every resume, so loads saved or
 * removed elsewhere show when the user comes back. The fragment is its own
 * MarkedLoadClickListener, so taps use the interface's default that opens the load.
 */
package co.caldefen.driver.ui.myloadboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.tracking.LoadTrackingActivity
import co.caldefen.driver.ui.markedloads.MarkedLoadClickListener

/**
 * The "my load board" tab (fragment_my_load_board): the loads the driver saved, newest first
 * (a tap opens the load), an empty text when there are none, and the way to the owners'
 * tracking requests.
 */
class MyLoadBoardFragment : Fragment(), MarkedLoadClickListener {

    /**
     * Created with the fragment and kept across view recreations; onCreateView attaches it to each
     * new RecyclerView.
     */
    private val adapter = co.caldefen.driver.ui.markedloads.MarkedLoadsAdapter(0)
    /**
     * Set in onCreateView; onResume reaches it only through a null-safe call.
     */
    private var empty: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_load_board, container, false)
        val list = view.findViewById<RecyclerView>(R.id.rv_my_load_board)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.clickListener = this
        empty = view.findViewById(R.id.tv_my_load_board_empty)
        view.findViewById<View>(R.id.btn_my_load_board_tracking).setOnClickListener {
            startActivity(Intent(requireContext(), LoadTrackingActivity::class.java))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Sorted by the marked time b, largest first, so the most recently saved load is at the
        // top.
        val saved = SharedPref.getLoadItems().sortedByDescending { it.b }
        adapter.setItems(saved)
        // The empty text is visible only when nothing is saved.
        empty?.visibility = if (saved.isEmpty()) View.VISIBLE else View.GONE
    }
}
