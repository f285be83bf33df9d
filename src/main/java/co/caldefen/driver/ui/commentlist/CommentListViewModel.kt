/*
 * Builds a fresh Pager on each call, whose source fetches get_load_comments_for_driver page by
 * page, using the createdAt of the previous page's last comment as the key. isLoading is a
 * bindable flag for the screen; the paging code here does not set it.
 */
package co.caldefen.driver.ui.commentlist

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.caldefen.driver.data.network.response.CommentListResultItem
import co.caldefen.driver.data.network.response.ResCommentList
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlinx.coroutines.flow.Flow

/**
 * View model of the comments on a load owner (CommentListActivity): the loading flag and the
 * comments of get_load_comments_for_driver, paged by the creation time of the last comment shown.
 */
class CommentListViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty

    /**
     * Each call makes a new Pager, so calling again restarts from the first page; 10 items per
     * page, no placeholders.
     */
    fun getCommentsStream(ownerId: String?): Flow<PagingData<CommentListResultItem>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) { CommentsSource(ownerId) }.flow

    private inner class CommentsSource(private val ownerId: String?) : PagingSource<String, CommentListResultItem>() {

        override suspend fun load(params: LoadParams<String>): LoadResult<String, CommentListResultItem> =
            try {
                // The first load has a null key.
                val page = userApi.getCommentList(ownerId, params.key).result
                LoadResult.Page(
                    data = page,
                    prevKey = null,
                    nextKey = if (page.isEmpty()) null else page.last().createdAt,
                )
            } catch (e: Exception) {
                // Any failure becomes an error state of the list instead of a crash.
                LoadResult.Error(e)
            }

        /**
         * Refresh always starts over from the first page.
         */
        override fun getRefreshKey(state: PagingState<String, CommentListResultItem>): String? = null
    }
}
