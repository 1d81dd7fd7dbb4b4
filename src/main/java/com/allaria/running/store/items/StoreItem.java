/*
 * Base for store items, holding the display name, description, point cost and real-money price,
 * and leaving to subclasses how ownership is counted and what apply grants. Both paths end in
 * apply: points through buyWithPoints, and money through the registered PurchaseController and
 * then onPurchased.
 */
package com.allaria.running.store.items;

import com.allaria.running.Game2;
import com.allaria.running.GameData;
import com.allaria.running.settings.StoreSettings;
import com.allaria.running.store.PurchaseController;

/**
 * An item of the store, paid for with points or bought through the registered PurchaseController.
 */
public abstract class StoreItem {
    private final String name;
    private final String description;
    /**
     * Compared with the total score by hasEnoughPoints and passed to spendScore.
     */
    private final float points;
    private final String price;

    protected StoreItem(String name, String description, float points, String price) {
        this.name = name;
        this.description = description;
        this.points = points;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public float getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCountable() {
        return true;
    }

    public abstract int getOwnedCount();

    public boolean isAvailable() {
        return true;
    }

    public boolean isBuyable() {
        return true;
    }

    public boolean hasEnoughPoints() {
        return settings().getTotalScore() >= points;
    }

    public void buy() {
        // Needs a PurchaseController registered with Game2, because get returns null otherwise.
        Game2.instance().get(PurchaseController.class).purchase(this);
    }

    /**
     * Spends the points and grants the item; with too few points it throws and changes nothing.
     */
    public void buyWithPoints() {
        // Spending first means apply runs only if spendScore returned normally.
        settings().spendScore(points);
        apply();
    }

    /**
     * Called once the purchase is paid for.
     */
    public void onPurchased() {
        apply();
    }

    /**
     * Grants the item.
     */
    public abstract void apply();

    protected StoreSettings settings() {
        return GameData.getInstance().getStoreSettings();
    }
}
