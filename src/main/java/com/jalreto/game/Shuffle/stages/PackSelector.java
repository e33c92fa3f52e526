/*
 * Lists the packs of the selected language and difficulty as a column of buttons. Each button
 * shows the pack number, the percent of levels solved and a lock, unlock or done icon, all read
 * from Values.progress. With more than three packs the column scrolls: onAction turns drags and a
 * release velocity into scrollY, and onRender shifts the canvas by the same amount. A tap on an
 * unlocked pack stores Values.packSelected and opens App.levelSelection, while a locked pack goes
 * through call(4242) to Values.lockedRule(). The tracker and fling state are static, so every
 * instance shares them.
 */
package com.jalreto.game.Shuffle.stages;

import android.graphics.Color;
import android.graphics.Matrix;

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
import com.jalreto.game.engine.VelocityTracker;

public final class PackSelector extends GameStage {
    DiffButton btn_levels[];
    boolean matrixneeded = false;
    boolean ready = false;
    MenuDeroulant md;
    Label lbl_title;
    /**
     * Cleared while md.deroule is set and set again only by a tap outside md. If deroule turns
     * false any other way, the next frame sends the player back to App.diffSelection.
     */
    boolean wasClosedhere = true;
    private static VelocityTracker _tracker = null;
    /**
     * Per-frame amount added to scrollY after a release; it decays by 0.8 on each frame.
     */
    private static float _velocity = 0;
    /**
     * Last touch y seen, so each move adds only the change since the previous event.
     */
    private static float _ly = 0;
    /**
     * Content offset in pixels, held between 0 and maxY.
     */
    float scrollY;
    float maxY;
    /**
     * Y of the last press, used to tell a tap from a drag.
     */
    float yinit;

    @Override
    public void onEnter() {
        ready = false;
        switch(Values.diff_selected)
        {
            case Values.diff_easy : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Easy/Enter");break;
            case Values.diff_medium : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Medium/Enter");break;
            case Values.diff_hard : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Hard/Enter");break;
        }

        lbl_title = new Label();
        lbl_title.setX((Values.screen_width-App.getW(Values.text_barreRouge)) / 2);
        lbl_title.setY(Game.scalei(7));
        lbl_title.setHorizontalAlign((byte) 1);
        lbl_title.setW(Values.screen_width);
        lbl_title.setH(App.getH(Values.text_barreJaune));
        lbl_title.setText(Game.getResString(R.string.res_challenge));
        lbl_title.setColor(Color.BLACK);
        lbl_title.setSize(Game.scalei(45));
        Values.setChallengeTitleVert(lbl_title);
        md = new MenuDeroulant(Values.langues[Values.indexLangueSelected], Values.langues);

        // One button per pack of the selected language. The gap and first row use the mode menu's
        // formula: (visible height minus four bar heights)/6, with the first row at one bar plus
        // two gaps.
        btn_levels = new DiffButton[Values.nbPack[Values.indexLangueSelected]];
        int ecartY = (Values.screen_height-Values.pub_rect_h);
        ecartY -= App.getH(Values.text_barreJaune)*4;
        ecartY /=6;
        int ymini = App.getH(Values.text_barreJaune) + ecartY*2;
        for(int i = 0; i<btn_levels.length; i++)
        {
            // diff_selected must be one of the three constants, since only they fill btn_levels[i]
            // before setY uses it.
            switch(Values.diff_selected)
            {
                case Values.diff_easy: btn_levels[i] = new DiffButton(Game.getResString(R.string.res_easy)+" "+(i+1), 0, true, countPourcent(i)+"%");break;
                case Values.diff_medium:btn_levels[i] = new DiffButton(Game.getResString(R.string.res_medium)+" "+(i+1), 1, true, countPourcent(i)+"%");break;
                case Values.diff_hard:btn_levels[i] = new DiffButton(Game.getResString(R.string.res_hard)+" "+(i+1), 2,true, countPourcent(i)+"%");break;
            }
            // Row i sits at ymini plus i bar heights and i gaps; with bar 150 and gap 96, the rows
            // are at 342, 588, 834, 1080 and 1326.
            btn_levels[i].setY((App.getH(Values.text_barreJaune) *i)+ymini+(ecartY*i));
        }
        matrixneeded = btn_levels.length>3;
        if(matrixneeded)
        {
            // The scroll range is how far the last row's bottom, plus half a row, reaches past the
            // visible height. For example, last y 1326 and height 150 give 1326+225 = 1551, and
            // |1180-1551| = 371 px.
            maxY = Math.abs((Values.screen_height-Values.pub_rect_h)-(btn_levels[btn_levels.length-1].btn_diff.getY()+(btn_levels[btn_levels.length-1].btn_diff.getH()*1.5f)));
        }
        _tracker = VelocityTracker.obtain();
        scrollY = 0;
        yinit = 0;
        Game.hideSquare();Game.showBanner();
        ready = true;
    }

