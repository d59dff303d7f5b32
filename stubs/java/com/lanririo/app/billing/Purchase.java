// Stand-in for the in-app billing helper's Purchase (billing services are not rebuilt here): one
// bought item.
package com.lanririo.app.billing;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
