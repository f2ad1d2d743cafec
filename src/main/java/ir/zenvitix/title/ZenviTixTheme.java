/*
 * Holds the shared colour constants and static helpers that draw the themed screens through
 * method_25294 and method_25296 calls on the given class_332 at the given coordinates.
 * drawBackground lays a two-colour overlay across the whole texture. drawGlassPanel and
 * drawGlassButton fill a rectangle and edge it with one-pixel strips. drawPrimaryButton picks its
 * colours by hover state, and drawBrandTitle centres the two-word title.
 */
package ir.zenvitix.title;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class ZenviTixTheme {
	public static final int RED = 0xFFE8456A;
	public static final int RED_DARK = 0xFFD63058;
	public static final int PINK = 0xFFFF6B9D;
	public static final int BLUE = 0xFF5BA3FF;
	public static final int TEXT = 0xFFFFFFFF;
	public static final int TEXT_DIM = 0xD1FFFFFF;
	public static final int TEXT_MUTED = 0x9EFFFFFF;
	public static final int GLASS_BG = 0xE00C0A16;
	public static final int GLASS_BG_SOFT = 0xC7120E20;
	public static final int GLASS_BORDER = 0x24FFFFFF;
	public static final int OVERLAY_TOP = 0xB80C0818;
	public static final int OVERLAY_BOTTOM = 0xC706040E;
	public static final int SUCCESS = 0xFF55FF55;
	public static final int ERROR = 0xFFFF5555;

	private ZenviTixTheme() {
	}

	public static void drawBackground(class_332 graphics, int width, int height, class_2960 texture) {
		ZenviTixDraw.blitBackground(graphics, texture, width, height);
		// Issued after the texture and spanning the full width and height, this call lands over
		// it, with OVERLAY_TOP and OVERLAY_BOTTOM as its two colours.
		graphics.method_25296(0, 0, width, height, OVERLAY_TOP, OVERLAY_BOTTOM);
	}

	public static void drawGlassPanel(class_332 graphics, int x, int y, int width, int height) {
		// The body goes first so the four one-pixel edge strips land on top; the top and left
		// strips use GLASS_BORDER, the bottom and right the separate 0x14FFFFFF colour.
		graphics.method_25294(x, y, x + width, y + height, GLASS_BG);
		graphics.method_25294(x, y, x + width, y + 1, GLASS_BORDER);
		graphics.method_25294(x, y + height - 1, x + width, y + height, 0x14FFFFFF);
		graphics.method_25294(x, y, x + 1, y + height, GLASS_BORDER);
		graphics.method_25294(x + width - 1, y, x + width, y + height, 0x14FFFFFF);
	}

	public static void drawBrandTitle(class_327 font, class_332 graphics, int centerX, int y) {
		class_2561 play = class_2561.method_43470("Play");
		class_2561 talk = class_2561.method_43470("Talk");
		int playWidth = font.method_27525(play);
		int talkWidth = font.method_27525(talk);
		// Centres the combined width: with centerX 100, playWidth 20 and talkWidth 18, startX is
		// 100 - 19 = 81 and "Talk" starts at 101; an odd total loses half a pixel to integer
		// division.
		int startX = centerX - (playWidth + talkWidth) / 2;
		graphics.method_27535(font, play, startX, y, RED);
		graphics.method_27535(font, talk, startX + playWidth, y, BLUE);
	}

	public static void drawPrimaryButton(class_332 graphics, int x, int y, int width, int height, boolean hovered) {
		// Hover shifts both colours one step: the top moves from RED_DARK to RED and the bottom
		// from RED to PINK.
		int top = hovered ? RED : RED_DARK;
		int bottom = hovered ? PINK : RED;
		graphics.method_25296(x, y, x + width, y + height, top, bottom);
		graphics.method_25294(x, y, x + width, y + 1, 0x26FFFFFF);
		graphics.method_25294(x, y + height - 1, x + width, y + height, 0x33000000);
	}

	public static void drawGlassButton(class_332 graphics, int x, int y, int width, int height, boolean hovered) {
		// Uses the same edge layout as drawGlassPanel, but the fill is GLASS_BG_SOFT at rest and a
		// separate constant when hovered.
		int fill = hovered ? 0xCC181432 : GLASS_BG_SOFT;
		graphics.method_25294(x, y, x + width, y + height, fill);
		graphics.method_25294(x, y, x + width, y + 1, GLASS_BORDER);
		graphics.method_25294(x, y + height - 1, x + width, y + height, 0x14FFFFFF);
		graphics.method_25294(x, y, x + 1, y + height, GLASS_BORDER);
		graphics.method_25294(x + width - 1, y, x + width, y + height, 0x14FFFFFF);
	}
}
