// Stand-in for the red-packet/task SDK's red packet record.
package com.bytedance.polaris.model;

import java.util.Locale;

public class RedPacket {
    /** Amount in cents. */
    public int amount;
    public int minWithdrawAmount;
    public String key;
    public String receiveKey;
    /** 3 once received. */
    public int status;
    /** 1 while it may be shown. */
    public int state;

    /** A copy of the given packet, or null. */
    public static RedPacket from(RedPacket other) {
        if (other == null) {
            return null;
        }
        RedPacket copy = new RedPacket();
        copy.amount = other.amount;
        copy.minWithdrawAmount = other.minWithdrawAmount;
        copy.key = other.key;
        copy.receiveKey = other.receiveKey;
        copy.status = other.status;
        copy.state = other.state;
        return copy;
    }

    /** Cents as yuan with two decimals, e.g. 150 gives "1.50". */
    public static String formatAmount(int cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }
}
