/*
 * Holds the game's shared state in static fields: the current dictionary and loaded pack, every
 * bitmap, screen measures, prices, in-app amounts, the selected mode, language, difficulty and
 * pack, and coin and bonus counters. loadValues reads the font, buffer sizes and ad sizes and
 * builds the dictionary, and loadBitmaps fills the image fields through Game.loadBitmap. loadPack
 * uses indexLangueSelected, diff_selected and packSelected to pick a raw resource id from a
 * per-language table and deserializes a Pack into act. Paints are built once on first request and
 * then shared, so getLetterPaint should come after loadValues has set font. The label helpers give
 * labels fixed colours, gradients and strokes.
 */
package com.jalreto.game.Shuffle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Toast;

import com.jalreto.game.Shuffle.objets.Dictionnaire;
import com.jalreto.game.Shuffle.objets.Pack;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

/**
 * Every member is static, so any screen that changes a field such as packSelected or nb_coins
 * changes it for the whole game.
 */
public class Values {
	
	public static Dictionnaire dico;
	public static Pack act;
	
	public static Bitmap text_letter;
	public static Bitmap text_letter_selected;
	public static Bitmap text_btn_trio;
	public static Bitmap text_btn_trio_alpha;
	public static Bitmap text_btn_hint;
	public static Bitmap text_btn_hint_alpha;
	public static Bitmap text_btn_word;
	public static Bitmap text_btn_word_alpha;
	public static Bitmap text_btn_letter;
	public static Bitmap text_btn_letter_alpha;
	
	public static Bitmap bgHud;
	public static Bitmap text_barreJaune;
	public static Bitmap text_barreRouge;
	public static Bitmap text_barreVerte;
	
	public static Bitmap text_icnCoins;
	public static Bitmap text_icnChallenge;
	public static Bitmap text_icnTimeAttack;
	public static Bitmap text_icnShop;
	public static Bitmap text_icnArrow;
	public static Bitmap text_shopred;
	public static Bitmap text_shopblue;
	
	public static Bitmap text_bgLangue;
	public static Bitmap text_btn_lock;
	public static Bitmap text_btn_done;
	public static Bitmap text_btn_dispo;
	public static Bitmap text_icn_packlock;
	public static Bitmap text_icn_packunlock;
	public static Bitmap text_icn_packdone;
	public static Bitmap text_packbleu;
	public static Bitmap text_packjaune;
	
	public static Bitmap text_btn_valide;
	public static Bitmap text_btn_cancel;
	public static Bitmap text_btn_ask4rate;
	
	public static Bitmap text_btn_moregames;
	public static Bitmap text_btn_resume;
	public static Bitmap text_btn_sound;
	public static Bitmap text_btn_soundoff;
	public static Bitmap text_btn_home;
	public static Bitmap text_btn_shop;
	public static Bitmap logo;
	public static Bitmap text_btn_topapp;
	public static Bitmap text_btn_share;
	public static Bitmap text_btn_facebook;
	
	public static Bitmap bg_alpha;
	
	public static Bitmap text_icnCoinsshop;
	public static Bitmap textlittle1;
	public static Bitmap textlittle2;
	public static Bitmap textlittle3;
	public static Bitmap textlittle4;
	public static Bitmap textlittle5;
	
	public static Bitmap shopCoins1;
	public static Bitmap shopCoins2;
	public static Bitmap shopCoins3;
	public static Bitmap shopCoins4;
	public static Bitmap shopIG;
	
	public static Bitmap text_highlightleft;
	public static Bitmap text_highlightcenter;
	public static Bitmap text_highlightright;
	
	public static Bitmap coinsGoodjob;
	public static Bitmap hintbig;
	public static Bitmap wordbig;
	public static Bitmap lettersbig;
	public static Bitmap firstbig;
	
	public static Bitmap bg_02;
	public static Bitmap logoS;
	public static Bitmap logoH;
	public static Bitmap logoU;
	public static Bitmap logoF1;
	public static Bitmap logoF2;
	public static Bitmap logoL;
	public static Bitmap logoE;
	
	public static Bitmap text_dico;
	
	// ressources
	public static Typeface font;
	
	/**
	 * Java names are case-sensitive, so these are separate fields from Xhand and Yhand further
	 * down.
	 */
	public static float xhand;
	public static float yhand;
	public static int screen_width;
	public static int screen_height;
	/**
	 * Set by loadValues to the buffer width left once a 300dp-wide area is taken out.
	 */
	public static int espaceLibre;
	
