/*
 * Handles a click on a store item dialog's Buy button. It checks the button's disabled flag
 * itself, because a ClickListener on a disabled libGDX button still receives clicks. When the
 * button is enabled, it vibrates, asks the item to buy, then dismisses the dialog, which reopens
 * the store.
 */
package com.allaria.running.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.store.items.StoreItem;

class BuyListener extends ClickListener {
    final StoreItemDialog dialog;
    final Button button;
    final StoreItem item;

    BuyListener(StoreItemDialog dialog, Button button, StoreItem item) {
        this.dialog = dialog;
        this.button = button;
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!button.isDisabled()) {
            Haptics.vibrate();
            item.buy();
            dialog.dismiss();
        }
    }
}
