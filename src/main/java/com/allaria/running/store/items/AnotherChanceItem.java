/*
 * A countable store item costing 300 points; its owned count and each grant go through
 * StoreSettings' another-chance counter, one added per purchase.
 */
package com.allaria.running.store.items;

/**
 * One more chance: the game-over window offers to continue the run.
 */
public class AnotherChanceItem extends StoreItem {
    public AnotherChanceItem() {
        super("Another Chance", "Continue a run after dying", 300, "US$ 0.99");
    }

    @Override
    public int getOwnedCount() {
        return settings().getAnotherChance();
    }

    @Override
    public void apply() {
        settings().addAnotherChance();
    }
}
