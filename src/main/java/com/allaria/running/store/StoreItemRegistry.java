/*
 * Holds a fixed list of store items, created once in the order extra jump, shield, another chance.
 * It looks up an item by its exact runtime class.
 */
package com.allaria.running.store;

import com.allaria.running.store.items.AnotherChanceItem;
import com.allaria.running.store.items.ExtraJumpItem;
import com.allaria.running.store.items.ShieldItem;
import com.allaria.running.store.items.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class StoreItemRegistry {
    private List<StoreItem> items = new ArrayList<StoreItem>();

    public StoreItemRegistry() {
        items.add(new ExtraJumpItem());
        items.add(new ShieldItem());
        items.add(new AnotherChanceItem());
    }

    public List<StoreItem> getItems() {
        return items;
    }

    public StoreItem findItem(Class<?> c) {
        StoreItem item = null;
        for (StoreItem i : items) {
            // Matches the exact class, so a subclass of the requested class does not match. Null
            // is returned when no item matches.
            if (i.getClass() == c) {
                item = i;
                break;
            }
        }
        return item;
    }

}
