/* Stand-in for the LINE login SDK (not served by any registry here): the members that MCLineLoginActivity calls. */
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineAccessToken implements Serializable {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
