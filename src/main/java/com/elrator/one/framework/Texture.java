/*
 * Decodes image assets and uploads them as OpenGL ES textures, keeping the GL names in ids;
 * LogoScreen draws with ids.get(0). loadTexture uploads a single file. Both loadTextures overloads
 * generate a fixed batch of TEXTURES names, decode every listed file, and upload only the files
 * that pass a theme filter. Every loader clears ids first, so ids holds only the names from the
 * most recent load, and deleteTextures frees exactly those.
 */
package com.elrator.one.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	
	/**
	 * The loadTextures upload loop takes one of these names per accepted file, so at most this
	 * many files may pass the filter.
	 */
	public static int TEXTURES = 3;
	public Context context;
	
	/**
	 * Scratch list that is emptied at the end of each load.
	 */
	List<Bitmap> bitmaps;
	List<String> fileNames;
	public List<Integer> ids;
	
	List<CHAR> fontData;
	boolean isLoaded;
	InputStream inputStream = null;
	StoredData configuration;
	/**
	 * Only allocates lists; no GL calls happen until a load method runs with a GL10.
	 */
	public Texture(Context context,StoredData s) throws IOException {
		this.context = context;
		this.isLoaded = false;
		this.bitmaps = new ArrayList<Bitmap>();
		this.fileNames = new ArrayList<String>();
		this.fontData = new ArrayList<CHAR>();
		this.ids = new ArrayList<Integer>();
		this.configuration = s;

	}
	
	/**
	 * Any failure is caught. If the file cannot be opened, ids stays empty and nothing is
	 * uploaded.
	 */
	public void loadTexture(GL10 gl,String name, StoredData s) {
		try {
			AssetManager assetManager = context.getAssets();
			
			ids.clear();
			bitmaps.clear();
			
			inputStream = null;
			try {
			    inputStream = assetManager.open(name);
	            bitmaps.add(BitmapFactory.decodeStream(inputStream));
                if (inputStream != null) {
                	inputStream.close();
                }
                int[] textureIds = new int[1];
    			gl.glGenTextures(1, textureIds, 0);
				ids.add(textureIds[0]);
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
    			// texImage2D copies the pixels into GL, which is why the bitmap can be recycled
    			// right after.
    			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps.get(0), 0);
    			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                                   GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                                   GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                bitmaps.get(0).recycle();
                bitmaps.clear();
			}
			catch(IOException e) {
                e.printStackTrace();
            }
            finally {
			    inputStream.close();
            }
		}
		catch(Exception e){}
	}
	
	// IO texture pack
		public void loadTextures(GL10 gl, List<String> fileNames, StoredData s) {
			// set gl generate texture
			int[] textureIds = new int[Texture.TEXTURES];
			// All generated names go into ids, even ones no file ends up using.
			gl.glGenTextures(Texture.TEXTURES, textureIds, 0);

			// set texture ids
			int text = 0;
			ids.clear();
			for(int i=0; i< Texture.TEXTURES;i++) {
				ids.add(textureIds[i]);
			}
			
			// decode assets - fileName
			bitmaps.clear();
			try { 
				AssetManager assetManager = context.getAssets();
				inputStream = null;
				try {
					// One bitmap per file, in order, so the upload loop indexes bitmaps by file
					// position. A file that fails to open ends the decoding here.
					for(int j = 0; j< fileNames.size(); j++)
					{
				
                        inputStream = assetManager.open(fileNames.get(j));
                        bitmaps.add(BitmapFactory.decodeStream(inputStream));
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
                finally {
                    inputStream.close();
                }
		    } catch (Exception e) {}
		
			// generate texture pack 
			
			for(int i=0; i<bitmaps.size(); i++) {
				// A file with neither "Actors" nor "Background" in its name always passes. An
				// Actors file passes only if it contains "0" plus stoneTheme, so stoneTheme 2
				// needs "02"; Background files match backgroundTheme the same way. Accepted files
				// take consecutive names in list order.
				if( fileNames.get(i).contains("Actors") == false && fileNames.get(i).contains("Background") == false ||
					fileNames.get(i).contains("Actors") == true && fileNames.get(i).contains("0"+String.format("%d", s.stoneTheme))  ||
				    fileNames.get(i).contains("Background") == true && fileNames.get(i).contains("0"+String.format("%d", s.backgroundTheme))) {
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[text++]);
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps.get(i), 0);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				
				}
				// Every decoded bitmap is recycled, whether it was uploaded or skipped.
				bitmaps.get(i).recycle();
			}
		
			
			
			// dispose 
			bitmaps.clear();
			// Set even when decoding stopped early.
			isLoaded = true;
		
		}
	
	// IO texture pack from the given context's assets
	public void loadTextures(GL10 gl, List<String> fileNames, StoredData s, Context application) {
		// set gl generate texture
		int[] textureIds = new int[Texture.TEXTURES];
		gl.glGenTextures(Texture.TEXTURES, textureIds, 0);

		// set texture ids
		int text = 0;
		ids.clear();
		for(int i=0; i< Texture.TEXTURES;i++) {
			ids.add(textureIds[i]);
		}
		
		// decode assets - fileName
		bitmaps.clear();
		try { 
			// The only difference from the other overload: assets come from the passed context.
			AssetManager assetManager = application.getAssets();
			inputStream = null;
			try {
				for(int j = 0; j< fileNames.size(); j++)
				{
			
                    inputStream = assetManager.open(fileNames.get(j));
                    bitmaps.add(BitmapFactory.decodeStream(inputStream));
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            catch(IOException e) {
                e.printStackTrace();
            }
            finally {
                inputStream.close();
            }
	    } catch (Exception e) {}
	
		// generate texture pack 
		
		for(int i=0; i<bitmaps.size(); i++) {
			if( fileNames.get(i).contains("Actors") == false && fileNames.get(i).contains("Background") == false ||
				fileNames.get(i).contains("Actors") == true && fileNames.get(i).contains("0"+String.format("%d", s.stoneTheme))  ||
			    fileNames.get(i).contains("Background") == true && fileNames.get(i).contains("0"+String.format("%d", s.backgroundTheme))) {
				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[text++]);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps.get(i), 0);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			
			}
			bitmaps.get(i).recycle();
		}
		
		
		
		// dispose 
		bitmaps.clear();
		isLoaded = true;
	
	}

	public void deleteTextures(GL10 gl) {
		int[] textureIds = new int[ids.size()];
		for(int i=0; i<ids.size();i++) {
			textureIds[i] = ids.get(i);
		}
		// Deletes exactly the names held in ids and leaves the list unchanged.
		gl.glDeleteTextures(ids.size(), textureIds, 0);
		
	}
	
}