	/**
	 * Ad sizes in the units returned by Game.dpi, computed in loadValues from 320x50 and 300x250
	 * dp.
	 */
	public static int pub_rect_w;
	public static int pub_rect_h;
	public static int pub_carre_w;
	public static int pub_carre_h;
	
	public static final int modejeu_challenge = 1;
	public static final int modejeu_timeattack = 2;
	/**
	 * Expected to hold modejeu_challenge or modejeu_timeattack.
	 */
	public static int modejeu_selected;
	
	public static boolean newRecord;
	public static long lastelapsedtime;
	public static int lastnbWord;
	public static int lastaddedcoins;
	
	public static int nb_letters;
	public static int nb_hint;
	public static int nb_first;
	public static int nb_words;
	public static int nb_coins;
	
	
	
	// ===============================================================================
	// Constante d'achat
	// ===============================================================================

	public static int price_hint = 120;
	/**
	 * Coin costs of the bonuses and packs, compared with nb_coins through getCoinsStr(int) and
	 * similar checks.
	 */
	public static int price_word = 60;
	public static int price_first = 15;
	public static int price_letters = 30;
	public static int price_packAll = 180;
	public static int price_pack_random = 100;
	
	/**
	 * Display strings paired by number with the inAppPack amounts below, e.g. inAppString3 "8 000"
	 * shows inAppPack3 8000; a changed amount needs its string changed too.
	 */
	public static String inAppString1 = "1 000";
	public static String inAppString2 = "3 000";
	public static String inAppString3 = "8 000";
	public static String inAppString4 = "18 000";
	public static int inAppPack1 = 1000;
	public static int inAppPack2 = 3000;
	public static int inAppPack3 = 8000;
	public static int inAppPack4 = 18000;
	
	/**
	 * Store product ids for the four coin packs, numbered to match the inAppPack amounts.
	 */
	public static String  id_coins_1 = "Shuffle_inapp_coins_1";
	public static String  id_coins_2 = "Shuffle_inapp_coins_2";
	public static String  id_coins_3 = "Shuffle_inapp_coins_3";
	public static String  id_coins_4 = "Shuffle_inapp_coins_4";
	
	
	
	/**
	 * Starts false, so the rate prompt is allowed until something sets it.
	 */
	public static boolean prefAsk4RateNeverAskAgain = false;

	// ===============================================================================
	// Contexte de jeu
	// ===============================================================================
	public static final int diff_easy = 0;
	/**
	 * These values double as row indexes into each K_res table: 0 easy, 1 medium, 2 hard.
	 */
	public static final int diff_medium = 1;
	public static final int diff_hard = 2;
	
	
	// ===============================================================================
	// Valeur de jeu
	// ===============================================================================
	public static int nbDifficulte  = 3;
	/**
	 * nbDifficulte matches the three difficulty rows in K_res.
	 */
	public static int nbLevel = 40;
	
	/**
	 * Index into both langues and abreviations; the default 1 gives "Français" and "fr".
	 */
	public static int indexLangueSelected = 1;
	/**
	 * Starts on the medium row of the pack table.
	 */
	public static int diff_selected = diff_medium;
	/**
	 * Column index into a K_res row, so it must stay between 0 and 2 or loadPack throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int packSelected = 0;
	public static int levelSelected = 0;
	
	public static int[][] TimeAttackProgress;
	
	public static boolean showhand = false;
	public static float Xhand;
	public static float Yhand;
	
	/**
	 * Matches the three pack ids each K_res row holds.
	 */
	public static int maxNbPack = 3;
	/**
	 * Display names, kept in the same order as abreviations so one index picks a name and its
	 * code.
	 */
	public static String[] langues = new String[]{
		"English", //0
		"Français", //1
		"Italiano", //2
		"Português", //3
		"Nederlands", //4
		"ελληνικά", //5
		"Español", //6
		"Deutsch", //7
		"Dansk", //8
		"ру́сский", //9
		"Suomi", //10
		" العربية " //11
	};
	
