package com.jalreto.game.Shuffle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.jalreto.game.Shuffle.stages.DiffSelection;
import com.jalreto.game.Shuffle.stages.FinLevelChallenge;
import com.jalreto.game.Shuffle.stages.FinLevelTimeAttack;
import com.jalreto.game.Shuffle.stages.Home;
import com.jalreto.game.Shuffle.stages.InGameStage;
import com.jalreto.game.Shuffle.stages.LevelSelector;
import com.jalreto.game.Shuffle.stages.ModeJeuSelection;
import com.jalreto.game.Shuffle.stages.PackSelector;
import com.jalreto.game.Shuffle.stages.PauseScreen;
import com.jalreto.game.Shuffle.stages.QuitScreen;
import com.jalreto.game.Shuffle.stages.ShopFirstStage;
import com.jalreto.game.Shuffle.stages.Transition;
import com.jalreto.game.Shuffle.utils.SoundHandler;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

/**
 * The game's stages, the Transition that shows them, and the helpers every stage draws and leaves
 * the game with.
 */
public final class App {
	public static Home home;
	public static ModeJeuSelection modeJeuSelection;
	public static DiffSelection diffSelection;
	public static PackSelector packSelection;
	public static LevelSelector levelSelection;
	public static InGameStage igStage;
	public static PauseScreen pauseScreen;
	public static QuitScreen quitScreen;
	public static ShopFirstStage shopfirst;
	public static FinLevelChallenge finlvlchallenge;
	public static FinLevelTimeAttack finlvltimeattack;
	public static Transition transition;
	public static SoundHandler soundH;

	/** Makes the stages; the bitmaps and values must be loaded first. */
	static void createStages() {
		transition = new Transition();
		soundH = new SoundHandler();
		home = new Home();
		modeJeuSelection = new ModeJeuSelection();
		diffSelection = new DiffSelection();
		packSelection = new PackSelector();
		levelSelection = new LevelSelector();
		igStage = new InGameStage();
		pauseScreen = new PauseScreen();
		quitScreen = new QuitScreen();
		shopfirst = new ShopFirstStage();
		finlvlchallenge = new FinLevelChallenge();
		finlvltimeattack = new FinLevelTimeAttack();
	}

	public static void setStage(GameStage stage) {
		transition.setStage(stage, false);
	}

	public static void setStage(GameStage stage, boolean inverse) {
		transition.setStage(stage, inverse);
	}

	/** Shows a stage over the current one. */
	public static void setHover(GameStage stage) {
		transition.setHoverStage(stage, false);
	}

	/** Closes the hover and tells the current stage, as the back button does. */
	public static void stopHover() {
		transition.gotHover = false;
		transition.hover = null;
		transition.current.call(3);
	}

	public static int getW(Bitmap b) {
		return b.getWidth();
	}

	public static int getH(Bitmap b) {
		return b.getHeight();
	}

	public static void Draw(Bitmap b, int x, int y) {
		Game.drawBitmap(b, x, y);
	}

	public static void Draw(Bitmap b, int x, int y, int alpha) {
		Paint p = new Paint();
		p.setAlpha(alpha);
		Game.mCanvas.drawBitmap(b, x, y, p);
	}

	/** Draws the bitmap stretched to w wide, at its own height. */
	public static void DrawRect(Bitmap b, int x, int y, int w) {
		Game.drawBitmap(b, x, y, w, b.getHeight());
	}

	public static void DrawRect(Bitmap b, int x, int y, int w, int h) {
		Game.drawBitmap(b, x, y, w, h);
	}

	public static int toScreenPixels(float dp) {
		return (int) Game.dpi(dp);
	}

	/** The analytics stand-in: each event path goes to the log. */
	public static void analytics(String path) {
		Log.i("Analytics", path);
	}

	public static void showShare() {
		Context ctx = Game.getContext();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.share_subject));
		send.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.share_text));
		ctx.startActivity(Intent.createChooser(send, ctx.getString(R.string.share_subject)));
	}

	/** The store page of the maker's other games. */
	public static void more_games() {
		view(Game.getContext(), Game.getResString(R.string.more_games_url));
	}

	public static void other_games() {
		more_games();
	}

	/** Opens the word's page on the Wiktionary of the selected language. */
	public static void showWiktionary(String word, Context ctx) {
		view(ctx, "https://" + Values.abreviations[Values.indexLangueSelected] + ".wiktionary.org/wiki/"
				+ Uri.encode(word));
	}

	private static void view(Context ctx, String uri) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public static void Quit() {
		Preferences.savePreferences(Game.getContext());
		((Activity) Game.getContext()).finish();
	}
}
