package com.quararel.dots.inapp;

/**
 * Stand-in for the billing client's purchase: the product id (sku) that was bought and its order id.
 */
public class Purchase {

	private final String mSku;
	private final String mOrderId;

	public Purchase(final String pSku, final String pOrderId) {
		this.mSku = pSku;
		this.mOrderId = pOrderId;
	}

	public String getSku() {
		return this.mSku;
	}

}
