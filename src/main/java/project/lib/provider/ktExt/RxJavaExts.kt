/*
 * Kotlin shortcuts for RxJava Observables: one ends the subscription when the owner reaches a
 * lifecycle event (ON_DESTROY by default), and the other subscribes on the IO scheduler and
 * delivers results on the Android main thread.
 */
package project.lib.provider.ktExt

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 用 rxLifecycle 和 LifecycleOwner 的生命周期绑定，在指定事件发生时结束订阅
 */
fun <T> Observable<T>.rxLifecycle(
    owner: LifecycleOwner,
    event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Observable<T> {
    return this.bindUntilEvent(owner, event)
}

//配置IO切换到主线程
fun <T> Observable<T>.rxIoMain(): Observable<T> =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
