/* Stand-in for the LINE login SDK (not served by any registry here): the members that MCLineLoginActivity calls. */
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineProfile implements Serializable {
    private final String userId;
    private final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
