/*
 * RGB colour parts scaled from 0–255 to the 0–1 range that setColor takes, read by index as red,
 * green and blue.
 */
package com.quararel.dots.graphiccomponents;

public class TextColors {
    public static final float[] YELLOW = new float[]{230f/255f,149f/255f,0f};
    public static final float[] GRAY = new float[]{128f/255f,128f/255f,128f/255f};
    public static final float[] GREEN = new float[]{49f/255f,143f/255f,44f/255f};
    public static final float[] BLUE = new float[]{27f/255f,154f/255f,246f/255f};
    public static final float[] RED = new float[]{157f/255f,34f/255f,10f/255f};
}