	public static int[][][][] progress;
	/**
	 * Static initializers run in source order, so langues is already built when its length (12)
	 * sizes this array.
	 */
	public static int[] nbPack = new int[langues.length];//lang
	static {
		/*
		 * Définir le nombre de pack par langue
		 */
		for(int i = 0; i < nbPack.length; i++) {
			// Every language gets three packs, matching the three columns of each K_res row.
			nbPack[i] = 3;
		}
	}
	/**
	 * Codes parallel to langues: index 11 is "ar", which doReverseWord checks, and strangeLang
	 * compares these codes.
	 */
	public static String[] abreviations = new String[]{"en","fr","it","pt","nl","el","es","de","da","ru","fi", "ar"};
	/**
	 * Maps a language code to a 3x3 table of raw resource ids: rows are difficulty (easy, medium,
	 * hard), columns are pack index.
	 */
	private static HashMap<String, int[][]>K_res = new HashMap<String, int[][]>();
	static {
		// The row order follows the difficulty constants, so K_res.get("en")[diff_hard][0] is the
		// first id of the third row.
		K_res.put("en", new int[][]{{R.raw._117, R.raw._118, R.raw._119},{R.raw._123, R.raw._124, R.raw._125},{R.raw._120, R.raw._121, R.raw._122}});//easy,medium,hard
		K_res.put("fr", new int[][]{{R.raw._144, R.raw._145, R.raw._146},{R.raw._150, R.raw._151, R.raw._152},{R.raw._147, R.raw._148, R.raw._149}});
		K_res.put("it", new int[][]{{R.raw._153, R.raw._154, R.raw._155},{R.raw._159, R.raw._160, R.raw._161},{R.raw._156, R.raw._157, R.raw._158}});
		K_res.put("pt", new int[][]{{R.raw._180, R.raw._181, R.raw._182},{R.raw._186, R.raw._187, R.raw._188},{R.raw._183, R.raw._184, R.raw._185}});
		K_res.put("fi", new int[][]{{R.raw._135, R.raw._136, R.raw._137},{R.raw._141, R.raw._142, R.raw._143},{R.raw._138, R.raw._139, R.raw._140}});
		K_res.put("el", new int[][]{{R.raw._108, R.raw._109, R.raw._110},{R.raw._114, R.raw._115, R.raw._116},{R.raw._111, R.raw._112, R.raw._113}});
		K_res.put("es", new int[][]{{R.raw._126, R.raw._127, R.raw._128},{R.raw._132, R.raw._133, R.raw._134},{R.raw._129, R.raw._130, R.raw._131}});
		K_res.put("de", new int[][]{{R.raw._99, R.raw._100, R.raw._101},{R.raw._105, R.raw._106, R.raw._107},{R.raw._102, R.raw._103, R.raw._104}});
		K_res.put("da", new int[][]{{R.raw._90, R.raw._91, R.raw._92},{R.raw._96, R.raw._97, R.raw._98},{R.raw._93, R.raw._94, R.raw._95}});
		K_res.put("ru", new int[][]{{R.raw._189, R.raw._190, R.raw._191},{R.raw._195, R.raw._196, R.raw._197},{R.raw._192, R.raw._193, R.raw._194}});
		K_res.put("ko", new int[][]{{R.raw._162, R.raw._163, R.raw._164},{R.raw._168, R.raw._169, R.raw._170},{R.raw._165, R.raw._166, R.raw._167}});
		K_res.put("nl", new int[][]{{R.raw._171, R.raw._172, R.raw._173},{R.raw._177, R.raw._178, R.raw._179},{R.raw._174, R.raw._175, R.raw._176}});
		K_res.put("ar", new int[][]{{R.raw._81, R.raw._82, R.raw._83},{R.raw._87, R.raw._88, R.raw._89},{R.raw._84, R.raw._85, R.raw._86}});
		// chaque langue proposée doit avoir ses packs
		for (String lg : abreviations) {
			// Throwing inside a static initializer makes class loading fail with
			// ExceptionInInitializerError, so a code added to abreviations without a K_res entry
			// stops the app the first time Values is used.
			if (!K_res.containsKey(lg)) {
				throw new RuntimeException("unsupported challenge language " + lg);
			}
		}
	}
	
	// ===============================================================================
	// Première utilisation
	// ===============================================================================
	public static boolean showTuto = true;
	
	// ===============================================================================
	// Gestion Market
	// ===============================================================================
	public static int gameCount = 0;
	/**
	 * Counters that start at zero each time the class is loaded, unless other code sets them.
	 */
	public static int prefAskedMarketCount = 0;
	
