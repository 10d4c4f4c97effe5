package com.quararel.dots.inapp;

/**
 * Stand-in for the billing client's purchase: the product id (sku) that was bought.
 */
public class Purchase {

	private final String mSku;

	public Purchase(final String pSku) {
		this.mSku = pSku;
	}

	public String getSku() {
		return this.mSku;
	}

}
