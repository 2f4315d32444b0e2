/*
 * Static helpers for 2D game math. They cover vector length, normalisation, angle conversion and
 * distances, speed vectors from an angle or between two points, and projectile range and fall.
 * Also included are random integers, random spawn points off screen, a flood fill over a square
 * integer grid, and centring one Region inside another. No method keeps state; each random method
 * makes its own Random per call.
 */
package com.elrator.one.framework.helper;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MathHelper {
	
	//Calcula la longitud (tamaño) de un vector.
	public static float length(float x, float y) {
		float l = (float) Math.sqrt(x * x + y * y);
		return l;
	}

	//Normaliza un vector, el cual tendrá por tamaño 1 (salvo el vector nulo).
	public static Vector2D normalize(float x, float y) {
            float l = length(x, y);
            Vector2D v = new Vector2D(x, y);
            if (l != 0) {
                v.x /= l;
                v.y /= l;
            }
            return v;
	}

	//Convierte las unidades de radianes en degrés.
	public static float radiansToDegrees(float angle) {
		float degrees = (float) ((180 * angle) / Math.PI);
		return degrees;
	}

	//Convierte las unidades de degrés en radianes.
	public static float degreesToRadians(float angle) {
		float radians = (float) (angle * Math.PI / 180);
		return radians;
	}

	//Calcula la distancia entre dos vectores.
	public static float distance(Vector3D v0, Vector3D v1) {
		return distance(v0.x, v0.y, v1.x, v1.y);
	}
	
	//Calcula la distancia entre dos vectores.
	public static float distance(float x0, float y0, float x1, float y1) {
		return (float) Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
	}

	//Hace una resta de vectores: v1 - v0.
	public static Vector2D vectorSubtraction(float x0, float y0, float x1, float y1) {
		Vector2D v = new Vector2D(x1 - x0, y1 - y0);
		return v;
	}

	//Obtiene el angulo entre dos vectores.
	public static float getAngle(float x0, float y0, float x1, float y1) {
		Vector2D v = vectorSubtraction(x0, y0, x1, y1);
		float a = (float) Math.atan2(v.y, v.x);
		a = radiansToDegrees(a);
		// Negative angles become positive, and angles strictly between 0 and 180 become 360 minus
		// them, giving [0, 360): (0,1) gives 270, (0,-1) gives 90, and 0 and 180 pass unchanged.
		if (a < 0) {
			a = Math.abs(a);
		} else if (a > 0 && a < 180) {
			a = 360 - a;
		}
		return a;
	}

	/**
	 * Speed squared times sin of twice the angle, over minus acceleration. Acceleration must be
	 * negative for a positive range, e.g. speed 10, 45 degrees and acceleration -10 give 10.
	 */
	public static float getParabolicXMax(float angleDegrees, float speed, float acceleration) {
		float x = (float) ((Math.pow(speed, 2) * Math.sin(degreesToRadians(2 * angleDegrees))) / (-acceleration));
		return x;
	}

		
		/**
		 * Same result as length, computed with Math.pow.
		 */
		public static float getRatio(float x, float y) {
			float ratio = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
			return ratio;
		}
		
		/**
		 * Only exactly 0, 90, 180 and 270 get exact components; 360 or -90 go through cos and sin.
		 * z stays zero, e.g. 90 degrees at speed 5 gives (0, 5).
		 */
		public static Vector3D getSpeedVector(float angleDegrees, float speed) {
			Vector3D v = new Vector3D();
			float x,y ;
			float radians = degreesToRadians(angleDegrees);
			
			//Si los angulos son indicados, el valor se reemplaza por uno exacto.
			if (angleDegrees == 0)
				x = 1;
			else if (angleDegrees == 90)
				x = 0;
			else if (angleDegrees == 180)
				x = -1;
			else if (angleDegrees == 270)
				x = 0;
			else
				x = (float) Math.cos(radians);
			
			
			//Si los angulos son indicados, el valor se reemplaza por uno exacto.
			if (angleDegrees == 0)
				y = 0;
			else if (angleDegrees == 90)
				y = 1;
			else if (angleDegrees == 180)
				y = 0;
			else if (angleDegrees == 270)
				y = -1;
			else
				y = (float) Math.sin(radians);
			
	        v.x = x * speed;
	        v.y = y * speed;
	        return v;
	    }
		
		
	      public static Vector2D getSpeedVector(Vector3D position0, Vector3D position1, float speed) {
	    	  Vector2D s = getSpeedVector(position0.x, position0.y, position0.z, position1.x, position1.y, position1.z, speed); 
	          return s;
	      }
		
	      
	     /**
	      * Time is distance over speed and each component is the difference over time, so the
	      * vector has magnitude speed, e.g. (0,0) to (3,4) at speed 10 gives (6, 8). Z inputs are
	      * ignored.
	      */
	     public static Vector2D getSpeedVector(float pos0X, float pos0Y, float pos0Z, float pos1X, float pos1Y, float pos1Z, float speed) {
	    	float distance = distance(pos0X, pos0Y, pos1X, pos1Y);
	    	float time = 0;
	    	if(speed != 0){
	    		time = distance / speed;
	    	}

	         float difX = pos1X - pos0X;
	         float difY = pos1Y - pos0Y;
	    
	         float speedX = difX / time;
	         float speedY = difY / time;
	         // Equal points or zero speed leave time at 0; the infinite or NaN results above are
	         // replaced by a zero vector.
	         if(time == 0){
	        	 speedX = 0;
	        	 speedY = 0;
	         }
	         Vector2D s = new Vector2D(speedX, speedY);
	         return s;
	    }
	     
	     

		public static Vector2D getCirclePositions(float ratio, float angle, Vector2D position) {
	    	Vector2D positions = new Vector2D((float)(ratio * Math.cos(MathHelper.degreesToRadians(angle))) + position.x, (float)(ratio * Math.sin(MathHelper.degreesToRadians(angle))) + position.y);
	    	return positions;
	    }
		
		
	    /**
	     * About 30% left, 40% right and 30% bottom. Left and right put x xOff beyond the edge and
	     * fold y into 0 to gameScreenY/2. Bottom keeps a random x and sets y to -yOff.
	     */
	    public static Vector2D getOffScreenCoords(float gameScreenX, float gameScreenY, float xOff, float yOff){
	        Random random = new Random();
	        float side = random.nextFloat();
	        float randX = random.nextFloat()*gameScreenX;
	        float randY = random.nextFloat()*gameScreenY;

	        // LEFT
	        if (side <= 0.3) {
	            randX = -xOff;
	            if (randY > gameScreenY/2)
	                randY = gameScreenY-randY;
	        // RIGHT
	        } else if (side <= 0.7) {
	            randX = gameScreenX+xOff;
	            if (randY > gameScreenY/2)
	                randY = gameScreenY-randY;
	        // BOTTOM
	        } else {
	            randY = -yOff;
	        }

	        Vector2D sc = new Vector2D(randX, randY);
	        return sc;
	    }
	    
	    
	    /**
	     * The angle lies in (-180, 0], so sin is never positive and posY never exceeds centerY.
	     */
	    public static Vector2D getOffScreenCoords(float ratio, float centerX, float centerY){
	        Random random = new Random();
	        float angle = random.nextFloat()*-180;
	        float posX = ratio * (float)Math.cos(degreesToRadians(angle));
        	float posY = ratio * (float)Math.sin(degreesToRadians(angle));
        	posX += centerX;
        	posY += centerY;
	        Vector2D sc = new Vector2D(posX, posY);
	        return sc;
	    }

	    
	    /**
	     * x must be positive. The result is in 0 to x-1.
	     */
	    public static int getRandomInteger(int x){
	    	Random random = new Random();
	    	int number = random.nextInt(x);
	    	return number;
	    }
		

	    /**
	     * Returns x draws, each in 0 to y-1; y must be positive, and x of zero or less gives an
	     * empty list.
	     */
	    public static List<Integer> getRandomInteger(int x, int y){
	    	List<Integer> randomNumbers = new ArrayList<Integer>();
	    	Random random = new Random();
	    	for(int i = 0; i < x; i++){
	    		randomNumbers.add(random.nextInt(y));
	    	}
	    	return randomNumbers;
		}

	/**
	 * Half the time x is 10 beyond the left or right edge, with y from -offSide up to lowerPoint -
	 * 2*offSide. Otherwise x is anywhere across the width and y is offSide - 10.
	 */
	public static Vector2D getOffScreenCoords(float lowerPoint, Orthographic view) {
			//Genera aleatoriamente coordenadas fuera de pantalla.
			Random random = new Random();
			float xPos, yPos;

			if(random.nextBoolean()){
				if(random.nextBoolean()){
					xPos = view.gameScreenSize.x + 10;
				}else{
					xPos = -10;
				}
				yPos = (random.nextFloat() * (lowerPoint - view.offSide)) - view.offSide;
			}else{
				xPos = random.nextFloat() * view.gameScreenSize.x;
				yPos = view.offSide - 10;
			}
			

			Vector2D sc = new Vector2D(xPos ,yPos);
			return sc;
		}

	    /**
	     * height0 plus gravity times x squared over twice speedX squared, e.g. gravity -10, speedX
	     * 5 and x 10 lower it by 20. speedX of zero divides by zero.
	     */
	    public static Vector2D getParabolicFall(float positionX, float height0, float speedX, float gravity){
			Vector2D v = new Vector2D();
			float x = positionX;
		    float y = height0 + ((gravity * (float)Math.pow(x, 2))/(2*(float)Math.pow(speedX, 2)));
			v.set(x, y);
			return v;
		}


		public static boolean contains(List<Vector2DI> path, Vector2DI v) {
			for(int i=0; i<path.size(); i++){
				if(path.get(i).x == v.x && path.get(i).y == v.y)
					return true;
			}
			return false;
		}
		/**
		 * Depth-first flood fill collecting cells 4-connected to the start that hold type,
		 * visiting left, up, right, down. t is indexed [y][x] and size bounds both axes. p itself
		 * is appended to and returned. A start cell of another type, or one already in p, leaves
		 * it unchanged.
		 */
		public static List<Vector2DI> getPath(List<Vector2DI> p, int t[][], int xPos, int yPos, int type, int size) {
			List<Vector2DI> path = p;
			Vector2DI v = new Vector2DI(xPos, yPos);
			// Without the contains check, two neighbouring cells would recurse into each other
			// forever.
			if(t[yPos][xPos] == type && !contains(path, v)){
				path.add(new Vector2DI(xPos, yPos));
				
				if(xPos > 0 && t[yPos][xPos-1] == type){
					path = getPath(path, t, xPos-1, yPos, type, size);
				}
				if(yPos > 0 && t[yPos-1][xPos] == type){
					path = getPath(path, t, xPos, yPos-1, type, size);
				}
					
				if(xPos < size - 1 && t[yPos][xPos+1] == type){
					path = getPath(path, t, xPos+1, yPos, type, size);
				}
					
				if(yPos < size - 1 && t[yPos+1][xPos] == type){
					path = getPath(path, t, xPos, yPos+1, type, size);
				}
			}
			return path;
		}

	
	/**
	 * Top-left corner that centres thisRegion in inThisRegion, z zero, e.g. width 20 inside x 100
	 * width 200 gives x 190.
	 */
	public static Vector3D Center(Region thisRegion, Region inThisRegion) {
		Vector3D v = new Vector3D();
		v.x = CenterX(thisRegion, inThisRegion);
		v.y = CenterY(thisRegion, inThisRegion);
		return v;
	}
	
	public static float CenterY(Region thisRegion, Region inThisRegion) {
		return inThisRegion.y + ((inThisRegion.height - thisRegion.height) / 2f);		
	}
	
	public static float CenterX(Region thisRegion, Region inThisRegion) {
		return inThisRegion.x + ((inThisRegion.width - thisRegion.width) / 2f);
	}

	public static float getAbs(float num) {
		return Math.abs(num);
	}

}
