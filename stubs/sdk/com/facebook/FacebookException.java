// Stand-in for com.facebook.FacebookException of the Facebook Android SDK 3.x: the error type of
// WebDialog.OnCompleteListener. The stand-in dialog never reports one.
package com.facebook;

public class FacebookException extends RuntimeException {
}
