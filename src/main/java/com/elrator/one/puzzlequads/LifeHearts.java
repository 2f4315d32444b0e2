/*
 * Lays out MAX_LIFE hearts in a square grid centred on a region and, as life is lost, sends hearts
 * flying in order. count marks the next heart to send.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;

import java.util.ArrayList;
import java.util.List;

public class LifeHearts {
	public static final int FAR = 50;
	public static final int WIDTH = 5;
	public static final int HEIGHT = 5;
	public static final int MAX_LIFE = 25;
	
	public int lifeRemaining;
	public float width;
	public float height;
	Vector2D size;
	public Region centerTo;
	
	public boolean isActive;
	public int count;
	
	public List<HeartItem> hearts;
	
	public LifeHearts(Orthographic view, Region centerTo, List<Region> uvRegions, boolean isActive){
		this.isActive = isActive;
		this.centerTo = centerTo;
		
		
		 // The grid side is sqrt(25) * 5 = 25 units, used only to find the centred corner.
		 Region r = new Region(0, 0, (float)Math.sqrt(MAX_LIFE) * WIDTH, (float)Math.sqrt(MAX_LIFE) * WIDTH);
		
		 Vector3D position = MathHelper.Center(r, centerTo);
		 
		count = 0;
		size = new Vector2D(WIDTH, HEIGHT);
		
		float x = 0;
		float y = 0;
		int ind = 0;
		
		hearts = new ArrayList<HeartItem>();
		for(int i = 0; i < MAX_LIFE; i++){
			hearts.add(new HeartItem(new Vector2D(WIDTH, HEIGHT), new Vector3D(position.x + x, position.y + y, FAR), true, -1));
			
			ind++;
			// After 5 hearts the row is full, so x resets and y moves down one heart.
			if(ind >= Math.sqrt(MAX_LIFE)){
				ind = 0;
				x = 0;
				y+= HEIGHT;
			}else{
				x += WIDTH;
			}
		}
		
		lifeRemaining = MAX_LIFE;
	}
	
	/**
	 * For example destroyLife(3) from full life sends hearts 0 to 2 flying, sets count to 3 and
	 * returns 22.
	 */
	public int destroyLife(int quantity){
		lifeRemaining -= quantity;
		
		if(lifeRemaining > 0){
			for(int i = count; i < count + quantity; i++){
				hearts.get(i).setSpeedVector();
				hearts.get(i).state = HeartItem.FLY;
			}
		}else{
			// Once life reaches 0 or less, indexes past MAX_LIFE are skipped.
			for(int i = 0; i < quantity; i++)
				if((count + i) < MAX_LIFE){
					hearts.get(count + i).setSpeedVector();
					hearts.get(count + i).state = HeartItem.FLY;
				}
		}
		count += quantity;
		return lifeRemaining;
	}
}
