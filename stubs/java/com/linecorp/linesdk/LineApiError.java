/* Stand-in for the LINE login SDK (not served by any registry here): the members that MCLineLoginActivity calls. */
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineApiError implements Serializable {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
