// Stand-in for the Facebook SDK's com.facebook.FacebookException for this project: an error from
// the Facebook stand-in.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