    @Override
    public void onAction() {
        if (ready) {
            md.onAction();
            if (md.deroule) {
                wasClosedhere = false;
                if (TouchScreen.eventUp) {
                    if (TouchScreen.x < md.getXmini() || TouchScreen.y > md.getYmax()) {
                        md.deroule = false;
                        wasClosedhere = true;
                    }
                }
            } else {
                if(!wasClosedhere)
                {
                    wasClosedhere = true;
                    App.setStage(App.diffSelection, true);
                }
                if(matrixneeded)
                {
                    // -- algorithme de scrolling
                    if (TouchScreen.eventUp) {
                        // On release the tracker gets the last point. Its vertical velocity is
                        // negated to become the fling, so it has the same sign as the move deltas
                        // added to scrollY.
                        _tracker.addMovement(TouchScreen.x, TouchScreen.y);
                        _tracker.computeCurrentVelocity(100);
                        _velocity = -_tracker.getYVelocity();
                    } else if (TouchScreen.eventDown) {
                        _tracker.addMovement(TouchScreen.x, TouchScreen.y);
                        // A press stops any fling in progress and resets the reference point for
                        // the moves that follow.
                        _ly = TouchScreen.y;
                        _velocity = 0;
                    } else if (TouchScreen.eventMoving) {
                        _tracker.addMovement(TouchScreen.x, TouchScreen.y);
                        // A finger moving to a smaller y increases scrollY, which scrolls the
                        // content up.
                        scrollY += _ly - TouchScreen.y;
                        _ly = TouchScreen.y;
                    }
                    scrollY += _velocity;
                    if (_velocity != 0) {
                        // For example, 10 becomes 8, 6.4, 5.12 and so on, and snaps to zero once
                        // below 1, so a fling ends after a bounded number of frames.
                        _velocity *= 0.8f;
                        if (Math.abs(_velocity) < 1)
                            _velocity = 0;
                    }
                    // Clamping after the fling is added keeps the offset inside the content even
                    // when the velocity pushes past either end.
                    if(scrollY<0)scrollY = 0;
                    if(scrollY>maxY)scrollY = maxY;
                    if (TouchScreen.eventDown) yinit = TouchScreen.y;
                    // A release more than 15 px from its press counts as a drag, and returning
                    // here keeps the buttons from firing after a scroll. The return comes before
                    // TouchScreen.y is shifted, so nothing needs undoing.
                    if(TouchScreen.eventUp)
                        if(Math.abs(TouchScreen.y-yinit)>15) {return;}

                    // Hit tests run in content coordinates: shifting the shared TouchScreen.y by
                    // scrollY matches the canvas translation in onRender. The subtraction after
                    // the loop undoes the shift, so later readers see screen coordinates.
                    TouchScreen.y+=scrollY;
                    // ---boucle des boutons
                    for(int i = 0; i<btn_levels.length; i++)
                    {
                        btn_levels[i].onAction();
                        if(btn_levels[i].btn_diff.onClick)
                        {
                            // progress[lang][diff][pack][0] equal to -1 marks a locked pack; the
                            // lock rule runs through call and onCall.
                            if(Values.progress[Values.indexLangueSelected][Values.diff_selected][i][0]==-1) call(4242);
                            else
                            {
                                switch(Values.diff_selected)
                                {
                                    case Values.diff_easy : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Easy/Pack"+(i+1));break;
                                    case Values.diff_medium : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Medium/Pack"+(i+1));break;
                                    case Values.diff_hard : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Hard/Pack"+(i+1));break;
                                }
                                // packSelected holds the index i, while the labels and analytics
                                // use i+1.
                                Values.packSelected = i;
                                App.setStage(App.levelSelection);
                            }
                        }
                    }
                    TouchScreen.y-=scrollY;
                }
                else
                {
                    // ---boucle des boutons
                    for(int i = 0; i<btn_levels.length; i++)
                    {
                        // Without scrolling, the touch coordinates already match the button
                        // positions, so no shift or tap test is needed.
                        btn_levels[i].onAction();
                        if(btn_levels[i].btn_diff.onClick)
                        {
                            if(Values.progress[Values.indexLangueSelected][Values.diff_selected][i][0]==-1) call(4242);
                            else
                            {
                                switch(Values.diff_selected)
                                {
                                    case Values.diff_easy : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Easy/Pack"+(i+1));break;
                                    case Values.diff_medium : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Medium/Pack"+(i+1));break;
                                    case Values.diff_hard : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Hard/Pack"+(i+1));break;
                                }
                                Values.packSelected = i;
                                App.setStage(App.levelSelection);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCall(int actionId)
    {
        switch(actionId)
        {
            case 4242 :Values.lockedRule();break;
        }
    }

    @Override
    public void onRender() {
        if (ready) {
            if(matrixneeded)
            {
                // The backdrop is drawn before the translation, so it stays fixed while the
                // buttons move.
                App.Draw(Values.bg_alpha, 0, 0);
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, -scrollY);
                // save comes before concat so that restore below drops the -scrollY shift before
                // the title, md and AdMask, which stay at screen positions.
                Game.mCanvas.save();
                Game.mCanvas.concat(matrix);
            }
            for(int i = 0; i<btn_levels.length; i++)
            {
                btn_levels[i].onRender();
                int iconX = (Values.screen_width - App.getW(Values.text_barreVerte)) / 2;
                // A pack whose last level holds 1 counts as done. Otherwise level 0 picks the
                // icon: -1 gives lock, 0 or 1 gives unlock, and any other value draws no icon.
                if (Values.progress[Values.indexLangueSelected][Values.diff_selected][i][Values.nbLevel-1] == 1)
                {
                    App.Draw(Values.text_icn_packdone, iconX, (int) btn_levels[i].btn_diff.getY());
                } else {
                    switch (Values.progress[Values.indexLangueSelected][Values.diff_selected][i][0]) {
                        case -1:
                            App.Draw(Values.text_icn_packlock, iconX, (int) btn_levels[i].btn_diff.getY()); break;
                        case 0:
                            App.Draw(Values.text_icn_packunlock, iconX, (int) btn_levels[i].btn_diff.getY()); break;
                        case 1:
                            App.Draw(Values.text_icn_packunlock, iconX, (int) btn_levels[i].btn_diff.getY()); break;
                    }
                }
            }
            if(matrixneeded)
                Game.mCanvas.restore();
            lbl_title.onRender();
            md.onRender();
            AdMask.onRender();
        }
    }

    @Override
    public void onBackButton() {
        switch(Values.diff_selected)
        {
            case Values.diff_easy : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Easy/Back");break;
            case Values.diff_medium : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Medium/Back");break;
            case Values.diff_hard : App.analytics("PackSelection/"+Values.langues[Values.indexLangueSelected]+"/Challenge/Hard/Back");break;
        }
		App.setStage(App.diffSelection, true);
		super.onBackButton();
    }

    /**
     * Returns the whole percent of the pack's nbLevel levels whose progress is 1, truncated; for
     * example, 7 of 20 gives 700/20 = 35. nbLevel must be positive, since cpt, the divisor, counts
     * up to it.
     */
    public int countPourcent(int pack) {
        int cpt = 0;
        int cptReussis = 0;
        for(int j=0; j<Values.nbLevel; j++)
        {
            cpt++;
            if(Values.progress[Values.indexLangueSelected][Values.diff_selected][pack][j]==1) cptReussis++;
        }
        return (cptReussis*100)/cpt;
    }
}
