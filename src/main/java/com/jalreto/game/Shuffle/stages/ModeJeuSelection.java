/*
 * Builds the game-mode menu: three stacked buttons for challenge, time attack and the shop, a coin
 * count beside a coin icon, and md built from Values.langues. onEnter creates every widget and
 * sets ready only at the end, so onAction and onRender do nothing until it finishes. On each frame
 * onAction either handles md alone while its deroule flag is set or polls the three buttons. The
 * two mode buttons write Values.modejeu_selected before moving to App.diffSelection.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.Shuffle.utils.DiffButton;
import com.jalreto.game.Shuffle.utils.MenuDeroulant;
import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TouchScreen;

public final class ModeJeuSelection extends GameStage {
    boolean ready = false;
    MenuDeroulant md;
    DiffButton btn_challenge;
    DiffButton btn_timeattack;
    DiffButton btn_store;
    Label lbl_coins;

    @Override
    public void onEnter() {
        ready = false;
        App.analytics("ModeJeuSelection/Enter");
        // The gap is the height left above pub_rect_h after four bar heights, split into six with
        // integer division. For example, a 1280 screen, a 100 ad and a 150 bar give (1180-600)/6 =
        // 96.
        int ecarty = (Values.screen_height - Values.pub_rect_h);
        ecarty -= App.getH(Values.text_barreJaune) * 4;
        ecarty /= 6;
        btn_challenge = new DiffButton(Game.getResString(R.string.res_challenge), 0, false, "");
        // Button k (1 to 3) sits at k bar heights plus k+1 gaps, so with the numbers above the
        // buttons are at y 342, 588 and 834.
        btn_challenge.setY(App.getH(Values.text_barreJaune) + (ecarty * 2));
        btn_timeattack = new DiffButton(Game.getResString(R.string.res_time_attack), 1, false, "");
        btn_timeattack.setY((App.getH(Values.text_barreJaune) * 2) + (ecarty * 3));
        btn_store = new DiffButton(Game.getResString(R.string.res_shop), 2, false, "");
        btn_store.setY((App.getH(Values.text_barreJaune) * 3) + (ecarty * 4));
        lbl_coins = new Label();
        // 0.4 plus 0.5 of the icon height gives 0.9h, which puts the label lower than the icon
        // that onRender draws at 0.3h.
        lbl_coins.setY((int) ((App.getH(Values.text_icnCoins) * 0.4f) + (App.getH(Values.text_icnCoins) * 0.5f)));
        // The label starts 1.1 icon widths right of the left edge that centres text_barreVerte, so
        // the text clears the coin icon.
        lbl_coins.setX(((Values.screen_width - App.getW(Values.text_barreVerte)) / 2)  + (int) (App.getW(Values.text_icnCoins) * 1.1f));
        lbl_coins.setText(Values.getCoinsStr());
        lbl_coins.getPainter().setFontColor(Color.BLACK);
        lbl_coins.setHorizontalAlign((byte) 1);
        lbl_coins.setVerticalAlign((byte) 0);
        lbl_coins.setSize(Game.scalei(22));
        Values.setOrangeCoin(lbl_coins);
        md = new MenuDeroulant(Values.langues[Values.indexLangueSelected], Values.langues);
        Game.hideSquare();
        Game.showBanner();
        ready = true;
    }

    @Override
    public void onAction() {
        if (ready) {
            md.onAction();
            // While deroule is set the buttons get no input. A release left of getXmini() or below
            // getYmax() clears deroule, so a tap outside md closes it without firing a button
            // underneath.
            if (md.deroule) {
                if (TouchScreen.eventUp) {
                    if (TouchScreen.x < md.getXmini() || TouchScreen.y > md.getYmax()) {
                        md.deroule = false;
                    }
                }
            } else {
                btn_challenge.onAction();
                btn_timeattack.onAction();
                btn_store.onAction();

                if (btn_challenge.btn_diff.onClick) {
                    App.analytics("ModeJeuSelection/" + Values.langues[Values.indexLangueSelected] + "/Challenge");
                    Values.modejeu_selected = Values.modejeu_challenge;
                    App.setStage(App.diffSelection);
                }
                if (btn_timeattack.btn_diff.onClick) {
                    App.analytics("ModeJeuSelection/" + Values.langues[Values.indexLangueSelected] + "/TimeAttack");
                    Values.modejeu_selected = Values.modejeu_timeattack;
                    App.setStage(App.diffSelection);
                }
                if (btn_store.btn_diff.onClick) {
                    App.analytics("ModeJeuSelection/Shop");
                    App.setStage(App.shopfirst);
                }
            }
        }
    }

    @Override
    public void onRender() {
        if (ready) {
            // Each icon is drawn after its button, at the button's own y and at this shared left
            // edge, so it sits on top of the button's left end.
            int iconX = (Values.screen_width - App.getW(Values.text_barreVerte)) / 2;
            App.Draw(Values.text_icnCoins, iconX, (int) (App.getH(Values.text_icnCoins) * 0.3f));
            lbl_coins.onRender();
            btn_challenge.onRender();
            App.Draw(Values.text_icnChallenge, iconX, (int) btn_challenge.btn_diff.getY());
            btn_timeattack.onRender();
            App.Draw(Values.text_icnTimeAttack, iconX, (int) btn_timeattack.btn_diff.getY());
            btn_store.onRender();
            App.Draw(Values.text_icnShop, iconX, (int) btn_store.btn_diff.getY());
            md.onRender();
            AdMask.onRender();
        }
    }

    @Override
    public void onBackButton() {
        App.analytics("ModeJeuSelection/Back");
        App.setStage(App.home, true);
    }
}
