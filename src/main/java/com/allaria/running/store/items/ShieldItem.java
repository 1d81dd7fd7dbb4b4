/*
 * A countable item for 150 points; the owned count is the stored shield total, and each grant adds
 * one.
 */
package com.allaria.running.store.items;

/**
 * A shield that takes one hit in a run.
 */
public class ShieldItem extends StoreItem {
    public ShieldItem() {
        super("Shield", "Survive one hit", 150, "US$ 0.99");
    }

    @Override
    public int getOwnedCount() {
        return settings().getShields();
    }

    @Override
    public void apply() {
        settings().addShield();
    }
}
