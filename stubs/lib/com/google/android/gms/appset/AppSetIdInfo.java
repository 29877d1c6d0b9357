/* Stand-in for Play services' app set ID. */
package com.google.android.gms.appset;

public class AppSetIdInfo {

    private final String id;

    AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
