/*
 * One int ID at value 0, the only entry in this group.
 */
package com.quararel.dots.texturepacker;

public interface pausescene {

	public static final int DROPE_DOWN_ID	=	0;

}
