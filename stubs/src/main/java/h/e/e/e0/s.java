// Plain stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (obfuscated name `s`), with its
// Builder `s.b_2`: d(long) sets the minimum fetch interval in seconds, c() builds.
package h.e.e.e0;

public class s {

    public final long minimumFetchIntervalInSeconds;

    s(b_2 builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public b_2 d(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public s c() {
            return new s(this);
        }
    }
}