	// ===============================================================================
	// P A I N T S
	// ===============================================================================
	
	private static Paint sharedPaint;
	
	/**
	 * Built once with text size 50 and then returned to every caller, so a change made by one
	 * caller is seen by all the others.
	 */
	public static Paint getPainter(){
		if (sharedPaint == null) {
			sharedPaint = new Paint();
			sharedPaint.setTextSize(50);
		}
		return sharedPaint;
	}
	
	static Paint letterPaint;
	/**
	 * Cached on first call, so the HD size and typeface chosen then stay fixed even if the
	 * language or font changes later.
	 */
	public static Paint getLetterPaint() {
		if (letterPaint == null) {
			letterPaint = new Paint();
			// HD buffers get text size 50 and the rest 35.
			if (Game.isHD()) {
				letterPaint.setTextSize(50);
			} else {
				letterPaint.setTextSize(35);
			}
			letterPaint.setTextAlign(Paint.Align.CENTER);
			// Index 5 is "ελληνικά", which keeps the paint's default typeface; every other
			// language uses font, which must already be set by loadValues.
			if(indexLangueSelected != 5){
				letterPaint.setTypeface(font);
			}
		}
		return letterPaint;
	}
	
	static Painter popupPainter;
	/**
	 * An engine Painter built once: size 30 on HD, 20 otherwise, left-aligned.
	 */
	public static Painter getPopupPaint(){
		if(popupPainter == null){
			popupPainter = new Painter();
			if (Game.isHD()) {
				popupPainter.setFontSize(30);
			} else {
				popupPainter.setFontSize(20);
			}
			popupPainter.setFontAlign(Paint.Align.LEFT);
		}
		return popupPainter;
	}

	
	/**
	 * Charge les images du jeu
	 */
	public static void loadBitmaps(){
		// Each field gets its drawable through Game.loadBitmap, so the engine must be able to load
		// resources before this runs.
		text_letter = Game.loadBitmap(R.drawable.btn_letter_free);
		text_letter_selected = Game.loadBitmap(R.drawable.btn_letter_selected);
		text_btn_hint = Game.loadBitmap(R.drawable.btn_hint);
		text_btn_letter = Game.loadBitmap(R.drawable.btn_letter);
		text_btn_trio = Game.loadBitmap(R.drawable.btn_trio);
		text_btn_word = Game.loadBitmap(R.drawable.btn_word);
		text_btn_hint_alpha = Game.loadBitmap(R.drawable.btn_hint_alpha);
		text_btn_letter_alpha = Game.loadBitmap(R.drawable.btn_letter_alpha);
		text_btn_trio_alpha = Game.loadBitmap(R.drawable.btn_trio_alpha);
		text_btn_word_alpha = Game.loadBitmap(R.drawable.btn_word_alpha);
		text_barreJaune = Game.loadBitmap(R.drawable.icn_progressbar_empty);
		text_barreRouge = Game.loadBitmap(R.drawable.icn_progressbar_red);
		text_barreVerte = Game.loadBitmap(R.drawable.icn_progressbar_green);
		text_icnChallenge = Game.loadBitmap(R.drawable.icn_challenge);
		text_icnTimeAttack = Game.loadBitmap(R.drawable.icn_timeattack);
		text_icnShop = Game.loadBitmap(R.drawable.icn_shop);
		text_icnCoins = Game.loadBitmap(R.drawable.icn_coins);
		text_icnArrow = Game.loadBitmap(R.drawable.icn_arrow_right);
		text_bgLangue = Game.loadBitmap(R.drawable.bg_100);
		text_btn_lock = Game.loadBitmap(R.drawable.btn_locked);
		text_btn_dispo = Game.loadBitmap(R.drawable.btn_dispo);
		text_btn_done = Game.loadBitmap(R.drawable.btn_done);
		text_btn_valide = Game.loadBitmap(R.drawable.btn_accept);
		text_btn_cancel = Game.loadBitmap(R.drawable.btn_cancel);
		text_btn_moregames = Game.loadBitmap(R.drawable.btn_morogames);
		text_btn_resume = Game.loadBitmap(R.drawable.btn_play);
		text_btn_sound = Game.loadBitmap(R.drawable.btn_sound);
		text_btn_soundoff = Game.loadBitmap(R.drawable.btn_soundoff);
		text_btn_home = Game.loadBitmap(R.drawable.btn_home);
		text_btn_shop = Game.loadBitmap(R.drawable.btn_shop);
		text_btn_ask4rate = Game.loadBitmap(R.drawable.bg_2);
		text_icn_packlock = Game.loadBitmap(R.drawable.icn_pack_lock);
		text_icn_packunlock = Game.loadBitmap(R.drawable.icn_pack_unlock);
		text_icn_packdone = Game.loadBitmap(R.drawable.icn_pack_done);
		logo = Game.loadBitmap(R.drawable.logo_alpha);
		text_btn_topapp = Game.loadBitmap(R.drawable.btn_topapplogo);
		text_btn_share = Game.loadBitmap(R.drawable.btn_share);
		text_btn_facebook = Game.loadBitmap(R.drawable.btn_facebook);
		
		bg_alpha = Game.loadBitmap(R.drawable.bg_alpha); 
		
		text_shopred = Game.loadBitmap(R.drawable.shopred);
		text_shopblue = Game.loadBitmap(R.drawable.shopblue);
		text_packjaune = Game.loadBitmap(R.drawable.btn_packjaune);
		text_packbleu = Game.loadBitmap(R.drawable.btn_packbleu);
		text_icnCoinsshop = Game.loadBitmap(R.drawable.icn_coinsshop);
		
		textlittle1 = Game.loadBitmap(R.drawable.titlepo_alpha_1);
		textlittle2 = Game.loadBitmap(R.drawable.titlepo_alpha_2);
		textlittle3 = Game.loadBitmap(R.drawable.titlepo_alpha_3);
		// textlittle4 takes the _5 image and textlittle5 the _4 one, so any renumbering of these
		// drawables has to keep that crossing.
		textlittle4 = Game.loadBitmap(R.drawable.titlepo_alpha_5);
		textlittle5 = Game.loadBitmap(R.drawable.titlepo_alpha_4);
		
		shopCoins1 = Game.loadBitmap(R.drawable.jetondor);
		shopCoins2 = Game.loadBitmap(R.drawable.aurora);
		shopCoins3 = Game.loadBitmap(R.drawable.deskpot);
		shopCoins4 = Game.loadBitmap(R.drawable.aurorap);
		bgHud = Game.loadBitmap(R.drawable.bg_105);
		shopIG = Game.loadBitmap(R.drawable.btn_shopig);
		
		text_highlightleft = Game.loadBitmap(R.drawable.highlight_left);
		text_highlightcenter = Game.loadBitmap(R.drawable.highlight_centre);
		text_highlightright = Game.loadBitmap(R.drawable.highlight_right);
		
		coinsGoodjob = Game.loadBitmap(R.drawable.icn_coins_goodjob);
		hintbig = Game.loadBitmap(R.drawable.btn_hintbig);
		wordbig = Game.loadBitmap(R.drawable.btn_wordbig);
		lettersbig = Game.loadBitmap(R.drawable.btn_lettersbig);
		firstbig = Game.loadBitmap(R.drawable.btn_firstbig); 
		bg_02 = Game.loadBitmap(R.drawable.bg_1);
		
		logoS = Game.loadBitmap(R.drawable.ph_shuffle_5);
		logoH = Game.loadBitmap(R.drawable.ph_shuffle_3);
		logoU = Game.loadBitmap(R.drawable.ph_shuffle_6);
		logoF1 = Game.loadBitmap(R.drawable.ph_shuffle_8);
		logoF2 = Game.loadBitmap(R.drawable.ph_shuffle_9);
		logoL = Game.loadBitmap(R.drawable.ph_shuffle_10);
		logoE = Game.loadBitmap(R.drawable.ph_shuffle_7);
		
		text_dico = Game.loadBitmap(R.drawable.btn_dico);
		
	}
	
