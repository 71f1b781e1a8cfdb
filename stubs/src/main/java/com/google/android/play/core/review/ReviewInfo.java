// Plain stand-in for Play Core's ReviewInfo: the type only (the token of a requested review flow).
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
