package org.andengine.entity.modifier;

/**
 * Stand-in for AndEngine's FadeInModifier: alpha from 0 to 1.
 */
public class FadeInModifier extends AlphaModifier {

	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1);
	}
}
