// Stand-in for the oppwa payment SDK's com.oppwa.mobile.connect.provider.Connect for this project
// (billing stand-in; the vendor SDK is not available): the provider mode (test or live server).
package com.oppwa.mobile.connect.provider;

public final class Connect {

    public enum ProviderMode {
        TEST, LIVE
    }

    private Connect() {
    }
}
