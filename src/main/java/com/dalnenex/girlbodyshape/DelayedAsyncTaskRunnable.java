package com.dalnenex.girlbodyshape;

/**
 * Builds a new BreastFilterTask each time, because an AsyncTask instance can execute only once.
 */
class DelayedAsyncTaskRunnable implements Runnable {
    final BreastAdjustClickListener owner;

    DelayedAsyncTaskRunnable(BreastAdjustClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.breastEditor.new BreastFilterTask().execute();
    }
}
