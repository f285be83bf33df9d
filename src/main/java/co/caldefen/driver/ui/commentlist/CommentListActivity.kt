/*
 * Shows a paged list of comments for the owner id passed in the launching intent. onCreate builds
 * the view model through a factory given a Retrofit UserApi and binds both the view model and the
 * activity to the layout. If the network is up it loads the comments at once; otherwise it shows
 * an offline dialog whose retry callback starts the same load. Loading collects the view model's
 * paging stream and hands each PagingData to the adapter, which the RecyclerView shows with a
 * load-state footer.
 */
package co.caldefen.driver.ui.commentlist

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.helpers.Network

import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.LoadingHalfScreenDialogFragment
import co.caldefen.driver.ui.loadstate.DataLoadingStateAdapter
import co.caldefen.driver.databinding.ActivityCommentListBinding

import kotlinx.coroutines.launch

class CommentListActivity : AppCompatActivity() {
    lateinit var binding: ActivityCommentListBinding
    private val commentAdapter = CommentListAdapter()
    private lateinit var netWorkOffLineDialogFragment: NetWorkOffLineDialogFragment
    private lateinit var loadingDialog: LoadingHalfScreenDialogFragment
    private lateinit var viewModel: CommentListViewModel
    var ownerId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_comment_list)
        binding.activity = this
        // The id can be null when the extra is missing, and it is passed to getCommentsStream as
        // it is.
        ownerId = intent.getStringExtra("loadownerId")
        intent.getStringExtra("createdAt")
        val app = applicationContext as CaldefenApplication
        val userApi = app.createRetrofit().create(UserApi::class.java)
        viewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(userApi, 24))
            .get(CommentListViewModel::class.java)
        binding.viewModel = viewModel
        netWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()
        if (Network.isNetworkAvailable(this)) {
            loadComments(ownerId)
        } else {
            netWorkOffLineDialogFragment.show(supportFragmentManager, "")
            // The retry callback loads with the same ownerId, so the list it fetches is the one an
            // online start would have fetched.
            netWorkOffLineDialogFragment.onRetry = { loadComments(ownerId) }
        }
        // The footer follows the adapter's load state, and its retry button asks the paging
        // adapter to repeat the last failed page load rather than restarting the stream.
        binding.commentListRcyCommentList.adapter =
            commentAdapter.withLoadStateFooter(footer = DataLoadingStateAdapter { commentAdapter.retry() })
        commentAdapter.setOnClickListener { }

    }

    /**
     * The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed, and
     * collect does not return while the stream stays open.
     */
    private fun loadComments(ownerId: String?) {
        viewModel.isLoading = true
        loadingDialog = LoadingHalfScreenDialogFragment(this)
        lifecycleScope.launch {
            viewModel.getCommentsStream(ownerId)
                .collect {
                    // The loading flag is cleared on every new emission, not just the first; before
                    // submitData, which suspends while that generation is shown.
                    viewModel.isLoading = false
                    commentAdapter.submitData(it)
                }
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
