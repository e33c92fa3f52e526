/*
 * Builds the pause overlay: a title, a large resume button one third down, and a lower row of
 * home, sound and more-games buttons. It also hides the banner ad and shows the square one.
 * onEnter lays everything out from texture sizes and sets ready last, so onAction and onRender
 * skip frames until then. Each button's onClick is checked only after all the onAction calls. The
 * sound button flips Game's sound flag and swaps its own texture to match.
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

public final class PauseScreen extends GameStage
{
    boolean ready = false;        
    Label lbl_title;
    Button btn_resume;
    Button btn_shop;
    Button btn_sound;
    Button btn_home;
    Button btn_moregames;
    
    @Override
    public void onEnter()
    {
        ready = false;
        App.analytics("Pause/Enter");
        lbl_title = new Label();
		lbl_title.setX(0);
		lbl_title.setY(Game.scalei(7));
		lbl_title.setW(Values.screen_width);
		lbl_title.setH(App.getH(Values.text_barreJaune));
		lbl_title.setText(Game.getResString(R.string.res_pause));
		lbl_title.setColor(Color.BLACK);
		lbl_title.setSize(Game.scalei(45));
		Values.setQuitBlue(lbl_title);
        int ecartY;
        int ecartX;
        btn_resume = new Button();
        // Horizontal positions are centred on espaceLibre rather than on screen_width.
        btn_resume.setX((Values.espaceLibre-Values.text_btn_resume.getWidth())/2);
        btn_resume.setY(Values.screen_height/3);
        btn_resume.setNinePatch(false);
        btn_resume.setBackgrounds(Values.text_btn_resume, null, Values.text_btn_resume, null);
        btn_resume.setW(Values.text_btn_resume.getWidth());
        btn_resume.setH(Values.text_btn_resume.getHeight());
        // The space below resume, minus a scaled 15 margin and the home and shop heights, is
        // halved into two gaps. For example, height 1200, resume at 400 and 200 tall, a margin of
        // 30 and two heights of 180 give (600-30-360)/2 = 105.
        ecartY = (int) (Values.screen_height-btn_resume.getY()-btn_resume.getH());
        ecartY-=Game.scalei(15);
        ecartY-=Values.text_btn_home.getHeight();
        ecartY-=Values.text_btn_shop.getHeight();
        ecartY/=2;
        btn_shop = new Button();
        btn_shop.setX((Values.espaceLibre-Values.text_btn_shop.getWidth())/2);
        // Shop sits one gap below resume, and the home row is placed one gap below shop.
        btn_shop.setY((btn_resume.getY()+btn_resume.getH())+ecartY);
        btn_shop.setNinePatch(false);
        btn_shop.setBackgrounds(Values.text_btn_shop, null, Values.text_btn_shop, null);
        btn_shop.setW(Values.text_btn_shop.getWidth());
        btn_shop.setH(Values.text_btn_shop.getHeight());
        // The three row icons share espaceLibre with four equal gaps, all spaced by sound's width.
        // With 720 and 160, (720-480)/4 = 60, giving x = 60, 280 and 500 when every icon is 160
        // wide.
        ecartX = (Values.espaceLibre-(Values.text_btn_sound.getWidth()*3));
        ecartX /=4;
        btn_home = new Button();
        btn_home.setX(ecartX);
        btn_home.setY((btn_shop.getY()+btn_shop.getH())+ecartY);
        btn_home.setNinePatch(false);
        btn_home.setBackgrounds(Values.text_btn_home, null, Values.text_btn_home, null);
        btn_home.setW(Values.text_btn_home.getWidth());
        btn_home.setH(Values.text_btn_home.getHeight());
        btn_sound = new Button();
        btn_sound.setX((btn_home.getX()+btn_home.getW())+ecartX);
        btn_sound.setY(btn_home.getY());
        btn_sound.setNinePatch(false);
        // The first texture reflects the current sound flag, so the button matches the state
        // before any tap.
        if(Game.getSoundEnable())btn_sound.setBackgrounds(Values.text_btn_sound, null, Values.text_btn_sound, null);
        else
        {
            btn_sound.setBackgrounds(Values.text_btn_soundoff, null, Values.text_btn_soundoff, null);
        }
        // The size always comes from text_btn_sound, even when the off texture is shown.
        btn_sound.setW(Values.text_btn_sound.getWidth());
        btn_sound.setH(Values.text_btn_sound.getHeight());
        btn_moregames = new Button();
        btn_moregames.setX((btn_sound.getX()+btn_sound.getW())+ecartX);
        btn_moregames.setY(btn_sound.getY());
        btn_moregames.setNinePatch(false);
        btn_moregames.setBackgrounds(Values.text_btn_moregames, null, Values.text_btn_moregames, null);
        btn_moregames.setW(Values.text_btn_moregames.getWidth());
        btn_moregames.setH(Values.text_btn_moregames.getHeight());
		Game.hideBanner();Game.showSquare();
        ready = true;
    }

    @Override
    public void onAction()
    {
        if (ready)
        {

            btn_resume.onAction();
            btn_sound.onAction();
            btn_home.onAction();
            btn_moregames.onAction();

            if(btn_resume.onClick)
            {
                App.analytics("Pause/Resume");
                // Resume only logs and calls App.stopHover(); no stage is set here.
                App.stopHover();
            }
            if(btn_sound.onClick)
            {
                // The flag is flipped first and then read back to pick the analytics event and
                // texture, so both match the new state.
                Game.setSoundEnable(!Game.getSoundEnable()) ;
                if(Game.getSoundEnable()) {App.analytics("Pause/SoundEnable"); btn_sound.setBackgrounds(Values.text_btn_sound, null, Values.text_btn_sound, null);}
                else {App.analytics("Pause/SoundDisable");btn_sound.setBackgrounds(Values.text_btn_soundoff, null, Values.text_btn_soundoff, null);}
            }
            if(btn_home.onClick)
            {
                App.analytics("Pause/Home");
                App.setStage(App.home, true);
            }
            if(btn_moregames.onClick)
            {
                App.analytics("Pause/OthersGames");
                App.more_games();
            }

        }
    }

    @Override
    public void onRender()
    {
        if (ready)
        {
            lbl_title.onRender();
            btn_resume.onRender();
            btn_sound.onRender();
            btn_home.onRender();
            btn_moregames.onRender();
        }
    }

    @Override
    public void onBackButton() {
        App.analytics("Pause/Back");
        // Unlike the home button, back calls setStage with no second argument.
        App.setStage(App.home);
    }
}
