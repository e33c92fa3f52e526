// Stand-in for the maker's engine (not served by any registry): a plain replacement, not a rebuild.
package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * A touch area with backgrounds (normal, unused, pressed, disabled) and a centred Label. It is
 * pressed while a touch that went down inside it is held, and onClick is set for the one frame in
 * which that touch is released inside it. A disabled button takes no touch.
 */
public class Button extends GameObject {
	public boolean enabled = true;
	public boolean pressed;
	public boolean onClick;
	private boolean downInside;
	private Bitmap normal, down, disabled;
	private final Label label = new Label();

	public void setBackgrounds(Bitmap normal, Bitmap unused, Bitmap pressed, Bitmap disabled) {
		this.normal = normal;
		this.down = pressed;
		this.disabled = disabled;
	}

	/** The stand-in draws every background stretched to the button, never as a nine-patch. */
	public void setNinePatch(boolean ninePatch) {
	}

	public void setText(String text) {
		label.setText(text);
	}

	public void setTextSize(float size) {
		label.setSize(size);
	}

	public Label getLabel() {
		return label;
	}

	public Painter getPainter() {
		return label.getPainter();
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!enabled) {
			pressed = false;
			downInside = false;
			return;
		}
		boolean inside = TouchScreen.isInRect(x, y, w, h);
		if (TouchScreen.eventDown) {
			downInside = inside;
		} else if (TouchScreen.eventUp) {
			onClick = downInside && inside;
			downInside = false;
		}
		pressed = downInside && TouchScreen.pressed;
	}

	@Override
	public void onRender() {
		Bitmap bg = !enabled && disabled != null ? disabled : (pressed && down != null ? down : normal);
		if (bg != null)
			Game.drawBitmap(bg, x, y, w, h);
		label.x = x;
		label.y = y;
		label.w = w;
		label.h = h;
		label.onRender();
	}
}