	public static void loadValues(){
		// The font comes from the ARIAL.TTF asset and is used by getLetterPaint.
		font = Typeface.createFromAsset(Game.getContext().getAssets(), "ARIAL.TTF");
		screen_height =  Game.getBufferHeight();
		screen_width = Game.getBufferWidth();
		pub_rect_w = (int) Game.dpi(320);
		pub_rect_h = (int) Game.dpi(50);
		pub_carre_w = (int) Game.dpi(300);
		pub_carre_h = (int) Game.dpi(250);
		// Both values are in buffer pixels: with an 800-wide buffer and 300dp mapping to 450
		// buffer pixels, espaceLibre is 350.
		espaceLibre = Game.getBufferWidth() - Game.screenTobufferX(Game.dpi(300));
		// Each call makes a new Dictionnaire and replaces the previous one.
		dico = new Dictionnaire();
	
	}
	
	
	
	
	// ===============================================================================
	// LES METHODES
	// ===============================================================================
	public static void setOrangeCoin(Label lbl){
		// An ARGB literal: alpha ff (opaque), then e7, 76, 23 for red, green and blue.
		lbl.setColor(0xffe77623); 
	}
	
	/**
	 * Each style helper sets only the properties it names, so a label restyled from another look
	 * keeps any shadow or colour this helper does not touch.
	 */
	public static void setChallengeVert(Label lbl){
		lbl.getPainter().setUseGradient(true);
		lbl.getPainter().setGradient1(Color.rgb(6, 178, 22));
		lbl.getPainter().setGradient2(Color.rgb(16, 133, 27));
		lbl.getPainter().setStrokeWidth(3);
		lbl.getPainter().setStrokeColor(Color.rgb(203, 255, 174));
	}
	
