/*
 * Retry policy in the shape RxJava's retryWhen expects. Each upstream error is paired with an
 * attempt number from 1 to mCount + 1. Connection failures and timeouts are retried after a delay
 * that grows with each attempt. Any other error, or the last attempt, ends the stream with that
 * error.
 */
package net.zenvotro.windownload2018.exception;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Defaults give three retries: the first after 3000 ms, each later one 3000 ms longer.
     */
    private int mCount = 3;
    private long mDelay = 3000;
    private long mIncreaseDelay = 3000;

    public RetryWhenNetworkException() {
    }

    /**
     * This constructor keeps the default 3000 ms delay increment.
     */
    public RetryWhenNetworkException(int count, long delay) {
        this.mCount = count;
        this.mDelay = delay;
    }
    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.mCount = count;
        this.mDelay = delay;
        this.mIncreaseDelay = increaseDelay;
    }
    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        // range supplies mCount + 1 indexes, so zip pairs at most that many errors. The extra
        // index lets the last error be re-emitted, instead of the retry stream just completing.
        return observable.zipWith(Observable.range(1, mCount + 1), new BiFunction<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper apply(Throwable throwable, Integer integer) throws Exception {
                return new Wrapper(throwable, integer);
            }
        }).flatMap(new Function<Wrapper, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Wrapper wrapper) throws Exception {
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException)
                        && wrapper.index < mCount + 1) {
                    // The delay grows linearly: with the defaults, attempts 1, 2 and 3 wait 3000,
                    // 6000 and 9000 ms. The timer's single item triggers the resubscription.
                    return Observable.timer(mDelay + (wrapper.index - 1) * mIncreaseDelay, TimeUnit.MILLISECONDS);
                }
                // Non-network errors fail at once; a network error at index mCount + 1 fails after
                // all retries are used.
                return Observable.error(wrapper.throwable);
            }
        });
    }

    private class Wrapper {
        int index;
        Throwable throwable;

        public Wrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }
}
