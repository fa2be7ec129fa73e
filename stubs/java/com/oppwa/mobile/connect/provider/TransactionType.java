// Stand-in for the oppwa payment SDK's com.oppwa.mobile.connect.provider.TransactionType for this
// project (billing stand-in): a synchronous transaction's status can be asked for at once; an
// asynchronous one (3-D Secure) only after the shopper's redirect back to the app.
package com.oppwa.mobile.connect.provider;

public enum TransactionType {
    SYNC, ASYNC
}
