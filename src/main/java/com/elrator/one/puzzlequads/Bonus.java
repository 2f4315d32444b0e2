/*
 * A bonus tied to one cell of the kernel's grid. It is drawn as a StarItem half the cell's size,
 * centred in that cell.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;

import java.util.List;

public class Bonus {
    Vector2DI matrixPosition;
    StarItem basicQuad;
    int bonusType;
    boolean isActive;

    public Bonus(int bonusType, Vector2DI matrixPosition, Kernel kernel, float width, float height) {
        this.isActive = true;
        this.matrixPosition = new Vector2DI(matrixPosition);
        this.bonusType = bonusType;
        // Positions are indexed [row][column], so y comes first. Example: a cell at (100, 200)
        // with width and height 80 gives a 40x40 star at (120, 220) with z set to 50.
        basicQuad = new StarItem(new Vector2D(width/2, height/2),
                new Vector3D((kernel.positions[matrixPosition.y][matrixPosition.x].x + width/2) - width/4,
                        (kernel.positions[matrixPosition.y][matrixPosition.x].y + height/2) - height/4, 50),
                true, -1);
    }

    /**
     * Scans the list for any bonus at column xpos, row ypos. An empty list returns false.
     */
    public static boolean contain(int xpos, int ypos, List<Bonus> objects) {
        for(int i = 0; i < objects.size(); i++) {
            if(objects.get(i).matrixPosition.x == xpos && objects.get(i).matrixPosition.y == ypos) {
                return true;
            }
        }
        return false;
    }
}
