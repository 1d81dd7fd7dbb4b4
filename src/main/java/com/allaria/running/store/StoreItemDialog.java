/*
 * Builds a modal window for one store item. It shows the item's name and, depending on the item,
 * its owned count, the player's total score, the item's point cost and its price. Below these it
 * shows a Use Points button when the item has a point cost and a Buy button when the item is
 * buyable. Each button is wired to a listener that makes the purchase and then calls dismiss.
 * dismiss removes the window and asks the game to show the store again.
 */
package com.allaria.running.store;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.allaria.running.Assets;
import com.allaria.running.RunningGame;
import com.allaria.running.settings.StoreSettings;
import com.allaria.running.store.items.StoreItem;

public class StoreItemDialog extends Window {
    private RunningGame game;

    public StoreItemDialog(RunningGame game, StoreItem storeItem, float width, float height) {
        super("", Assets.getInstance().getSkin().get("dialogStore", WindowStyle.class));
        this.game = game;
        Button pointsButton = new TextButton("Use Points", Assets.getInstance().getSkin());
        Button buyButton = new TextButton("Buy", Assets.getInstance().getSkin());

        Color colorGreen = new Color(0, 0.5f, 0, 1);
        pointsButton.setColor(colorGreen);
        buyButton.setColor(colorGreen);

        Label nameLabel = new Label(storeItem.getName(), Assets.getInstance().getSkin().get(Label.LabelStyle.class));
        // Half the width and 1/1.8 of the height of the given area. For 800x480 that is 400x266.7,
        // which the next lines place at (200, 106.7) to centre it.
        setWidth(width / 2);
        setHeight(height / 1.8f);
        setModal(true);
        setMovable(false);
        setX((width - getWidth()) / 2);
        setY((height - getHeight()) / 2);

        // A new StoreSettings opens the same "store" preferences, so the total score shown is the
        // value currently saved there.
        StoreSettings settings = new StoreSettings();
        Label.LabelStyle smallLabel = new Label.LabelStyle(Assets.getInstance().getSkin().get("small", Label.LabelStyle.class));
        Label itemsOwned = new Label("Items Owned: " + storeItem.getOwnedCount(), smallLabel);
        Label totalScore = new Label("Total Score: " + String.format("%.0f", settings.getTotalScore()), smallLabel);
        Label itemPoints = new Label("Item Points: " + String.format("%.0f", storeItem.getPoints()), smallLabel);
        Label priceLabel = new Label("Price: " + storeItem.getPrice(), smallLabel);

        Table nameTable = new Table();
        nameTable.row().expandX();
        nameTable.add(nameLabel).center();
        if (storeItem.isCountable()) {
            nameTable.row().expandX();
            nameTable.add(itemsOwned).center();
        }
        // The score and item-points lines appear only for items bought with points, the same
        // condition that adds the Use Points button below.
        if (storeItem.getPoints() > 0) {
            nameTable.row().expandX();
            nameTable.add(totalScore).center();
            nameTable.row().expandX();
            nameTable.add(itemPoints).center();
        }
        if (storeItem.getPrice() != null && !storeItem.getPrice().isEmpty()) {
            nameTable.row().expandX();
            nameTable.add(priceLabel).center();
        }
        nameTable.pack();
        add(nameTable);

        Table table = new Table();
        table.row().size(120, 60).padTop(10).padRight(20);
        if (storeItem.getPoints() > 0) {
            // When the points fall short, the button is greyed and disabled. UsePointsListener
            // checks that flag because its listener is attached either way.
            if (!storeItem.hasEnoughPoints()) {
                pointsButton.setDisabled(true);
                pointsButton.setColor(new Color(0.5f, 0.5f, 0.5f, 0.2f));
            }
            table.add(pointsButton);
        }
        if (storeItem.isBuyable())
            table.add(buyButton);
        table.pack();
        row();
        add(table);

        // Both listeners are attached even when their button was left out of the table. A button
        // that is not in the table is not on the stage, so it never receives a click.
        pointsButton.addListener(new UsePointsListener(this, pointsButton, storeItem));
        buyButton.addListener(new BuyListener(this, buyButton, storeItem));
    }

    public void dismiss() {
        remove();
        // Closing also reopens the store through the game rather than only removing the window.
        game.showStore();
    }

}
