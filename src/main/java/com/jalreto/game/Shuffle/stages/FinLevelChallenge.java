/*
 * An end-of-level screen for challenge mode with a title, a coin counter, shop and next buttons,
 * and a rating button once enough games have been played. onEnter lays everything out and sets
 * ready. onAction drops the newly won coins into the counter one at a time, lowering
 * Values.lastaddedcoins as each one lands, and then handles the buttons. Next moves to the
 * following level, to the first level of the next pack, or home after the last pack. Shop clears
 * the pending coins and opens the shop as a hover, and onCall with action 3 refreshes the counter
 * and the ads on return.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;
import android.os.SystemClock;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.Preferences;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class FinLevelChallenge extends GameStage {

	Label lbl_coins;
	Label lbl_coins2;
	Label lbl_title;
	Button btn_shop;
	Button btn_next;
	Button btn_ask4rate;

	/**
	 * Padding put in front of the "+n" label: one space per character of the coin string beyond
	 * three, so "12345" gives two spaces.
	 */
	String sp = "";
	int nbsp;

	/**
	 * Width of coin icon plus counter text plus gap, used to centre the pair.
	 */
	int totalW;
	/**
	 * Left x of the coin icon, which is also where each falling coin starts.
	 */
	int xmin;
	int yCoin;
	int xCoin;
	/**
	 * Start time of the current coin's fall. -1 means no coin is in flight, so the next frame
	 * starts one.
	 */
	long debutAnim;

	float ratio;

	boolean ready = false;
	int t = 0;

	@Override
	public void onEnter() {
		ready = false;

		// Logs entry by difficulty; any other diff_selected value logs nothing.
		switch (Values.diff_selected) {
		case Values.diff_easy:
			App.analytics("GoodJob/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Easy/" + "Pack" + (Values.packSelected + 1) + "/"
					+ "Level" + (Values.levelSelected + 1) + "/Enter");
			break;
		case Values.diff_medium:
			App.analytics("GoodJob/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Medium/" + "Pack" + (Values.packSelected + 1) + "/"
					+ "Level" + (Values.levelSelected + 1) + "/Enter");
			break;
		case Values.diff_hard:
			App.analytics("GoodJob/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Hard/" + "Pack" + (Values.packSelected + 1) + "/"
					+ "Level" + (Values.levelSelected + 1) + "/Enter");
			break;
		}
		nbsp = (Values.getCoinsStr().length()) - 3;
		this.sp = "";
		if (nbsp < 0)
			nbsp = 0;
		for (int i = 0; i < (nbsp); i++) {
			this.sp += " ";
		}

		lbl_title = new Label();
		lbl_title.setX(0);
		lbl_title.setY(Game.scalei(7));
		lbl_title.setW(Values.screen_width);
		lbl_title.setH(App.getH(Values.text_barreJaune));
		lbl_title.setText(Game.getResString(R.string.res_goodjob));
		lbl_title.setColor(Color.BLACK);
		lbl_title.setSize(Game.scalei(45));
		Values.setQuitBlue(lbl_title);

		lbl_coins = new Label();
		if (Game.isHD())
			lbl_coins.setX(Values.espaceLibre / 2);
		else
			lbl_coins.setX(Values.coinsGoodjob.getWidth() * 1.1f);
		lbl_coins.setY(Values.screen_height * 2 / 5);
		lbl_coins.setHorizontalAlign((byte) 1);
		lbl_coins.setVerticalAlign((byte) 0);
		// The counter text is derived from lastaddedcoins, so it is reset each time a coin lands.
		lbl_coins.setText("" + Values.getCoinsStr(Values.lastaddedcoins));
		lbl_coins.setSize(Game.scalei(30));
		Values.setOrangeCoin(lbl_coins);
		lbl_coins.getPainter().setFontBold(true);

		// Example: espaceLibre 480 and totalW 200 give xmin = 140, and the text then starts 5
		// scaled units right of the icon.
		totalW = Values.coinsGoodjob.getWidth()
				+ lbl_coins.getPainter().getTextWidth(Values.getCoinsStr())
				+ Game.scalei(5);

		xmin = (Values.espaceLibre - totalW) / 2;

		lbl_coins.setX(xmin + Game.scalei(5) + Values.coinsGoodjob.getWidth());
		if (Values.lastaddedcoins > 0) {

			// Shows the pending "+n" gain 1.1 text heights below the counter, and is only built
			// when coins are pending.
			lbl_coins2 = new Label();
			lbl_coins2.setX(lbl_coins.getX());
			lbl_coins2.setY(lbl_coins.getY() + lbl_coins.getPainter()
					.getTextBounds(lbl_coins.getText()).height() * 1.1f);
			lbl_coins2.setHorizontalAlign((byte) 1);
			lbl_coins2.setVerticalAlign((byte) 1);
			lbl_coins2.setText(sp + "+" + Values.lastaddedcoins);
			lbl_coins2.setSize(Game.scalei(30));
			Values.setQuitBlue(lbl_coins2);
			lbl_coins2.getPainter().setFontBold(true);
		}

		// Baseline the buttons are centred on vertically, one resume-texture height above the
		// bottom of the screen.
		int ty = Values.screen_height - Values.text_btn_resume.getHeight();
		// The free width minus both buttons is split into three equal gaps. Example: 480 - 150 -
		// 150 = 180, so ecartX = 60, shop sits at x = 60 and next at x = 270.
		int ecartX = Values.espaceLibre - Values.text_btn_resume.getWidth()
				- Values.text_btn_shop.getWidth();
		ecartX /= 3;

		btn_shop = new Button();
		btn_shop.setX(ecartX);
		btn_shop.setY(ty - Values.text_btn_shop.getHeight() / 2);
		btn_shop.setNinePatch(false);
		btn_shop.setBackgrounds(Values.text_btn_shop, null,
				Values.text_btn_shop, null);
		btn_shop.setW(Values.text_btn_shop.getWidth());
		btn_shop.setH(Values.text_btn_shop.getHeight());

		btn_next = new Button();
		btn_next.setX(ecartX * 2 + btn_shop.getW());
		btn_next.setY(ty - Values.text_btn_resume.getHeight() / 2);
		btn_next.setNinePatch(false);
		btn_next.setBackgrounds(Values.text_btn_resume, null,
				Values.text_btn_resume, null);
		btn_next.setW(Values.text_btn_resume.getWidth());
		btn_next.setH(Values.text_btn_resume.getHeight());
		
		// The rating button appears only after 20 games and unless declined before. It takes the
		// shop's x and size.
		if (Values.gameCount>=20 && !Preferences.prefAsk4RateNeverAskAgain) {
			btn_ask4rate = new Button();
			btn_ask4rate.setX(ecartX);
			btn_ask4rate.setY(ty - Values.text_btn_shop.getHeight() / 2);
			btn_ask4rate.setNinePatch(false);
			btn_ask4rate.setBackgrounds(Values.text_btn_ask4rate, null,
				Values.text_btn_ask4rate, null);
			btn_ask4rate.setW(Values.text_btn_shop.getWidth());
			btn_ask4rate.setH(Values.text_btn_shop.getHeight());
		} else
			btn_ask4rate = null;
		
		if (btn_ask4rate!=null) {
			// With both in the same slot, shop moves up and rate moves down by 0.65 of their
			// height. With a height of 100 they end up 30 pixels apart.
			btn_shop.setY(btn_shop.getY()-btn_shop.getH()*0.65f);
			btn_ask4rate.setY(btn_ask4rate.getY()+btn_ask4rate.getH()*0.65f);
		}

		Game.hideBanner();
		Game.showSquare();

		// Makes the first onAction frame start the first coin drop.
		debutAnim = -1;

		ready = true;
	}

	@Override
	public void onAction() {
		if (ready) {
			if (Values.lastaddedcoins > 0) {
				if (debutAnim == -1) {
					debutAnim = SystemClock.elapsedRealtime();
					xCoin = xmin;
					// Each coin starts two coin heights above the top of the screen.
					yCoin = Values.coinsGoodjob.getHeight() * -2;
					App.soundH.playCoin();
				} else {
					// ratio goes from 0 to 1 over 200 ms. Each frame lerps from the already-moved
					// yCoin toward the icon's y, not from the start point, so the coin lands
					// within about 200 ms.
					ratio = ((SystemClock.elapsedRealtime() - debutAnim) / 200f);

					yCoin = (int) MathUtils.lerpAccelerate(
							yCoin,
							(int) (Values.screen_height * 2 / 5
									- lbl_coins.getPainter().getTextBounds(
											lbl_coins.getText()).height() * 1.1f),
							ratio);

					if (ratio >= 1.0
							|| yCoin >= (int) (Values.screen_height * 2 / 5
									- lbl_coins.getPainter()
											.getTextBounds(lbl_coins.getText())
											.height() * 1.1f)) {
						// One coin has landed: lower the pending count, refresh the counter and
						// arm the next drop. Five coins take about a second in all.
						Values.lastaddedcoins--;
						lbl_coins.setText("" + Values.getCoinsStr(Values.lastaddedcoins));
						yCoin = Values.coinsGoodjob.getHeight() * -2;
						debutAnim = -1;
					}
				}
			}
			// Buttons are polled every frame, even while coins are still falling.
			btn_next.onAction();
			btn_shop.onAction();
			if (btn_ask4rate != null)
				btn_ask4rate.onAction();

			if (btn_next.onClick) {
				// juste un level de plus

				switch (Values.diff_selected) {
				case Values.diff_easy:
					App.analytics("GoodJob/"
							+ Values.langues[Values.indexLangueSelected]
							+ "/Challenge/" + "Easy/" + "Pack"
							+ (Values.packSelected + 1) + "/" + "Level"
							+ (Values.levelSelected + 1) + "/Next");
					break;
				case Values.diff_medium:
					App.analytics("GoodJob/"
							+ Values.langues[Values.indexLangueSelected]
							+ "/Challenge/" + "Medium/" + "Pack"
							+ (Values.packSelected + 1) + "/" + "Level"
							+ (Values.levelSelected + 1) + "/Next");
					break;
				case Values.diff_hard:
					App.analytics("GoodJob/"
							+ Values.langues[Values.indexLangueSelected]
							+ "/Challenge/" + "Hard/" + "Pack"
							+ (Values.packSelected + 1) + "/" + "Level"
							+ (Values.levelSelected + 1) + "/Next");
					break;
				}

				// Example with nbLevel 20: level index 19 moves to level 0 of the next pack, or
				// home if this was the last pack; any lower index just adds one.
				if (Values.levelSelected == (Values.nbLevel - 1)) {

					if (Values.packSelected == (Values.nbPack[Values.indexLangueSelected] - 1)) {
						// nb de packSelected max
						// rien, retour accueil
						App.setStage(App.home);
					}

					else {
						// premier level du pack suivant
						Values.packSelected++;
						Values.levelSelected = 0;
						App.setStage(App.igStage);
					}
				}

				else {
					Values.levelSelected++;
					App.setStage(App.igStage);
				}
			}
			if (btn_shop.onClick) {

				switch (Values.diff_selected) {
				case Values.diff_easy:
					App.analytics("GoodJob/"
							+ Values.langues[Values.indexLangueSelected]
							+ "/Challenge/" + "Easy/" + "Pack"
							+ (Values.packSelected + 1) + "/" + "Level"
							+ (Values.levelSelected + 1) + "/Shop");
					break;
				case Values.diff_medium:
					App.analytics("GoodJob/"
							+ Values.langues[Values.indexLangueSelected]
							+ "/Challenge/" + "Medium/" + "Pack"
							+ (Values.packSelected + 1) + "/" + "Level"
							+ (Values.levelSelected + 1) + "/Shop");
					break;
				case Values.diff_hard:
					App.analytics("GoodJob/"
							+ Values.langues[Values.indexLangueSelected]
							+ "/Challenge/" + "Hard/" + "Pack"
							+ (Values.packSelected + 1) + "/" + "Level"
							+ (Values.levelSelected + 1) + "/Shop");
					break;
				}

				// Clearing the pending coins stops the animation and hides the "+n" label before
				// the shop opens over this stage.
				Values.lastaddedcoins = 0;

				App.setHover(App.shopfirst);
			}
			
			if (btn_ask4rate != null && btn_ask4rate.onClick) {
				// Sets the never-ask flag before opening the market, so the rating button is not
				// built the next time onEnter runs.
				Preferences.prefAsk4RateNeverAskAgain = true;
				Game.showMarketUpdate();
			}
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			// The fixed coin icon sits at xmin on the same y that falling coins aim for.
			App.Draw(
					Values.coinsGoodjob,
					xmin,
					(int)(Values.screen_height*2/5 - lbl_coins.getPainter().getTextBounds(lbl_coins.getText()).height()*1.1f));
			lbl_title.onRender();
			lbl_coins.onRender();
			btn_shop.onRender();
			btn_next.onRender();
			
			if (btn_ask4rate != null)
				btn_ask4rate.onRender();

			// The falling coin is drawn last so it appears on top of the labels and buttons.
			if (Values.lastaddedcoins > 0) {
				lbl_coins2.onRender();
				App.Draw(Values.coinsGoodjob, xCoin, yCoin);
			}
		}
	}

	@Override
	public void onBackButton() {
		switch (Values.diff_selected) {
		case Values.diff_easy:
			App.analytics("GoodJob/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Easy/" + "Pack" + (Values.packSelected + 1) + "/"
					+ "Level" + (Values.levelSelected + 1) + "/Back");
			break;
		case Values.diff_medium:
			App.analytics("GoodJob/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Medium/" + "Pack" + (Values.packSelected + 1) + "/"
					+ "Level" + (Values.levelSelected + 1) + "/Back");
			break;
		case Values.diff_hard:
			App.analytics("GoodJob/"
					+ Values.langues[Values.indexLangueSelected] + "/Challenge/"
					+ "Hard/" + "Pack" + (Values.packSelected + 1) + "/"
					+ "Level" + (Values.levelSelected + 1) + "/Back");
			break;
		}

		// Logs the back press per difficulty, then goes home.
		App.setStage(App.home, true);

	}

	public void returnFromHover() {
		// Refreshes the counter from lastaddedcoins, which Shop set to 0, and restores the
		// square-ad layout set by onEnter.
		lbl_coins.setText("" + Values.getCoinsStr(Values.lastaddedcoins));
		Game.showSquare();
		Game.hideBanner();

	}

	@Override
	public void onCall(int actionId) {
		
		// Action 3 refreshes the screen on return from the hover. Every action id, 3 included, is
		// still passed to super.
		if (actionId==3) {
			returnFromHover();
		}
		super.onCall(actionId);
		
	}

}
