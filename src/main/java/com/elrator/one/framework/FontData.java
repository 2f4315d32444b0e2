package com.elrator.one.framework;

import java.util.List;

/**
 * A bitmap font as CHAR.getFontData reads it. charData is indexed by character code and holds an
 * entry for every char value; codes the font lacks share its '?' glyph.
 */
public class FontData {

	public int widthTexture;
	public int heightTexture;
	public List<CHAR> charData;
}
