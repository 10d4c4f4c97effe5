/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.quararel.dots.scroller;

public class ScrollData 
{
}
