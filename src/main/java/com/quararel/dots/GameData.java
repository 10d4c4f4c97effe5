/*
 * Z-order constants; dots are drawn at layer 10.
 */
package com.quararel.dots;

public class GameData {
    public static class ZIndex {
        public static final int DOTS = 10;
    }
}
