/*
 * Defines the base MVP contract: a presenter holds at most one view between attachView and
 * detachView and collects subscriptions, so detaching also disposes pending requests.
 */
package com.zenledor.android.common.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface IBaseView

interface IPresenter<V : IBaseView> {
    fun attachView(view: V)

    fun detachView()
}

open class BasePresenter<V : IBaseView> : IPresenter<V> {
    var mRootView: V? = null
        private set
    private val disposables = CompositeDisposable()

    override fun attachView(view: V) {
        mRootView = view
    }

    override fun detachView() {
        mRootView = null
        // clear rather than dispose keeps the container usable after a later attachView.
        disposables.clear()
    }

    /**
     * Throws IllegalStateException before attachView or after detachView.
     */
    fun checkViewAttach() = checkNotNull(mRootView) { "No view attached" }

    fun addDisposable(disposable: Disposable) = disposables.add(disposable)
}
