/*
 * An empty class with no members; CritterPool pools it as its item type.
 */
package com.quararel.dots.pools;

public class BaseConnectorPool 
{
}
