package com.ss.android.image;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

/** On the main looper after a failed load: the view keeps what it shows, the callback gets no drawable. */
class ResultDispatcher implements Runnable {
    final FrescoImageLoader.ImageViewSubscriber subscriber;
    final DataSource<CloseableReference<CloseableImage>> dataSource;

    ResultDispatcher(FrescoImageLoader.ImageViewSubscriber subscriber, DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.subscriber = subscriber;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        if (subscriber.callback != null) {
            subscriber.callback.onDrawableReady(null);
        }
    }
}
