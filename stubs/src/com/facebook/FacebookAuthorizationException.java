// Stand-in for the sign-in service's refused-permission error.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
}
