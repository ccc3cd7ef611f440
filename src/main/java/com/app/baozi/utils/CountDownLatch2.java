/*
 * A latch whose count can be restored. Counting down to zero releases every waiting thread, and
 * reset arms it again for another round. The remaining count is the state of an
 * AbstractQueuedSynchronizer.
 */
package com.app.baozi.utils;

import java.util.concurrent.locks.AbstractQueuedSynchronizer;

/**
 * A CountDownLatch that can be rearmed: reset() sets the count back to the initial value.
 */
public class CountDownLatch2 {

    private static final class Sync extends AbstractQueuedSynchronizer {
        private final int startCount;

        Sync(int count) {
            this.startCount = count;
            setState(count);
        }

        @Override
        protected int tryAcquireShared(int acquires) {
            // Acquire succeeds only at zero, so await blocks while any count remains.
            return getState() == 0 ? 1 : -1;
        }

        @Override
        protected boolean tryReleaseShared(int releases) {
            for (; ; ) {
                int c = getState();
                // Counting down at zero does nothing and wakes nobody.
                if (c == 0) return false;
                int next = c - 1;
                if (compareAndSetState(c, next)) {
                    // The compare-and-set retries on contention; only the step that reaches zero
                    // returns true, which releases the waiters.
                    return next == 0;
                }
            }
        }

        void reset() {
            // A plain write: threads already released stay released.
            setState(startCount);
        }
    }

    private final Sync sync;

    public CountDownLatch2(int count) {
        if (count < 0) throw new IllegalArgumentException("count < 0");
        this.sync = new Sync(count);
    }

    /**
     * Waits until the count reaches zero.
     */
    public void await() throws InterruptedException {
        sync.acquireSharedInterruptibly(1);
    }

    public void countDown() {
        sync.releaseShared(1);
    }

    public void reset() {
        sync.reset();
    }
}
