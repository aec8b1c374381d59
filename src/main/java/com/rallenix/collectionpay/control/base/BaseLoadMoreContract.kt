package com.rallenix.collectionpay.control.base

/**
 * Paging calls a presenter makes on a list screen built on BaseLoadMoreActivity.
 */
interface BaseLoadMoreContract {

    interface IBaseLoadMoreView {
        /** Turns pulling up for the next page on or off. */
        fun setLoadMore(loadMore: Boolean)

        fun finishRefresh()

        fun finishLoadMore()
    }
}
