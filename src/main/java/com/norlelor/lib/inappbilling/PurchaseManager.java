/*
 * Wraps an anjlab BillingProcessor for one Activity, forwarding the processor's callbacks to a
 * PurchaseListener and recording completed purchases through PurchaseStatus. The constructor
 * creates the processor and its handler. Once billing initializes, owned purchases are loaded
 * before the listener receives purchaseBillingInitialized. startPurchase either reports a product
 * that is already owned as completed or launches the purchase flow. The result of that flow comes
 * back through handleActivityResult, which the Activity has to forward. release frees the
 * processor.
 */
package com.norlelor.lib.inappbilling;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class PurchaseManager {

	private final PurchaseListener listener;
	private final Activity activity;
	private BillingProcessor bp;

	public PurchaseManager( final Activity activity, final PurchaseListener listener ) {
		this.activity = activity;
		this.listener = listener;
		// The processor and PurchaseStatus get the application context, while the Activity itself
		// is passed only to bp.purchase to launch the flow.
		this.bp = new BillingProcessor( activity.getApplicationContext(), Lic.lcsky.toString(), Mid.get( Mid.mrcid1, Mid.mrcid2 ), new BillingProcessor.IBillingHandler() {

			@Override
			public void onProductPurchased( String productId, TransactionDetails details ) {
				listener.purchaseLogDebugMessage( "PurchaseManager.ProductPurchased [productId: " + productId + "]" );
				listener.purchaseLogDebugMessage( "PurchaseManager.ProductPurchased [details: " + details.toString() + "]" );
				// The purchase is stored before the listener is notified, so a listener that reads
				// PurchaseStatus in purchaseSuccessfullyCompleted already sees the product as
				// purchased.
				PurchaseStatus.setIsPurchased( activity.getApplicationContext(), "ok", productId, true );
				listener.purchaseSuccessfullyCompleted( productId );
			}

			@Override
			public void onBillingError( int errorCode, Throwable error ) {
				listener.purchaseLogDebugMessage( "PurchaseManager.BillingError [errorCode: " + errorCode + "]" );
				// The error can be null, so its message is logged only when it is present; the
				// listener still receives the error as it came, null included.
				if ( error != null ) {
					listener.purchaseLogDebugMessage( "PurchaseManager.BillingError [error: " + error.getMessage() + "]" );
				}
				listener.purchaseInterrupted( errorCode, error );
			}

			@Override
			public void onBillingInitialized() {
				// Owned purchases are loaded first, so that isPurchased checks made after the
				// listener hears about initialization reflect what the account already owns.
				bp.loadOwnedPurchasesFromGoogle();
				listener.purchaseLogDebugMessage( "PurchaseManager.BillingInitialized" );
				listener.purchaseBillingInitialized();
			}

			@Override
			public void onPurchaseHistoryRestored() {
				listener.purchaseLogDebugMessage( "PurchaseManager.PurchaseHistoryRestored" );
				// Restored history is only logged, product SKUs first and then subscription SKUs;
				// no listener callback other than debug messages fires here.
				for ( String sku : bp.listOwnedProducts() ) {
					listener.purchaseLogDebugMessage( "PurchaseManager.PurchaseHistoryRestored.OwnedProducts: " + sku );
				}
				for ( String sku : bp.listOwnedSubscriptions() ) {
					listener.purchaseLogDebugMessage( "PurchaseManager.PurchaseHistoryRestored.OwnedSubscriptions: " + sku );
				}
			}
		} );
	}

	/**
	 * Synchronized, so concurrent calls on one manager run one at a time. If the billing service
	 * is unavailable, only purchaseBillingServiceUnsupported fires. If the processor already lists
	 * the product as owned, the status is stored and success is reported without launching a
	 * purchase flow. Otherwise completion arrives later through onProductPurchased.
	 */
	public synchronized void startPurchase( String productId ) {
		if ( !BillingProcessor.isIabServiceAvailable( activity.getApplicationContext() ) ) {
			listener.purchaseLogDebugMessage( "PurchaseManager.checkPuchase.purchaseStatusCheckerBillingServiceUnsupported" );
			listener.purchaseBillingServiceUnsupported();
		} else {
			bp.getPurchaseListingDetails( productId );
			if ( bp.isPurchased( productId ) ) {
				PurchaseStatus.setIsPurchased( activity.getApplicationContext(), "ok", productId, true );
				listener.purchaseLogDebugMessage( "PurchaseManager.startPurchase " + productId + " already purchased" );
				listener.purchaseSuccessfullyCompleted( productId );
			} else {
				bp.purchase( activity, productId );
			}
		}
	}

	public void release() {
		if ( bp != null ) {
			bp.release();
		}
	}

	/**
	 * Returns true only when the processor handled the result; it returns false when bp is null or
	 * when the processor did not handle the request.
	 */
	public boolean handleActivityResult( int requestCode, int resultCode, Intent data ) {
		return bp != null && bp.handleActivityResult( requestCode, resultCode, data );
	}

}
