/*
 * Completion callback whose onComplete does nothing. It is used for the inventory query started
 * after billing setup.
 */
package com.Music.VCPlayer;

class EmptyCompletionListener implements OnCompleteListener2 {
	final BillingSetupListener setupListener;

	EmptyCompletionListener(BillingSetupListener setupListener) {
		this.setupListener = setupListener;
	}

	@Override
	public void onComplete() {

	}
}
