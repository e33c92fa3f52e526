/*
 * Shows the quit confirmation: a title, yes and no buttons side by side at mid-height, and a
 * more-games button near the bottom. It shows the square ad and hides the banner. Yes logs and
 * calls App.Quit(), while no and the back button both log QuitScreen/No and return to App.home. As
 * in the other stages, ready stays false until onEnter has built every widget.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;

import com.jalreto.game.Shuffle.App;
import com.jalreto.game.Shuffle.R;
import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;

public final class QuitScreen extends GameStage {
    boolean ready = false;
    Label lbl_title;
    Button btn_valide;
    Button btn_cancel;
    Button btn_moreGames;

    @Override
    public void onEnter() {
        ready = false;
        App.analytics("QuitScreen/Enter");
        lbl_title = new Label();
        lbl_title.setX(0);
        lbl_title.setY(Game.scalei(7));
        lbl_title.setW(Values.screen_width);
        lbl_title.setH(App.getH(Values.text_barreJaune));
        lbl_title.setText(Game.getResString(R.string.res_quit));
        lbl_title.setColor(Color.BLACK);
        lbl_title.setSize(Game.scalei(45));
        Values.setQuitBlue(lbl_title);
        btn_valide = new Button();
		// Two buttons of text_btn_valide's width share espaceLibre with three equal gaps. With 720
		// and 200, (720-400)/3 = 106, so yes sits at 106 and no at 412.
		int ecartX = (Values.espaceLibre-(Values.text_btn_valide.getWidth()*2));
		ecartX /=3;
		btn_valide.setX(ecartX);
        // Each button is centred on screen_height/2 using its own texture height, so buttons of
        // different heights still share the same middle.
        btn_valide.setY((Values.screen_height / 2) - (Values.text_btn_valide.getHeight() / 2));
        btn_valide.setNinePatch(false);
        btn_valide.setBackgrounds(Values.text_btn_valide, null, Values.text_btn_valide, null);
        btn_valide.setW(Values.text_btn_valide.getWidth());
        btn_valide.setH(Values.text_btn_valide.getHeight());
        btn_cancel = new Button();
		btn_cancel.setX(ecartX*2+btn_valide.getW());
        btn_cancel.setY((Values.screen_height / 2) - (Values.text_btn_cancel.getHeight() / 2));
        btn_cancel.setNinePatch(false);
        btn_cancel.setBackgrounds(Values.text_btn_cancel, null, Values.text_btn_cancel, null);
        btn_cancel.setW(Values.text_btn_cancel.getWidth());
        btn_cancel.setH(Values.text_btn_cancel.getHeight());
        btn_moreGames = new Button();
        btn_moreGames.setX((Values.espaceLibre / 2) - (Values.text_btn_moregames.getWidth() / 2));
        // Setting the top 1.5 heights above the bottom leaves half the button's height as a bottom
        // margin.
        btn_moreGames.setY(Values.screen_height - (Values.text_btn_moregames.getHeight() * 1.5f));
        btn_moreGames.setNinePatch(false);
        btn_moreGames.setBackgrounds(Values.text_btn_moregames, null, Values.text_btn_moregames, null);
        btn_moreGames.setW(Values.text_btn_moregames.getWidth());
        btn_moreGames.setH(Values.text_btn_moregames.getHeight());
		Game.showSquare();
		Game.hideBanner();
        ready = true;
    }

    @Override
    public void onAction() {
        if (ready) {
            btn_valide.onAction();
            btn_cancel.onAction();
            btn_moreGames.onAction();

            if (btn_valide.onClick) {
                App.analytics("QuitScreen/Yes");
                App.Quit();
            }
            if (btn_cancel.onClick) {
                App.analytics("QuitScreen/No");
                App.setStage(App.home);
            }
            if (btn_moreGames.onClick) {
                App.analytics("QuitScreen/OthersGames");
                App.other_games();
            }
        }
    }

    @Override
    public void onRender() {
        if (ready) {
            lbl_title.onRender();
            btn_valide.onRender();
            btn_cancel.onRender();
            btn_moreGames.onRender();
        }
    }

    @Override
    public void onBackButton() {
        // Back behaves exactly like the no button, with the same event and destination.
        App.analytics("QuitScreen/No");
        App.setStage(App.home);
    }
}
