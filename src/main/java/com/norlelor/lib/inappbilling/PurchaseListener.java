package com.norlelor.lib.inappbilling;

/**
 * Callbacks through which PurchaseManager reports debug text, billing readiness, an unsupported
 * billing service, a completed product purchase, or an error code with its possibly null cause.
 */
public interface PurchaseListener {

	public void purchaseLogDebugMessage( String msg );

	public void purchaseBillingInitialized();

	public void purchaseBillingServiceUnsupported();

	public void purchaseSuccessfullyCompleted( String productId );

	public void purchaseInterrupted( int errorCode, Throwable error );

}
