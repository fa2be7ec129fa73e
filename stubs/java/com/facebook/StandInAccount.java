// Part of the Facebook SDK stand-in for this project (not a class of the real SDK): the one
// stand-in Facebook account that every login signs in as. The Graph "me" request answers these
// values; the stand-in backend's Facebook users should use the same id and e-mail.
package com.facebook;

public final class StandInAccount {

    public static final String ID = "100000000000001";
    public static final String FIRST_NAME = "Sami";
    public static final String LAST_NAME = "Haddad";
    public static final String NAME = FIRST_NAME + " " + LAST_NAME;
    public static final String EMAIL = "sami.haddad@example.com";
    public static final String ACCESS_TOKEN = "standin-access-token-" + ID;

    private StandInAccount() {
    }
}
