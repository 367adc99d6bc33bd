// Stand-in for Volley's Cache (this app's Volley): only the entry that a parsed Response carries.
// The queue keeps no cache: every request goes to the network.
package com.android.volley;

import java.util.Map;

public final class Cache {
    private Cache() {
    }

    public static class Entry {
        public byte[] data;
        public String etag;
        public Map<String, String> responseHeaders;
    }
}
