/*
 * A one-time item whose ownership is read from the max-jump setting: available while that is below
 * 3, owned once apply has set it to 3, so buying again adds nothing.
 */
package com.allaria.running.store.items;

/**
 * A third jump in the air; bought once, then "purchased".
 */
public class ExtraJumpItem extends StoreItem {
    public ExtraJumpItem() {
        super("Extra Jump", "Jump three times in a row", 1000, "US$ 1.99");
    }

    @Override
    public boolean isCountable() {
        return false;
    }

    @Override
    public int getOwnedCount() {
        return isAvailable() ? 0 : 1;
    }

    @Override
    public boolean isAvailable() {
        return settings().getMaxJumps() < 3;
    }

    @Override
    public void apply() {
        settings().setMaxJumps(3);
    }
}
