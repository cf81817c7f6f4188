package com.ss.android.ugc.detail.detail.model;

import java.io.Serializable;

/**
 * The cover of the short video being opened, as the feed hands it on ("image_info" JSON); the
 * detail page keeps it with its item.
 */
public class TTCoverInfo implements Serializable {
}
