// Stand-in for the sign-in service's cancelled-operation error.
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {
}
