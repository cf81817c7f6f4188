package com.bytedance.article.common.impression;

/**
 * An impression whose thresholds default to zero: it counts as soon as any part of it is shown.
 */
public interface ImpressionItem extends ImpressionInfo {
    @Override
    default long getMinValidDuration() {
        return 0L;
    }

    @Override
    default long getMinViewablityDuration() {
        return 0L;
    }

    @Override
    default float getMinViewabilityPercentage() {
        return 0.0F;
    }
}
