/*
 * Declares an empty class with no fields or methods.
 */
package com.quararel.dots.utils;

public class Scroller 
{
}
