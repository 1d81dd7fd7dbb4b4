/*
 * Drives the store screen and its item dialogs, with StoreSettings as the record of points and
 * owned items. Each test grants points or items through settings, opens a new store screen with
 * store, and clicks labels to open the dialog kept in storeDialog. Then it checks the text shown,
 * the enabled buttons and the settings after a purchase. The letters helper reads the glyph quads
 * a label drew, so layout checks can prove that two labels do not overlap.
 */
package com.allaria.running.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.allaria.running.Game2;
import com.allaria.running.GameTest;
import com.allaria.running.screens.MainMenuScreen;
import com.allaria.running.settings.StoreSettings;
import com.allaria.running.store.items.AnotherChanceItem;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StoreTest extends GameTest {
    /**
     * Another StoreSettings made in a test reads the same saved values, so this instance sees what
     * the screens change.
     */
    private final StoreSettings settings = new StoreSettings();

    private StoreScreen store() {
        // Each call shows a new store, so it reflects settings changed since the last one.
        game.showStore();
        return (StoreScreen) game.getScreen();
    }

    /** Opens the item's dialog from a new store screen. */
    private StoreItemDialog open(String item) {
        StoreScreen store = store();
        click(label(store.getRoot(), item));
        // storeDialog stays null when the click opens no dialog, as for a purchased item.
        return store.storeDialog;
    }

    /** The quads of the letters that the label drew, as x1, y1, x2, y2 in its parent's coordinates. */
    private List<float[]> letters(Label label) throws Exception {
        // The font cache getter is private in Label, so it is reached by reflection.
        Method cache = Label.class.getDeclaredMethod("getBitmapFontCache");
        cache.setAccessible(true);
        BitmapFontCache letters = (BitmapFontCache) cache.invoke(label);
        float[] vertices = letters.getVertices();
        List<float[]> quads = new ArrayList<float[]>();
        // getVertexCount(0) counts the floats used on the first font page; each glyph is a quad of
        // 4 vertices with 5 floats each, 20 in all.
        for (int i = 0; i < letters.getVertexCount(0); i += 20) {
            // Floats 0 and 1 are the first vertex and 10 and 11 the third, which give two opposite
            // corners of the glyph.
            quads.add(new float[] {vertices[i], vertices[i + 1], vertices[i + 10], vertices[i + 11]});
        }
        return quads;
    }

    @Test
    public void theStoreListsItsItemsWithTheTotal() throws Exception {
        settings.addScore(200);
        settings.setMaxJumps(3);
        settings.addShield();
        StoreScreen store = store();
        // Extra Jump shows purchased because max jumps is 3; the other items show their owned
        // count.
        assertEquals("Pig Runner Store\nTotal Score: 200\nExtra Jump\nJump three times in a row\npurchased\n"
                + "Shield\nSurvive one hit\nitems: 1\nAnother Chance\nContinue a run after dying\nitems: 0\n", texts(store));
        // the line pulled up under a name is drawn whole below its letters
        frames(1);
        String[][] rows = {{"Extra Jump", "purchased"}, {"Shield", "items: 1"}, {"Another Chance", "items: 0"}};
        for (String[] row : rows) {
            for (float[] letter : letters(label(store.getRoot(), row[1]))) {
                for (float[] above : letters(label(store.getRoot(), row[0]))) {
                    // Each lower glyph must lie fully to the right, fully to the left or fully
                    // below each glyph of the name.
                    assertTrue(row[1], letter[2] <= above[0] || above[2] <= letter[0] || letter[3] <= above[1]);
                }
            }
        }
        // a purchased item opens no dialog
        assertNull(open("Extra Jump"));
    }

    @Test
    public void theStoreStretchesOverAWindowOfAnotherSize() {
        screenWidth = 1000;
        screenHeight = 600;
        StoreScreen store = store();
        frames(1);
        Label item = label(store.getRoot(), "Another Chance");
        // The label's centre in stage coordinates, where the stage measures 800x480.
        Vector2 at = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
        // its 800x480 grown by 1.25, in window pixels counted from the top
        input().touchDown((int) (at.x * 1.25f), (int) (600 - at.y * 1.25f), 0, 0);
        input().touchUp((int) (at.x * 1.25f), (int) (600 - at.y * 1.25f), 0, 0);
        assertTrue(texts(store.storeDialog).startsWith("\nAnother Chance\n"));
    }

    @Test
    public void anItemsDialogShowsItsPointsAndDisablesUsePointsBelowThem() {
        settings.addScore(200);
        StoreItemDialog dialog = open("Shield");
        // With 200 points, the 150 point price of Shield lets Use Points be enabled.
        assertEquals("\nShield\nItems Owned: 0\nTotal Score: 200\nItem Points: 150\nPrice: US$ 0.99\nUse Points\nBuy\n", texts(dialog));
        assertFalse(((Button) label(dialog, "Use Points").getParent()).isDisabled());

        Button usePoints = (Button) label(open("Another Chance"), "Use Points").getParent();
        // Another Chance costs more than 200 points, so its button is disabled, and the click
        // below changes nothing.
        assertTrue(usePoints.isDisabled());
        click(usePoints);
        assertEquals(0, settings.getAnotherChance());
        assertEquals(200, settings.getTotalScore(), 0);
    }

    @Test
    public void usePointsSpendsThemAndGrantsTheItem() {
        settings.addScore(1400);
        // Another Chance takes 300 points: 1400 becomes 1100, and the dialog closes after the
        // purchase.
        click(label(open("Another Chance"), "Use Points"));
        assertEquals(1, settings.getAnotherChance());
        assertTrue(texts((StoreScreen) game.getScreen()).contains("Total Score: 1100\n"));
        assertNull(((StoreScreen) game.getScreen()).storeDialog);

        // Extra Jump takes the remaining 1000, leaving 100, and sets max jumps to 3.
        click(label(open("Extra Jump"), "Use Points"));
        assertEquals(3, settings.getMaxJumps());
        assertTrue(texts((StoreScreen) game.getScreen()).contains("Total Score: 100\nExtra Jump\nJump three times in a row\npurchased\n"));

        try {
            // With 100 points this purchase throws and must leave the points and item count
            // unchanged.
            new AnotherChanceItem().buyWithPoints();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(100, settings.getTotalScore(), 0);
            assertEquals(1, settings.getAnotherChance());
        }
    }

    @Test
    public void buyGoesThroughTheRegisteredPurchaseController() {
        // The default purchase controller logs the call and grants the item at once.
        click(label(open("Shield"), "Buy"));
        verify(log).log("DefaultPurchaseController", "purchase");
        assertEquals(1, settings.getShields());

        PurchaseController billing = mock(PurchaseController.class);
        // A registered controller replaces the default one for later purchases.
        Game2.instance().register(billing);
        click(label(open("Another Chance"), "Buy"));
        verify(billing).purchase(Game2.instance().get(StoreItemRegistry.class).findItem(AnotherChanceItem.class));
        // The mock never completes the purchase, so no chance is granted.
        assertEquals(0, settings.getAnotherChance());
    }

    @Test
    public void backClosesTheDialogElseGoesToTheMenu() {
        open("Shield");
        // With a dialog open, back only closes it.
        key(Input.Keys.BACK);
        assertNull(((StoreScreen) game.getScreen()).storeDialog);
        // With no dialog open, B leaves the store for the main menu.
        key(Input.Keys.B);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
