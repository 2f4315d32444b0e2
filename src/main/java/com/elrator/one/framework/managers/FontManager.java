/*
 * Keeps a list of Word objects and draws every character of every word through one batched
 * Geometry. addWord appends a word and rebuilds the batch so it has one quad per character plus
 * one per framed word. update lets the active words change and rebuilds the batch when any of them
 * reports a change. draw fills the quads from each word's positions, sizes and UV regions and
 * submits them with a single texture binding.
 */
package com.elrator.one.framework.managers;

import com.elrator.one.framework.FontData;
import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.Word;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FontManager {
	public static final int None = 0;
	public static final int Left = 1;
	public static final int Right = 2;
	public static final int Center = 3;
	public static final float SCALE = 0.15f;

	public List<Word> words;
	Orthographic view;
	Geometry geometryChars;
	/**
	 * Zero-size region used as the texture region for inactive words, so their quads keep their
	 * places in the batch.
	 */
	Region regionIdle = new Region(0, 0, 0, 0);

	public FontManager(Orthographic orthographic)
	{
		view = orthographic;
		words = new ArrayList<Word>();
	}
	public void addWord(String thisWord,Vector2D size, Vector3D position, Vector3D scale, FontData font,StoredData storedData,Region centerTo,boolean isAutoCenter,boolean isClickeable,boolean isActive,boolean isHaveAFrame,float sizeFrameX,float sizeFrameY)
	{
		words.add(new Word(thisWord,size,position, scale,font,isAutoCenter,view,storedData,isActive,isClickeable,centerTo,isHaveAFrame,sizeFrameX,sizeFrameY));
		setGeometries();
	}

	public void setGeometries()
	{
		// Quad count example: a framed "PLAY" and an unframed "GO" give 4 + 1 + 2 = 7 quads.
		int size = 0;
		for (int i = 0; i < words.size(); i++) {
			size += words.get(i).word.length();
			if (words.get(i).isHaveAFrame) {
				size++;
			}
		}
		// A new Geometry replaces the previous one on every call, so anything written into the old
		// batch is dropped.
		geometryChars = new Geometry.Builder(new Vector2D(10.f, 10.f)).quads(size)
				.state(Geometry.Running)
				.build();
	}
	public void update(GL10 gl,double gameTime,FontData fontData,boolean tricky,List<Input.TouchEvent> touchEvents){
		if(!words.isEmpty()) {
			boolean hasUpdate = false;
			for (int i = 0; i < words.size(); i++) {
				if (words.get(i).isActive) {
					// Only active words are updated, and each is passed its own preWord.
					boolean hasUpdated = words.get(i).update(gameTime, fontData,words.get(i).preWord,touchEvents);
					// hasUpdate only goes from false to true, so a single rebuild after the loop
					// covers every word that changed.
					if (hasUpdated) {
						hasUpdate = hasUpdated;
					}
				}
			}
			if (hasUpdate) {
				setGeometries();
			}
		}
	}
	public void updateChars(float gameTime,FontData fontData){
		// Runs for every word, active or not; each word's character positions are updated before
		// the word is centered on its centerTo region.
		for (int i = 0; i < words.size(); i++) {
			words.get(i).updateCharPositions(gameTime, fontData);
			words.get(i).center(words.get(i).centerTo,fontData);
		}
	}

	public void hide() {

	}

	public void show() {
	}
	public void draw(GL10 gl, Texture textures)
	{
		if(!words.isEmpty()){
			// The whole batch uses one texture binding, so every glyph and frame must come from
			// that texture.
			geometryChars.beginBatch(gl, textures.ids.get(2));
			for (int i = 0; i < words.size(); i++) {
				if (words.get(i).isActive) {
					// A framed word writes its frame quad before its characters, which is the
					// extra quad counted for it in setGeometries.
					if (words.get(i).isHaveAFrame) {
						geometryChars.updateGeometries(i, words.get(i).framePosition, words.get(i).rotation, words.get(i).angle, words.get(i).scale,
								words.get(i).frameSize, words.get(i).pivot, words.get(i).pivotScale, words.get(i).uvFrameRegion);
					}
					for (int ia = 0; ia < words.get(i).chars.length; ia++) {
						geometryChars.updateGeometries(i, words.get(i).positionChars.get(ia), words.get(i).rotation, words.get(i).angle, words.get(i).scale,
								words.get(i).sizeChars.get(ia), words.get(i).pivot, words.get(i).pivotScale, words.get(i).uvRegions.get(ia));
					}
				} else {
					// inactive words are drawn with an empty region
					if (words.get(i).isHaveAFrame) {
						geometryChars.updateGeometries(i, words.get(i).framePosition, words.get(i).rotation, words.get(i).angle, words.get(i).scale,
								words.get(i).frameSize, words.get(i).pivot, words.get(i).pivotScale, regionIdle);
					}
					// Inactive words still write their frame and character quads, only with
					// regionIdle as the texture region, so they keep the same number of entries as
					// when active.
					for (int ia = 0; ia < words.get(i).chars.length; ia++) {
						geometryChars.updateGeometries(i, words.get(i).positionChars.get(ia), words.get(i).rotation, words.get(i).angle, words.get(i).scale,
								words.get(i).sizeChars.get(ia), words.get(i).pivot, words.get(i).pivotScale, regionIdle);
					}
				}
			}
			// Transformations are applied after all quads are filled and before end submits the
			// batch.
			RenderManager.doTransformations(gl, geometryChars);

			geometryChars.end(gl);
		}

	}
}
