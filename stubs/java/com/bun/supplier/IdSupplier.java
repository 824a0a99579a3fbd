/* Stand-in for the MSA device-id SDK (not served by any registry): the members that MiitHelper calls. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