	public static void setChallengeTitleVert(Label lbl){
		// Applies the green look first and then raises the stroke from 3 to 4; in the other order
		// the wider stroke would be overwritten.
		setChallengeVert(lbl);
		lbl.getPainter().setStrokeWidth(4);
	}
	
	public static void setTimeAttackJaune(Label lbl){
		lbl.getPainter().setUseGradient(true);
		lbl.getPainter().setGradient1(Color.rgb(174, 135, 50));
		lbl.getPainter().setGradient2(Color.rgb(142, 89, 26));
		lbl.getPainter().setStrokeWidth(3);
		lbl.getPainter().setStrokeColor(Color.rgb(255, 245, 158));
	}
	
	public static void setShopRed(Label lbl){
		lbl.getPainter().setUseGradient(true);
		lbl.getPainter().setGradient1(Color.rgb(193, 59, 17));
		lbl.getPainter().setGradient2(Color.rgb(138, 44, 24));
		lbl.getPainter().setStrokeWidth(3);
		lbl.getPainter().setStrokeColor(Color.rgb(254, 165, 147));
	}
	
	public static void setQuitBlue(Label lbl){
		lbl.getPainter().setUseGradient(true);
		lbl.getPainter().setGradient1(Color.rgb(12, 177, 245));
		lbl.getPainter().setGradient2(Color.rgb(30, 131, 201));
		lbl.getPainter().setStrokeWidth(3);
		lbl.getPainter().setStrokeColor(Color.rgb(174, 255, 239));
	}
	
	public static void setHomeBlack(Label lbl){
		lbl.getPainter().setUseGradient(true);
		lbl.getPainter().setGradient1(Color.rgb(0, 0, 0));
		lbl.getPainter().setGradient2(Color.rgb(51, 51, 51));
		lbl.getPainter().setStrokeWidth(2);
		lbl.getPainter().setStrokeColor(Color.rgb(255, 255, 255));
		// The only helper that sets a shadow: black with radius 4.
		lbl.getPainter().setShadowColor(Color.rgb(0, 0, 0));
		lbl.getPainter().setShadowRadius(4);
	}
	
	public static void setInGameColor(Label lbl){
		lbl.setColor(Color.rgb(86, 64, 28));
	}
	
	public static void setHintColor(Label lbl){
		lbl.setColor(Color.rgb(199, 102, 31));
	}
	
	public static void setFirstColor(Label lbl){
		lbl.setColor(Color.rgb(41, 111, 254));
	}
	
	public static void setLetterColor(Label lbl){
		// The leading zero makes 02 an octal literal, which is still 2.
		lbl.setColor(Color.rgb(137, 02, 255));
	}
	
	public static void setWordColor(Label lbl){
		lbl.setColor(Color.rgb(26, 131, 26));
	}
	
	public static void setShopColor(Label lbl){
		// The red shop look, with the stroke widened to 4 after it as in the other title helpers.
		setShopRed(lbl);
		lbl.getPainter().setStrokeWidth(4);
	}
	
	
	/**
	 * White text with a stroke: a reddish outline here, a bluish one in setShopPackInfoColor.
	 */
	public static void setShopBonusInfoColor(Label lbl){
		lbl.setColor(Color.rgb(255, 255, 255));
		lbl.getPainter().setStrokeColor(Color.rgb(161, 86, 71));
		lbl.getPainter().setStrokeWidth(2);
	}
	
