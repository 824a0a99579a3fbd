/* Stand-in for the MSA device-id SDK (not served by any registry): the members that MiitHelper calls. */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
