package com.jalreto.game.Shuffle.stages;

import static org.junit.Assert.*;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Play;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The shop, its prices and its no-money path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	static final int[] PRICE = { 120, 15, 30, 60, 180, 100 };
	/** Counter slot of an animation code: 1 hint, 2 letters, 3 word, 4 first letter. */
	static final int[] SLOT = { -1, 0, 2, 1, 3 };

	/** The bonus counters in the order of their slots: hint, word, letters, first letter. */
	static int[] counters() {
		return new int[] { Values.nb_hint, Values.nb_words, Values.nb_letters, Values.nb_first };
	}

	/** The counter slot nearest to an x. */
	static int slot(int x) {
		int w = Values.text_btn_hint.getWidth(), e = w / 3;
		return Math.round((x - (Values.screen_width - 4 * w - 4 * e)) / (float) (w + e));
	}

	static ShopFirstStage open(Play p) {
		p.tap(App.home.btn_market);
		assertSame(App.shopfirst, App.transition.current);
		return App.shopfirst;
	}

	static Button[] buttons(ShopFirstStage s) {
		return new Button[] { s.btn_Bonus1, s.btn_Bonus2, s.btn_Bonus3, s.btn_Bonus4, s.btn_Bonus5, s.btn_Bonus6 };
	}

	@Test
	public void shop() {
		Play.save("nbcoins", 1000);
		Play p = Play.start();
		ShopFirstStage s = open(p);
		// the title starts after the coin count; each counter sits on its own icon, on screen
		Label title = Play.field(s, "lbl_title");
		assertTrue(title.getX() >= s.lbl_coins.getX() + s.lbl_coins.getPainter().getTextWidth(s.lbl_coins.getText()));
		Label[] n = { s.nbHint, s.nbWord, s.nbLetter, s.nbFirst };
		for (int k = 0; k < 4; k++)
			assertEquals(k, slot((int) (n[k].getX() - 0.6f * Values.text_btn_hint.getWidth())));
		Button[] b = buttons(s);
		int[][] gain = { { 1, 0, 0, 0 }, { 0, 0, 0, 1 }, { 0, 0, 1, 0 }, { 0, 1, 0, 0 }, { 1, 1, 1, 1 } };
		for (int i = 0; i < 6; i++) {
			int coins = Values.nb_coins;
			int[] c = counters();
			p.tap(b[i]);
			assertEquals(coins - PRICE[i], Values.nb_coins);
			for (int k = 0; k < 4; k++)
				c[k] = counters()[k] - c[k];
			// the icons near the end of their flight, over the counters of what was bought
			while (s.ratio < 0.95f)
				Play.frames(16);
			assertTrue(s.ya < Values.screen_height / 4);
			if (i == 4) {
				assertArrayEquals(new int[] { 0, 3, 2, 1 }, new int[] { slot(s.xa), slot(s.xa2), slot(s.xa3), slot(s.xa4) });
			} else {
				assertEquals(SLOT[s.animation], slot(s.xa));
				if (i == 5) {
					assertEquals(SLOT[s.animation2], slot(s.xa2));
					assertEquals(2, c[0] + c[1] + c[2] + c[3]);
					assertTrue(c[SLOT[s.animation]] > 0 && c[SLOT[s.animation2]] > 0);
				}
			}
			if (i < 5)
				assertArrayEquals(gain[i], c);
			Play.frames(200);
			assertFalse(s.animated);
			assertEquals("" + Values.nb_coins, s.lbl_coins.getText());
			assertEquals("" + Values.nb_hint + Values.nb_words + Values.nb_letters + Values.nb_first,
					s.nbHint.getText() + s.nbWord.getText() + s.nbLetter.getText() + s.nbFirst.getText());
		}
		assertEquals(1000 - 505, Values.nb_coins);
		int[] c = counters();
		p.restart();
		assertEquals(495, Values.nb_coins);
		assertArrayEquals(c, counters());
	}

	/** One coin short of a price: the toast and nothing changes; the price exactly: bought. */
	@Test
	public void noMoney() {
		Play p = Play.start();
		ShopFirstStage s = open(p);
		Button[] b = buttons(s);
		for (int i = 0; i < 6; i++) {
			Values.nb_coins = PRICE[i] - 1;
			int[] c = counters();
			int toasts = ShadowToast.shownToastCount();
			p.tap(b[i]);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("Not enough coins!", ShadowToast.getTextOfLatestToast());
			assertEquals(PRICE[i] - 1, Values.nb_coins);
			assertArrayEquals(c, counters());
			assertFalse(s.animated);
			Values.nb_coins = PRICE[i];
			p.tap(b[i]);
			assertEquals(0, Values.nb_coins);
			Play.frames(600);
		}
	}
}
