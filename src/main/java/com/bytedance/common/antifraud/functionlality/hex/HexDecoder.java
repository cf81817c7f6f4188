/*
 * Converts a char array of hexadecimal digits into the bytes they encode, two digits per byte,
 * accepting upper or lower case letters. decodeHex checks the length and then walks the array in
 * pairs. It asks hexDigit for each digit's value, and hexDigit reports any bad character with its
 * position in the array. Before running its own body, each method lets PatchProxy run an installed
 * replacement and return that result instead.
 */
package com.bytedance.common.antifraud.functionlality.hex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexDecoder() {
    }

    public static byte[] decodeHex(char[] chars) throws Exception {
        byte[] result;
        if(PatchProxy.isSupport(new Object[]{chars}, null, changeQuickRedirect, true, 1265, new Class[]{char[].class}, byte[].class)) {
            result = (byte[])PatchProxy.accessDispatch(new Object[]{chars}, null, changeQuickRedirect, true, 1265, new Class[]{char[].class}, byte[].class);
        } else {
            int length = chars.length;
            // An odd count cannot be split into pairs, so it is rejected before any work; an empty
            // array passes and yields an empty result.
            if((length & 1) != 0) {
                throw new Exception("Odd number of characters.");
            }

            int charIndex = 0;
            int byteIndex = 0;
            result = new byte[length >> 1];

            // Two hex digits make one byte: high nibble first, then low nibble.
            while(charIndex < length) {
                // Worked example for "3F": '3' gives 3, shifted left to 48, then 'F' gives 15,
                // OR-ed in to make 63; "FF" gives 255, which is stored as the byte -1.
                int value = hexDigit(chars[charIndex], charIndex) << 4;
                ++charIndex;
                value |= hexDigit(chars[charIndex], charIndex);
                ++charIndex;
                result[byteIndex] = (byte)(value & 255);
                ++byteIndex;
            }
        }

        return result;
    }

    private static int hexDigit(char ch, int index) throws Exception {
        int digit;
        if(PatchProxy.isSupport(new Object[]{Character.valueOf(ch), Integer.valueOf(index)}, null, changeQuickRedirect, true, 1266, new Class[]{Character.TYPE, Integer.TYPE}, Integer.TYPE)) {
            digit = ((Integer)PatchProxy.accessDispatch(new Object[]{Character.valueOf(ch), Integer.valueOf(index)}, null, changeQuickRedirect, true, 1266, new Class[]{Character.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            // Character.digit with radix 16 yields 0 to 15 for a hex digit and -1 for anything
            // else; index is the position in the whole array, so "0G" is reported at index 1.
            digit = Character.digit(ch, 16);
            if(digit == -1) {
                throw new Exception("Illegal hexadecimal character " + ch + " at index " + index);
            }
        }

        return digit;
    }
}
