/*
 * Holds the words of a pack as 40 levels, each with 5, 10 or 15 slots for difficulty 0, 1 or any
 * other value.
 */
package com.jalreto.game.Shuffle.objets;

import java.io.Serializable;

public class Pack implements Serializable {

	String[][] mots;

	public Pack(int pdiff) {
		if (pdiff == 0) {
			mots = new String[40][5];
		} else if (pdiff == 1) {
			mots = new String[40][10];
		} else {
			mots = new String[40][15];
		}
	}

	// Permet d'ajouter un nouveau mot
	public void add(int pLevel, String pMot) {
		// Fills the first empty slot; when the level is full, the word is dropped without notice.
		for (int i = 0; i < mots[pLevel].length; i++) {
			if (mots[pLevel][i] == null) {
				mots[pLevel][i] = pMot;
				return;
			}
		}
	}

	public String[] getLevel(int pLevel) {
		return mots[pLevel];
	}

	public void tostring() {
		for (int i = 0; i < mots.length; i++) {
			System.out.println("Niveau " + (i + 1));
			for (int j = 0; j < mots[i].length; j++) {
				System.out.println(mots[i][j]);
			}
		}
	}
}
