package co.caldefen.driver.base

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow

/**
 * Pages of a cloud function that takes the number of rows to skip (skip_number): the first page
 * skips 0, the next skips what was loaded so far, and an empty page ends the list.
 */
class SkipPagingSource<T : Any>(
    private val fetch: suspend (skip: Int) -> List<T>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val skip = params.key ?: 0
        return try {
            val rows = fetch(skip)
            LoadResult.Page(
                data = rows,
                prevKey = null,
                nextKey = if (rows.isEmpty()) null else skip + rows.size,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    companion object {
        const val PAGE_SIZE = 10

        /** A paged stream over [fetch]. */
        fun <T : Any> pages(fetch: suspend (skip: Int) -> List<T>): Flow<PagingData<T>> =
            Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
                SkipPagingSource(fetch)
            }.flow

        /** A stream of one page (functions that return the whole list at once). */
        fun <T : Any> single(fetch: suspend () -> List<T>): Flow<PagingData<T>> =
            pages { skip -> if (skip == 0) fetch() else emptyList() }
    }
}
