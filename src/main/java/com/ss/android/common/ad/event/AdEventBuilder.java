package com.ss.android.common.ad.event;

import com.ss.android.common.ad.AdEventModel;

/** The ad event builder under the name the video code uses; see AdEventModel.AdEventBuilder. */
public class AdEventBuilder extends AdEventModel.AdEventBuilder {
}
