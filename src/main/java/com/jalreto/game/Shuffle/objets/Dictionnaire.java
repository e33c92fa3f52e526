/*
 * Reads the selected language's word file from the assets, one entry per line, and hands out
 * random words at three difficulty levels. Easy and medium draw only from a per-language prefix of
 * the list, while hard draws from all of it. The list is static and shared, but the loaded flag is
 * per instance, so each getter loads the file on first use and again after unload.
 */
package com.jalreto.game.Shuffle.objets;

import com.jalreto.game.Shuffle.Values;
import com.jalreto.game.engine.Game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public final class Dictionnaire{

	static ArrayList<String> allmots;
	boolean loaded = false;

	public void load(){

		allmots = new ArrayList<String>();
		String filename = ("dicos/shuffle_" + Values.abreviations[Values.indexLangueSelected] + ".txt");
		try (InputStream ips = Game.getContext().getAssets()
					.open(filename)) {
			BufferedReader br = new BufferedReader(new InputStreamReader(ips, "UTF-8"));
			String ligne;
			while ((ligne = br.readLine()) != null) {
				allmots.add(epurate(ligne));
			}
			
			loaded = true;

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For example, "12 chat" becomes "chat", and a line with no space is returned unchanged.
	 */
	public String epurate(String str){
		// retire tout ce qui précède le premier espace (inclus)
		int i;
		int debut = 0;
		for (i=0;i<str.length();i++){
			if (str.charAt(i) == ' '){
				debut = i+1;
				break;
			}
		}
		return str.substring(debut);
	}

	public String getEasyWord(){

		if(!loaded) load();

		// Draws only from the first nbMots lines for the language, so the file must hold at least
		// nbMots lines.
		int nbMots = 1000;

		switch(Values.indexLangueSelected){
		case 0:
			nbMots = 5000;
			break;
		case 1:
			nbMots = 5000;
			break;
		case 2:
			nbMots = 2200;
			break;
		case 3:
			nbMots = 1000;
			break;
		case 4:
			nbMots = 1800;
			break;
		case 5:
			nbMots = 1200;
			break;		
		}
		Random r = new Random();
		String s = allmots.get(r.nextInt(nbMots));
		// Words longer than 7 characters are redrawn recursively until a short one comes up.
		if(s.length()>7) s = getEasyWord();
		return s;
	}

	public String getMediumWord() {
		if(!loaded) load();

		int nbMots = 1000;

		switch(Values.indexLangueSelected){
		case 0:
			nbMots = 10000;
			break;
		case 1:
			nbMots = 10000;
			break;
		case 2:
			nbMots = 6600;
			break;
		case 3:
			nbMots = 2500;
			break;
		case 4:
			nbMots = 5000;
			break;
		case 5:
			nbMots = 4000;
			break;		
		}
		Random r = new Random();
		return allmots.get(r.nextInt(nbMots));
	}
	
	public String getHardWord() {
		if(!loaded) load();

		int nbMots = allmots.size();

		Random r = new Random();
		return allmots.get(r.nextInt(nbMots));
	}

	public void unload(){
		loaded = false;
	}

}
