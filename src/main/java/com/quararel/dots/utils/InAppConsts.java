/*
 * Dots amounts granted by the four purchase offers.
 */
package com.quararel.dots.utils;

public class InAppConsts {
    public static final int DOTS_ON_OFFER1 = 2000;
    public static final int DOTS_ON_OFFER2 = 5000;
    public static final int DOTS_ON_OFFER3 = 10000;
    public static final int DOTS_ON_OFFER4 = 50000;
}
