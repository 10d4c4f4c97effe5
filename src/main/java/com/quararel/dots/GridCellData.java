/*
 * Holds a grid cell's column, row and integer type.
 */
package com.quararel.dots;

public class GridCellData {
	int col;
	int row;
	int type;
}
