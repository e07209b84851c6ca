/*
 * Runs a callback on the Android main thread, either once after a delay or repeatedly at a fixed
 * interval. Both helpers build a Flowable timer and pass it through io2main, so the timer is
 * subscribed and unsubscribed on a shared pooled scheduler and each tick reaches the main thread.
 * Each tick calls the listener with two nulls. Errors, including an IOException thrown by the
 * listener, are printed and not rethrown. The scheduler is created on first use and kept in a
 * static field.
 */
package com.taldatec.s23x.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RxUtils {
    private static Scheduler scheduler;

    public static Disposable delayDo(long delay, TimeUnit timeUnit, NotifyListener notifyListener){
        // A negative delay is clamped to zero, so the call fires at once. The returned Disposable
        // cancels a call that is still pending.
        return Flowable.timer(delay < 0 ? 0 : delay, timeUnit)
                .compose(io2main())
                .subscribe(ret -> notifyListener.onNotify(null, null), Throwable::printStackTrace);
    }

    public static <T> FlowableTransformer<T, T> io2main() {
        if (scheduler == null) {
            // Up to 64 tasks queue behind the 7 core threads; extra threads, up to 20, start only
            // when that queue is full. Idle extra threads exit after 20 seconds. When everything
            // is full, the oldest queued task is dropped.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(7, 20, 20, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(64), new ThreadPoolExecutor.DiscardOldestPolicy());
            scheduler = Schedulers.from(executor);
        }
        return upstream -> upstream.subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface NotifyListener{
        void onNotify(Object first, Object second) throws IOException;
    }

    /**
     * The first tick fires at time zero, then one fires every interval until disposed; the tick
     * count is not passed on.
     */
    public static Disposable intervel(int interval, TimeUnit timeUnit, NotifyListener notifyListener) {
        return Flowable.interval(0 , interval, timeUnit)
                .compose(io2main())
                .subscribe(ret -> notifyListener.onNotify(null, null), Throwable::printStackTrace);
    }


}
