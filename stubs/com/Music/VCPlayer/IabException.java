// Part of the in-app billing stand-in (the store's billing service is absent here): a failed call.
package com.Music.VCPlayer;

public class IabException extends Exception {
    private final BillingResult result;

    public IabException(BillingResult result) {
        super(result.toString());
        this.result = result;
    }

    public BillingResult getResult() {
        return result;
    }
}
