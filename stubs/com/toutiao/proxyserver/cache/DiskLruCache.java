// Stand-in for the video proxy's disk cache: a folder with a size limit.
package com.toutiao.proxyserver.cache;

import java.io.File;
import java.io.IOException;

public class DiskLruCache {
    private final File directory;
    private long maxSize;

    public DiskLruCache(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        this.directory = directory;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
