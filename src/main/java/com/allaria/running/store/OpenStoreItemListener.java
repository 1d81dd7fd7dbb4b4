/*
 * Handles a click on a store list row. It vibrates and builds a dialog for that item sized against
 * the 800x480 store layout. It records the dialog in the screen's storeDialog field so the Back
 * key can close it, then adds it to the screen's stage.
 */
package com.allaria.running.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.store.items.StoreItem;

class OpenStoreItemListener extends ClickListener {
    final StoreScreen screen;
    final StoreItem item;

    OpenStoreItemListener(StoreScreen screen, StoreItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        screen.storeDialog = new StoreItemDialog(screen.game, item, 800, 480);
        screen.addActor(screen.storeDialog);
    }
}
