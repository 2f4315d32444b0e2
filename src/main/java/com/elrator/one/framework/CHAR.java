package com.elrator.one.framework;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One glyph of the font atlas, in the atlas's top-down pixels. xOffset and yOffset place the
 * glyph from the pen position and the top of the line; xAdvance moves the pen to the next glyph.
 */
public class CHAR {

	public int xPos;
	public int yPos;
	public int width;
	public int height;
	public int xOffset;
	public int yOffset;
	public int xAdvance;

	/**
	 * Reads the char elements of an AngelCode BMFont XML asset; every other element is skipped.
	 * The returned list has one entry per char value (0 to 65535), so charData.get(c) answers any
	 * char; codes missing from the file get the '?' glyph.
	 */
	public static FontData getFontData(Context context, int widthTexture, int heightTexture, StoredData storedData, String fileName) throws IOException {
		List<Integer> ids = new ArrayList<Integer>();
		List<CHAR> glyphs = new ArrayList<CHAR>();

		InputStream inputStream = context.getAssets().open(fileName);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, null);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("char")) {
					CHAR glyph = new CHAR();
					glyph.xPos = Integer.parseInt(parser.getAttributeValue(null, "x"));
					glyph.yPos = Integer.parseInt(parser.getAttributeValue(null, "y"));
					glyph.width = Integer.parseInt(parser.getAttributeValue(null, "width"));
					glyph.height = Integer.parseInt(parser.getAttributeValue(null, "height"));
					glyph.xOffset = Integer.parseInt(parser.getAttributeValue(null, "xoffset"));
					glyph.yOffset = Integer.parseInt(parser.getAttributeValue(null, "yoffset"));
					glyph.xAdvance = Integer.parseInt(parser.getAttributeValue(null, "xadvance"));
					ids.add(Integer.parseInt(parser.getAttributeValue(null, "id")));
					glyphs.add(glyph);
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} finally {
			inputStream.close();
		}

		// Numbers are formatted with the default locale, which can bring in chars outside the
		// font (other digits, grouping spaces), so every char value gets an entry.
		CHAR[] byCode = new CHAR[Character.MAX_VALUE + 1];
		for (int i = 0; i < glyphs.size(); i++) {
			if (ids.get(i) >= 0 && ids.get(i) < byCode.length) {
				byCode[ids.get(i)] = glyphs.get(i);
			}
		}
		CHAR unknown = byCode['?'];
		List<CHAR> charData = new ArrayList<CHAR>(byCode.length);
		for (int i = 0; i < byCode.length; i++) {
			charData.add(byCode[i] != null ? byCode[i] : unknown);
		}

		FontData fontData = new FontData();
		fontData.widthTexture = widthTexture;
		fontData.heightTexture = heightTexture;
		fontData.charData = charData;
		return fontData;
	}
}
