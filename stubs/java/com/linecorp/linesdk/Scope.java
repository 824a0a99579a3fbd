/* Stand-in for the LINE login SDK (not served by any registry here): the members that MCLineLoginActivity calls. */
package com.linecorp.linesdk;

import java.io.Serializable;

public class Scope implements Serializable {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }
}
