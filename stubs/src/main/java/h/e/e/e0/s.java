// Plain stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (obfuscated name `s`), with its
// Builder `s.b_2`: d(long) sets the minimum fetch interval in seconds, c() builds. Nothing fetches on a
// schedule here, so the interval is not kept.
package h.e.e.e0;

public class s {

    s() {
    }

    public static class b_2 {

        public b_2 d(long seconds) {
            return this;
        }

        public s c() {
            return new s();
        }
    }
}
