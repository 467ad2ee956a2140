/*
 * Holds the start and end values of the photo viewer's open/close transition: background alpha,
 * x/y translation, side, top and bottom clip, scale and corner radius, plus a width and height.
 * The constructor reads a bit mask so a caller can leave any of the sixteen from/to values at a
 * default instead of passing it.
 */
package com.vk.photoviewer;

/**
 * The viewer's open/close transition values, from and to.
 */
public final class Properties
{
	public final float bgAlphaFrom, bgAlphaTo, translationXFrom, translationYFrom, translationXTo, translationYTo;
	public final int clipSideFrom, clipSideTo, clipTopFrom, clipTopTo, clipBottomFrom, clipBottomTo;
	public final float scaleFrom, scaleTo, radiusFrom, radiusTo;
	public final int width, height;

	/**
	 * Each set bit of mask (bit i for argument i) takes that argument's default: 0, or 1 for scaleTo.
	 */
	public Properties(float bgAlphaFrom, float bgAlphaTo, float txFrom, float tyFrom, float txTo, float tyTo,
			int clipSideFrom, int clipSideTo, int clipTopFrom, int clipTopTo, int clipBottomFrom, int clipBottomTo,
			float scaleFrom, float scaleTo, float radiusFrom, float radiusTo, int width, int height, int mask, Object marker)
	{
		// Bit i of mask belongs to argument i in order; e.g. mask 0x3000 sets bits 12 and 13, so
		// every passed value is kept except scaleFrom and scaleTo, which both become 1.
		this.bgAlphaFrom = (mask & 1) != 0 ? 0f : bgAlphaFrom;
		this.bgAlphaTo = (mask & 1 << 1) != 0 ? 0f : bgAlphaTo;
		this.translationXFrom = (mask & 1 << 2) != 0 ? 0f : txFrom;
		this.translationYFrom = (mask & 1 << 3) != 0 ? 0f : tyFrom;
		this.translationXTo = (mask & 1 << 4) != 0 ? 0f : txTo;
		this.translationYTo = (mask & 1 << 5) != 0 ? 0f : tyTo;
		this.clipSideFrom = (mask & 1 << 6) != 0 ? 0 : clipSideFrom;
		this.clipSideTo = (mask & 1 << 7) != 0 ? 0 : clipSideTo;
		this.clipTopFrom = (mask & 1 << 8) != 0 ? 0 : clipTopFrom;
		this.clipTopTo = (mask & 1 << 9) != 0 ? 0 : clipTopTo;
		this.clipBottomFrom = (mask & 1 << 10) != 0 ? 0 : clipBottomFrom;
		this.clipBottomTo = (mask & 1 << 11) != 0 ? 0 : clipBottomTo;
		// Scale defaults to 1, not 0, so a defaulted scale leaves the size unchanged instead of
		// collapsing it.
		this.scaleFrom = (mask & 1 << 12) != 0 ? 1f : scaleFrom;
		this.scaleTo = (mask & 1 << 13) != 0 ? 1f : scaleTo;
		this.radiusFrom = (mask & 1 << 14) != 0 ? 0f : radiusFrom;
		this.radiusTo = (mask & 1 << 15) != 0 ? 0f : radiusTo;
		// width and height have no mask bit, so they always keep the passed values; mask bits 16
		// and up are never read.
		this.width = width;
		this.height = height;
	}
}
