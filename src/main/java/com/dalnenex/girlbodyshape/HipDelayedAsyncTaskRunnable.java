package com.dalnenex.girlbodyshape;

/**
 * Builds a new HipFilterTask per click, since an AsyncTask runs only once.
 */
class HipDelayedAsyncTaskRunnable implements Runnable {
    final HipAdjustClickListener owner;

    HipDelayedAsyncTaskRunnable(HipAdjustClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hipEditor.new HipFilterTask().execute();
    }
}
