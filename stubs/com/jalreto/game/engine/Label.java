// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Text drawn with a Painter. Horizontal align: 0 centre, 1 left, 2 right; vertical align: 0 centre,
 * 1 top, 2 bottom. The text is placed within w x h when they are set, and around x, y when not.
 * Lines break at "\n", and at words to fit w with word wrap on.
 */
public class Label extends GameObject {
	private String text = "";
	private Painter painter = new Painter();
	private byte hAlign, vAlign;
	private boolean wordWrap;

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String getText() {
		return text;
	}

	public Painter getPainter() {
		return painter;
	}

	public void setPainter(Painter painter) {
		this.painter = painter;
	}

	public void setColor(int color) {
		painter.setFontColor(color);
	}

	public void setSize(float size) {
		painter.setFontSize(size);
	}

	public void setTypeface(Typeface typeface) {
		painter.setTypeface(typeface);
	}

	public void setHorizontalAlign(byte align) {
		hAlign = align;
	}

	public void setVerticalAlign(byte align) {
		vAlign = align;
	}

	public void setWordWrap(boolean wrap) {
		wordWrap = wrap;
	}

	private ArrayList<String> lines() {
		ArrayList<String> lines = new ArrayList<String>();
		for (String part : text.split("\n", -1)) {
			if (!wordWrap || w <= 0) {
				lines.add(part);
				continue;
			}
			String line = "";
			for (String word : part.split(" ")) {
				String next = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && painter.getTextWidth(next) > w) {
					lines.add(line);
					line = word;
				} else {
					line = next;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	private float lineHeight() {
		Paint.FontMetrics m = painter.fill.getFontMetrics();
		return m.descent - m.ascent;
	}

	/** Height of the box when set, else of the text's lines. */
	public int getHeight() {
		return h > 0 ? h : (int) (lineHeight() * lines().size());
	}

	@Override
	public void onRender() {
		ArrayList<String> lines = lines();
		float lh = lineHeight();
		float ascent = painter.fill.getFontMetrics().ascent;
		float blockH = lh * lines.size();
		float top;
		if (vAlign == 1)
			top = y;
		else if (vAlign == 2)
			top = (h > 0 ? y + h : y) - blockH;
		else
			top = (h > 0 ? y + h / 2f : y) - blockH / 2;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			float tw = painter.getTextWidth(line);
			float left;
			if (hAlign == 1)
				left = x;
			else if (hAlign == 2)
				left = (w > 0 ? x + w : x) - tw;
			else
				left = (w > 0 ? x + w / 2f : x) - tw / 2;
			painter.draw(Game.mCanvas, line, left, top + lh * i - ascent);
		}
	}
}
