/*
 * Defines the single operation for carrying out the purchase of one store item.
 */
package com.allaria.running.store;

import com.allaria.running.store.items.StoreItem;

public interface PurchaseController {
    void purchase(StoreItem item);
}
