/*
 * Orders ResolveInfo entries best first: higher priority, then higher preferredOrder, then default
 * entries, then higher match.
 */
package com.bytedance.frameworks.plugin.refactor;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class ResolveInfoComparator implements Comparator<ResolveInfo> {
    /**
     * Package-private, so only code in this package can create instances.
     */
    ResolveInfoComparator() {
    }

    @Override
    public int compare(ResolveInfo r1, ResolveInfo r2) {
        if (r1.priority != r2.priority) {
            // For example, priorities 2 and 1 return -1, so r1 sorts first.
            return (r1.priority > r2.priority) ? -1 : 1;
        }

        if (r1.preferredOrder != r2.preferredOrder) {
            return (r1.preferredOrder > r2.preferredOrder) ? -1 : 1;
        }

        if (r1.isDefault != r2.isDefault) {
            return r1.isDefault ? -1 : 1;
        }

        if (r1.match != r2.match) {
            return (r1.match > r2.match) ? -1 : 1;
        }

        return 0;
    }

}
