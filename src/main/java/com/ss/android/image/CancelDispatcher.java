package com.ss.android.image;

/** On the main looper after a cancelled load: the callback gets no drawable. */
class CancelDispatcher implements Runnable {
    final FrescoImageLoader.ImageViewSubscriber subscriber;

    CancelDispatcher(FrescoImageLoader.ImageViewSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        if (subscriber.callback != null) {
            subscriber.callback.onDrawableReady(null);
        }
    }
}