	public static void setShopPackInfoColor(Label lbl){
		lbl.setColor(Color.rgb(255, 255, 255));
		lbl.getPainter().setStrokeColor(Color.rgb(92, 105, 164));
		lbl.getPainter().setStrokeWidth(2);
	}
	
	public static void setTimeAttackTitleColor(Label lbl){
		// The gold time-attack look with the stroke raised from 3 to 4.
		setTimeAttackJaune(lbl);
		lbl.getPainter().setStrokeWidth(4);
	}
	
	public static void setSecondShopPriceColor(Label lbl){
		lbl.setColor(Color.rgb(42, 86, 212));
		lbl.getPainter().setStrokeColor(Color.rgb(237, 223, 220));
		lbl.getPainter().setStrokeWidth(2);
	}
	
	public static void setNbMotVert(Label lbl){
		lbl.setColor(Color.rgb(33, 164, 43));
	}
	public static void setTempsBleu(Label lbl){
		lbl.setColor(Color.rgb(26, 110, 213));
	}
	
	public static void setPieceRouge(Label lbl){
		lbl.setColor(Color.rgb(223, 45, 45));
		lbl.getPainter().setStrokeColor(Color.rgb(237, 223, 220));
		lbl.getPainter().setStrokeWidth(2);
	}
	
	
	/**
	 * Charge en mémoire un pack (langue,difficulté,pack)
	 */
	public static void loadPack(){
		
		// If diff_selected matches none of the three constants, diffRow stays on the easy row.
		int diffRow = diff_easy;
		
		// The three checks map each valid difficulty to the row with the same index; e.g.
		// diff_selected 2 gives row 2, the hard pack ids.
		if(Values.diff_selected == diff_easy){
			diffRow = diff_easy;
		}
		if(Values.diff_selected == diff_medium){
			diffRow = diff_medium;
		}
		
		if(Values.diff_selected == diff_hard){
			diffRow = diff_hard;
		}
		
		try{
			
			// The language code picks the table, diffRow its row and packSelected its column; an
			// out-of-range row or column throws ArrayIndexOutOfBoundsException.
			String lg = abreviations[indexLangueSelected]; 
			InputStream in = GamePak.getStream(K_res.get(lg)[diffRow][packSelected]);
			ObjectInputStream reader = new ObjectInputStream(in);
			// The resource must hold a serialized Pack; on ClassNotFoundException the trace is
			// printed and act keeps the pack it held before.
			try {act = (Pack)reader.readObject();} catch (ClassNotFoundException e) {e.printStackTrace();}
			// Closing the ObjectInputStream also closes the stream under it, so closing in
			// afterwards has no further effect.
			reader.close();
			in.close();
		}catch (IOException ex){
			// IOException is rethrown unchecked, so callers need no throws clause but a failed
			// read ends in a runtime exception.
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Coin count as decimal text, e.g. 250 gives "250".
	 */
	public static String getCoinsStr(){
		return String.valueOf(nb_coins);
	}
	
	/**
	 * Shows the balance after a cost without changing nb_coins: 200 minus price_hint 120 gives
	 * "80", and a cost above the balance gives a negative string such as "-20".
	 */
	public static String getCoinsStr(int subtractValue){
		return String.valueOf(nb_coins - subtractValue);
	}
	
	public static boolean doReverseWord(){
		// True only for "ar" (index 11).
		return abreviations[indexLangueSelected].equals("ar");
	}
	
	public static boolean strangeLang(){
		String lg = abreviations[indexLangueSelected];
		// True for every code except en, fr, de, es and it: "ru" gives true, "fr" false.
		return !lg.equals("en") && !lg.equals("fr") && !lg.equals("de") && !lg.equals("es") && !lg.equals("it");
	}
	
	public static void lockedRule(){
		// Shows the localized locked-rule text as a long Toast, which must be called from a thread
		// with a Looper, as Toast requires.
		String text = Game.getResString(R.string.res_locked_rule);
		Toast.makeText(Game.getContext(), text, Toast.LENGTH_LONG).show();
	}

}
