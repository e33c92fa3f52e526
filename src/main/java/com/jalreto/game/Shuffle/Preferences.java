/*
 * Moves game state between the app's default SharedPreferences and static fields here and in
 * Values. LoadPreferences reads every key, fills in defaults, picks a language index and allocates
 * the progress and record arrays. savePreferences writes the game values back through one editor.
 * savePreferences walks the arrays that LoadPreferences allocates, so a load must come first. All
 * state is static and shared by every caller.
 */
package com.jalreto.game.Shuffle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;

import java.util.Locale;

public final class Preferences {
	public static String prefLastVersion;
	public static boolean prefAboutAtStart;
	/**
	 * Set while savePreferences runs, so a call made in the meantime returns without writing
	 * anything.
	 */
	private static boolean savingPrefs;

	public static int prefStartCount;
	public static int prefGameCount;
	public static int prefAskedMarketCount;
	public static boolean prefAsk4RateNeverAskAgain;

	static {
		// These defaults hold only until a load, which supplies its own, such as "0" for the
		// version and true for AboutAtStart.
		prefLastVersion = "";
		prefAboutAtStart = false;
		prefStartCount = 0;
		prefGameCount = 0;
		prefAskedMarketCount = 0;
		prefAsk4RateNeverAskAgain = false;
	}

	/**
	 * Gives callers the same default store that loading and saving use.
	 */
	public static SharedPreferences pref(final Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void LoadPreferences(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		Preferences.prefLastVersion = settings.getString("LastVersion", "0");
		Preferences.prefAboutAtStart = settings.getBoolean("AboutAtStart", true);
		Preferences.prefStartCount = settings.getInt("prefStartCount", 0);
		Preferences.prefGameCount = settings.getInt("prefGameCount", 0);
		Preferences.prefAskedMarketCount = settings.getInt("prefAskedMarketCount", 0);
		Preferences.prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);

		Values.nb_coins = settings.getInt("nbcoins", 30);
		Values.nb_first = settings.getInt("nbfirst", 1);
		Values.nb_hint = settings.getInt("nbhint", 1);
		Values.nb_letters = settings.getInt("nbletter", 1);
		Values.nb_words = settings.getInt("nbword", 1);
		Values.indexLangueSelected = settings.getInt("langueindex", -1);
		// A stored index outside langues falls back to the device language; this includes the -1
		// default when nothing was saved. With locale code "fr" at abreviations index 2 the index
		// becomes 2, and a code found nowhere gives 0.
		if (Values.indexLangueSelected < 0 || Values.indexLangueSelected >= Values.langues.length) {
			String lg = Locale.getDefault().getLanguage();
			boolean ok = false;
			for (int i = 0; i < Values.abreviations.length; i++) {
				if (Values.abreviations[i].equals(lg)) {
					Values.indexLangueSelected = i;
					ok = true;
					break;
				}
			}
			if (!ok)
				Values.indexLangueSelected = 0;
		}
		Values.gameCount = settings.getInt("gameCount", 0);
		// The pack dimension is sized by maxNbPack, but only the first nbPack[i] packs are read,
		// so the rest keep the array's zero. Keys read like "langue1diff0pack2level3".
		Values.progress = new int[Values.langues.length][Values.nbDifficulte][Values.maxNbPack][Values.nbLevel];
		for (int i = 0; i < Values.langues.length; i++) {
			for (int j = 0; j < Values.nbDifficulte; j++) {
				for (int k = 0; k < Values.nbPack[i]; k++) {
					for (int l = 0; l < Values.nbLevel; l++) {
						// Only pack 0, level 0 defaults to 0 when unsaved; every other level
						// defaults to -1.
						if (k == 0 && l == 0)
							Values.progress[i][j][k][l] = settings.getInt("langue" + i + "diff" + j + "pack" + k + "level" + l, 0);
						else
							Values.progress[i][j][k][l] = settings.getInt("langue" + i + "diff" + j + "pack" + k + "level" + l, -1);
					}
				}
			}
		}
		Values.TimeAttackProgress = new int[Values.langues.length][Values.nbDifficulte];
		for (int i = 0; i < Values.langues.length; i++) {
			for (int j = 0; j < Values.nbDifficulte; j++) {
				Values.TimeAttackProgress[i][j] = settings.getInt("recordlangue" + i + "diff" + j, 0);
			}
		}
		Values.showTuto = settings.getBoolean("showTuto", true);
	}

	@SuppressWarnings("deprecation")
	public static void savePreferences(Context ctx) {
		if (savingPrefs)
			return;
		savingPrefs = true;
		// All values go into one editor and reach storage together at the commit below.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
		editor.putBoolean("AboutAtStart", Preferences.prefAboutAtStart);
		editor.putBoolean("Music", Game.getSoundEnable());
		editor.putBoolean("prefAsk4RateNeverAskAgain", Preferences.prefAsk4RateNeverAskAgain);

		editor.putInt("nbcoins", Values.nb_coins);
		editor.putInt("nbfirst", Values.nb_first);
		editor.putInt("nbhint", Values.nb_hint);
		editor.putInt("nbletter", Values.nb_letters);
		editor.putInt("nbword", Values.nb_words);
		editor.putInt("langueindex", Values.indexLangueSelected);
		editor.putBoolean("showTuto", Values.showTuto);
		editor.putInt("gameCount", Values.gameCount);
		for (int i = 0; i < Values.langues.length; i++) {
			for (int j = 0; j < Values.nbDifficulte; j++) {
				for (int k = 0; k < Values.nbPack[i]; k++) {
					for (int l = 0; l < Values.nbLevel; l++) {
						editor.putInt("langue" + i + "diff" + j + "pack" + k + "level" + l, Values.progress[i][j][k][l]);
					}
				}
			}
		}
		for (int i = 0; i < Values.langues.length; i++) {
			for (int j = 0; j < Values.nbDifficulte; j++) {
				editor.putInt("recordlangue" + i + "diff" + j, Values.TimeAttackProgress[i][j]);
			}
		}
		// commit writes synchronously, before the guard is cleared.
		editor.commit();
		savingPrefs = false;
	}
}
