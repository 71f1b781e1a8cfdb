// Plain stand-in for Google Sign-In's GoogleSignInAccount: the type only (the project never signs in).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }
}
