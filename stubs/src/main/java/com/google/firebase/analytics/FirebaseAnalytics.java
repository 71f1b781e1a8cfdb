// Plain stand-in for Firebase's FirebaseAnalytics: one instance per process; logEvent logs each event
// through android.util.Log (tag "FirebaseAnalytics") and keeps it, in order, in `events`.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Every logged event: its name and a copy of its parameters (an empty Bundle for null). */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Keeps every name as given; Firebase rejects invalid ones, such as names over 40 characters
     * or with reserved prefixes.
     */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(Pair.create(name, copy));
        Log.i("FirebaseAnalytics", "Logging event: " + name + ", " + copy);
    }
}
