/*
 * Completes a purchase at once, with no payment step: it logs, then calls the item's onPurchased
 * callback.
 */
package com.allaria.running.store;

import com.badlogic.gdx.Gdx;
import com.allaria.running.store.items.StoreItem;

public class DefaultPurchaseController implements PurchaseController {
    
    @Override
    public void purchase(StoreItem item) {
        Gdx.app.log("DefaultPurchaseController", "purchase");
        item.onPurchased();
    }
}
