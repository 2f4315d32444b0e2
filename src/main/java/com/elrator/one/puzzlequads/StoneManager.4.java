package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Sound;

import java.util.ArrayList;
import java.util.List;

/**
 * Board logic for a size × size grid. kernel.stones[row][col] holds an index into stones, and
 * kernel.types[row][col] holds the stone type, -1 for empty. matrixPosition keeps x as column and
 * y as row.
 */
public class StoneManager {
    List<Region> uvRegions;

    List<Stones> stones;
    Piece piece;
    int size;
    public float seconds;
    public int moves;
    float width;
    float height;
    float touchY;
    boolean isAMove;
    Vector2D lastTouchPosition;

    List<MessageQuad> messageScore;
    int messageCount;
    int score;
    public boolean isConfetiOn;
    List<Bonus> bonuses;
    boolean isThereABonus;
    /**
     * Filled by findEmptyPlaces with each distinct row and column that holds an empty cell.
     */
    Matrix listOfRowsAndCols;
    boolean isLevelSpecial;

    Stats stats;
    int piecesDestroyed;

    float localTime;

    int row;
    int col;

    /**
     * Gravitational traverse
     *
     * @return true - if at least one stone was moved, false - otherwise
     */
    public boolean traverse(double gameTime, Kernel kernel) {
        boolean isTraversing = false;
        localTime += gameTime;
        float interpolTime = 3.0f;
        // Almost any positive frame time passes this threshold, so each call moves by a fixed 3
        // units whatever the frame length.
        if (localTime > 0.001f) {
            localTime = 0.f;
            // Every stone is visited, empty ones too. Only a typed stone with an empty cell in the
            // next higher column moves, so the last column never moves.
            for (int i = 0; i < size * size; i++) {
                int row = (int) stones.get(i).matrixPosition.y;
                int col = (int) stones.get(i).matrixPosition.x + 1;
                if (stones.get(i).matrixPosition.x < size - 1
                        && stones.get(i).type > -1
                        && kernel.types[row][col] == -1) {
                    // Slides 3 units per step toward the next column, and the grid swap happens
                    // only once x passes that column's stored x. For example, a 60-unit gap takes
                    // 20 steps.
                    stones.get(i).position.x += interpolTime;
                    isTraversing = true;
                    if (stones.get(i).position.x > kernel.positions[(int) stones.get(i).matrixPosition.y][col].x) {
                        // The empty stone in the target cell moves one column back, into the cell
                        // this stone is leaving, so the two trade places in the grid.
                        stones.get(kernel.stones[row][col]).matrixPosition.x -= 1.0f;
                        // This line and line 70 write into the cell the stone is leaving, using
                        // matrixPosition.x before line 72 advances it. Advancing it first would
                        // copy the empty entry onto itself, and line 69 would then lose the empty
                        // stone's id.
                        kernel.stones[row][(int) stones.get(i).matrixPosition.x] = kernel.stones[row][col];
                        kernel.stones[row][col] = stones.get(i).id;
                        kernel.types[row][(int) stones.get(i).matrixPosition.x] = kernel.types[row][col];
                        kernel.types[row][col] = stones.get(i).type;
                        stones.get(i).matrixPosition.x += 1.0f;
                        // Line 69 already stored this stone's id at [row][col], so reading id and
                        // type back leaves them unchanged; only the stone's cell changes.
                        stones.get(i).id = kernel.stones[row][col];
                        stones.get(i).type = kernel.types[row][col];
                        // Snapping to the cell's stored position drops any overshoot past the
                        // threshold, so the next slide starts exactly at the cell.
                        stones.get(i).position.x = kernel.positions[row][(int) stones.get(i).matrixPosition.x].x;
                        stones.get(i).position.y = kernel.positions[row][(int) stones.get(i).matrixPosition.x].y;
                    }
                }
            }
        }
        return isTraversing;
    }

    /**
     * -1 marks an empty cell.
     */
    public boolean isThereAnEmptySpace(Kernel kernel) {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == -1) return true;
            }
        }
        return false;
    }

    /**
     * Tries every cell as a start (j = column, i = row). The normalized copy is compared with the
     * piece shape, while the raw path keeps grid coordinates for destruction.
     */
    public List<Paths> findPieces(Kernel kernel, Piece piece) {
        List<Paths> pathList = new ArrayList<Paths>();
        List<Vector2DI> path = new ArrayList<Vector2DI>();
        List<Vector2DI> normalizedPath = new ArrayList<Vector2DI>();
        //find for each stone
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                path.clear();
                normalizedPath.clear();
                path = MathHelper.getPath(path, kernel.types, j, i, piece.type, size);
                for (int k = 0; k < path.size(); k++) {
                    normalizedPath.add(new Vector2DI(path.get(k)));
                }
                normalizedPath = Piece.normalize(normalizedPath);
                if (isThePiece(kernel, piece.size, piece.path, path, normalizedPath)) {
                    // A path sharing any cell with an accepted one is dropped, so a group reached
                    // from several start cells is kept once.
                    if (!isTheSamePiece(pathList, path)) {
                        pathList.add(new Paths(path));
                    }
                }
            }
        }
        return pathList;
    }

    public boolean isTheSamePiece(List<Paths> paths, List<Vector2DI> path) {
        for (int i = 0; i < paths.size(); i++) {
            for (int j = 0; j < path.size(); j++) {
                if (MathHelper.contains(paths.get(i).paths, path.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches only when the path has exactly sizePiece cells and every normalized cell appears in
     * piecePath.
     */
    public boolean isThePiece(Kernel kernel, int sizePiece, List<Vector2DI> piecePath, List<Vector2DI> path, List<Vector2DI> normalizedPath) {
        boolean isThePiece;
        if (path.size() == sizePiece) {
            isThePiece = true;
            for (int i = 0; i < sizePiece; i++) {
                if (!MathHelper.contains(piecePath, normalizedPath.get(i))) {
                    isThePiece = false;
                }
            }
        } else {
            return false;
        }
        return isThePiece;
    }

    public boolean isThePiece(Kernel kernel) {
        boolean isThePiece = true;
        List<Vector2DI> path = new ArrayList<Vector2DI>();
        List<Vector2DI> normalizedPath = new ArrayList<Vector2DI>();
        if (!isLevelSpecial) {
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    path.clear();
                    normalizedPath.clear();
                    path = MathHelper.getPath(path, kernel.types, j, i, kernel.type, size);
                    for (int k = 0; k < path.size(); k++) {
                        normalizedPath.add(new Vector2DI(path.get(k)));
                    }
                    normalizedPath = Piece.normalize(normalizedPath);
                    if (isThePiece(kernel, kernel.path.size(), kernel.path, path, normalizedPath)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // Special levels compare the whole grid with piece.stones in row-major order. Cell
            // (row i, column j) uses index i × size + j; on size 4, row 2, column 1 is index 9. So
            // piece.stones needs at least size × size entries.
            int count = 0;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (kernel.types[i][j] != piece.stones.get(count++).type) {
                        return false;
                    }
                }
            }
            return isThePiece;
        }
    }

    /**
     * Destroys every matching group. Each group costs one second and resets moves, and
     * isThereABonus keeps only the last group's result.
     */
    public boolean destroyMatrix(int gameType, int gameMode, Kernel kernel, Piece piece, StoredData storedData) {
        boolean isDestroyed = false;
        List<Paths> lista = findPieces(kernel, piece);
        for (int i = 0; i < lista.size(); i++) {
            isDestroyed = true;
            piecesDestroyed++;
            isThereABonus = destroyStones(gameType, gameMode, kernel, lista.get(i).paths, storedData);
            // Counts every cell empty at this moment across the whole grid, including cells left
            // by earlier groups in this loop.
            updateStats(kernel);
            moves = 0;
            seconds--;
        }
        return isDestroyed;
    }

    public void updateStats(Kernel kernel) {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == -1) {
                    stats.crushedBlocksThisGame++;
                    stats.totalCrushedThisGame++;
                }
            }
        }
    }

    /**
     * Clears every path cell (x = column, y = row), scores it, then fires any bonuses on those
     * cells. Returns whether the path held a bonus.
     */
    public boolean destroyStones(int gameType, int gameMode, Kernel kernel, List<Vector2DI> path, StoredData storedData) {
        int bonusCount;
        boolean isThereABonus = false;
        bonusCount = 0;
        for (int i = 0; i < path.size(); i++) {
            if (isConfetiOn) {
                for (int k = 0; k < 3; k++) {
                    flyStar(stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).position.x + width / 2,
                            stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).position.y + height / 2,
                            stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).type);
                }
            }
            // A bonus counts when it is active, its quad is in state 0 or 3, and it sits on this
            // path cell. The check runs before the cell is cleared.
            for (int j = 0; j < bonuses.size(); j++) {
                if (bonuses.get(j).matrixPosition.x == stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).matrixPosition.x
                        && bonuses.get(j).matrixPosition.y == stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).matrixPosition.y
                        && bonuses.get(j).isActive
                        && (bonuses.get(j).basicQuad.state == 3
                        || bonuses.get(j).basicQuad.state == 0)) {
                    isThereABonus = true;
                    bonusCount++;
                }
            }
            kernel.types[(int) (path.get(i).y)][(int) (path.get(i).x)] = -1;
            stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).type = -1;
            stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).isPressed = false;
            stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).spriteManager.resetProperties();
        }
        //if bonuses
        if (isThereABonus) {
            storedData.data.timeTrailStars += bonusCount;
            for (int i = 0; i < path.size(); i++) {
                // Points per path cell are 10 with no bonus, 100 with one bonus and 1000 with two
                // or more. For example, a 4-cell path touching 2 bonuses scores 4000 and adds 2
                // stars.
                if (bonusCount < 2) {
                    activateMessage(gameType, gameMode, stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).position, 100);
                    score += 100;
                } else {
                    activateMessage(gameType, gameMode, stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).position, 1000);
                    score += 1000;
                }
            }
        } else {
            for (int i = 0; i < path.size(); i++) {
                activateMessage(gameType, gameMode, stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).position, 10);
                score += 10;
            }
        }
        // Finds the same bonuses again. They still match because clearing resets only type,
        // isPressed and sprite, and bonus state changes only after firing below.
        if (isThereABonus) {
            for (int i = 0; i < path.size(); i++) {
                for (int j = 0; j < bonuses.size(); j++) {
                    if (bonuses.get(j).matrixPosition.x == stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).matrixPosition.x
                            && bonuses.get(j).matrixPosition.y == stones.get(kernel.stones[(int) (path.get(i).y)][(int) (path.get(i).x)]).matrixPosition.y
                            && bonuses.get(j).isActive
                            && (bonuses.get(j).basicQuad.state == 3
                            || bonuses.get(j).basicQuad.state == 0)) {
                        // Column bonus. The score line below sits outside the emptiness check, so
                        // it always adds size × 100; size 6 adds 600 even if some cells were
                        // already empty.
                        if (bonuses.get(j).bonusType == 0) {
                            for (int k = 0; k < size; k++) {
                                if (stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).type != -1) {
                                    if (isConfetiOn) {
                                        for (int l = 0; l < 3; l++) {
                                            flyStar(stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).position.x + width / 2,
                                                    stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).position.y + height / 2,
                                                    stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).type);
                                        }
                                    }
                                    activateMessage(gameType, gameMode, stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).position, 100);
                                    kernel.types[k][(int) bonuses.get(j).matrixPosition.x] = -1;
                                    stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).type = -1;
                                    stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).isPressed = false;
                                    stones.get(kernel.stones[k][(int) bonuses.get(j).matrixPosition.x]).spriteManager.resetProperties();
                                }
                                score += 100;
                            }
                        } else if (bonuses.get(j).bonusType == 1) {
                            // Row bonus, scored the same way: always size × 100.
                            for (int k = 0; k < size; k++) {
                                if (stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).type != -1) {
                                    if (isConfetiOn) {
                                        for (int l = 0; l < 3; l++) {
                                            flyStar(stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).position.x + width / 2,
                                                    stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).position.y + height / 2,
                                                    stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).type);
                                        }
                                    }
                                    activateMessage(gameType, gameMode, stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).position, 100);
                                    kernel.types[(int) bonuses.get(j).matrixPosition.y][k] = -1;
                                    stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).type = -1;
                                    stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).isPressed = false;
                                    stones.get(kernel.stones[(int) bonuses.get(j).matrixPosition.y][k]).spriteManager.resetProperties();
                                }
                                score += 100;
                            }
                        } else if (bonuses.get(j).bonusType == 2) {
                            // Type bonus. It clears every stone matching the type of the field
                            // piece, shows stars whatever isConfetiOn is, and adds no score.
                            for (int k = 0; k < size; k++) {
                                for (int l = 0; l < size; l++) {
                                    if (stones.get(kernel.stones[k][l]).type == piece.type) {
                                        if (stones.get(kernel.stones[k][l]).type != -1) {
                                            for (int m = 0; m < 3; m++) {
                                                flyStar(stones.get(kernel.stones[k][l]).position.x + width / 2,
                                                        stones.get(kernel.stones[k][l]).position.y + height / 2,
                                                        stones.get(kernel.stones[k][l]).type);
                                            }
                                            activateMessage(gameType, gameMode, stones.get(kernel.stones[k][l]).position, 100);
                                            kernel.types[k][l] = -1;
                                            stones.get(kernel.stones[k][l]).type = -1;
                                            stones.get(kernel.stones[k][l]).isPressed = false;
                                            stones.get(kernel.stones[k][l]).spriteManager.resetProperties();
                                        }
                                    }
                                }
                            }
                        }
                        // State 1 is neither 0 nor 3, so a bonus that has fired cannot match
                        // again.
                        bonuses.get(j).basicQuad.setSpeedVector();
                        bonuses.get(j).basicQuad.state = 1;
                    }
                }
            }
        }
        return isThereABonus;
    }

    /**
     * Only marks cells empty. Unlike destroyStones, it leaves isPressed and sprites untouched and
     * adds no score.
     */
    public void destroyRows(Kernel kernel, List<Integer> rows) {
        for (int i = 0; i < rows.size(); i++) {
            for (int j = 0; j < size; j++) {
                kernel.types[rows.get(i)][j] = -1;
                stones.get(kernel.stones[rows.get(i)][j]).type = -1;
            }
        }
    }

    public void destroyCols(Kernel kernel, List<Integer> cols) {
        for (int i = 0; i < cols.size(); i++) {
            for (int j = 0; j < size; j++) {
                kernel.types[j][cols.get(i)] = -1;
                stones.get(kernel.stones[j][cols.get(i)]).type = -1;
            }
        }
    }

    public int countPieces(Kernel kernel, int type) {
        int count = 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == type) {
                    count++;
                }
            }
        }
        return count;
    }

    public Matrix matrixToCrack(Kernel kernel) {
        Matrix matrix = new Matrix();
        List<Integer> rows = rowsToCrack(kernel);
        List<Integer> cols = colsToCrack(kernel);
        matrix.rows = rows;
        matrix.cols = cols;
        return matrix;
    }

    public Matrix findEmptyMatrix(Kernel kernel) {
        Matrix matrix = new Matrix();
        List<Integer> rows = findEmptyRows(kernel);
        List<Integer> cols = findEmptyCols(kernel);
        matrix.rows = rows;
        matrix.cols = cols;
        return matrix;
    }

    /**
     * A row qualifies when every cell equals its first cell's type and that type is not empty.
     */
    public List<Integer> rowsToCrack(Kernel kernel) {
        List<Integer> rows = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[i][0];
            if (type > -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[i][j] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    rows.add(i);
                }
            }
        }
        return rows;
    }

    public List<Integer> colsToCrack(Kernel kernel) {
        List<Integer> cols = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[0][i];
            if (type > -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[j][i] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    cols.add(i);
                }
            }
        }
        return cols;
    }

    public List<Integer> findEmptyRows(Kernel kernel) {
        List<Integer> rows = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[i][0];
            if (type == -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[i][j] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    rows.add(i);
                }
            }
        }
        return rows;
    }

    public void findEmptyPlaces(Kernel kernel) {
        // Cleared first so the lists reflect only the current grid. indexOf boxes the int, so it
        // looks up a value, not a position.
        listOfRowsAndCols.rows.clear();
        listOfRowsAndCols.cols.clear();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == -1) {
                    if (listOfRowsAndCols.rows.indexOf(i) < 0) {
                        listOfRowsAndCols.rows.add(i);
                    }
                    if (listOfRowsAndCols.cols.indexOf(j) < 0) {
                        listOfRowsAndCols.cols.add(j);
                    }
                }
            }
        }
    }

    public List<Integer> findEmptyCols(Kernel kernel) {
        List<Integer> cols = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[0][i];
            if (type == -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[j][i] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    cols.add(i);
                }
            }
        }
        return cols;
    }

    /**
     * Accepts drags from 0.1 up to just under twice size; size 4 allows 0.1 to 7.99. Negative
     * values fail, so each move direction reacts only to its own sign.
     */
    public boolean canMove(float move) {
        return move >= 0.1f && move < size * 2;
    }

    /**
     * Cycles through 120 message quads, overwriting the oldest, so messageScore must hold at least
     * 120. Callers pass the shown amount as type: 10, 100, 1000, or -1 for a wrap.
     */
    void activateMessage(int gameType, int gameMode, Vector3D position, int type) {
        messageScore.get(messageCount).activate(position, type, uvRegions);
        messageCount++;
        if (messageCount >= 120) messageCount = 0;
    }

    /**
     * Shifts column col by the drag distance, times times. A stone whose center drops below
     * centerScreen.y - 50 wraps to the bottom row and costs one point.
     */
    public void moveUp(int gameType, int gameMode, Kernel kernel, Orthographic view, int times, int col, List<Sound> sounds, StoredData storedData) {
        float yMove = lastTouchPosition.y - touchY;
        boolean isThereAChange = false;
        if (canMove(yMove)) {
            for (int i = 0; i < times; i++) {
                for (int j = 0; j < size; j++) {
                    stones.get(kernel.stones[j][col]).position.y -= yMove;
                    // height - height / 2 is half the height, so the test is on the stone's
                    // center. With centerScreen.y at 400 and height 60, a stone wraps once y <
                    // 320.
                    if (stones.get(kernel.stones[j][col]).position.y + height - height / 2 < view.centerScreen.y - 50) {
                        stones.get(kernel.stones[j][col]).position.y = stones.get(kernel.stones[j][col]).position.y + height - (view.centerScreen.y - 50) + kernel.positions[size - 1][col].y;
                        sounds.get(1).play(storedData.soundVolume * 0.01f);
                        activateMessage(gameType, gameMode, kernel.positions[0][col].to3D(0), -1);
                        score--;
                        isThereAChange = true;
                    }
                }
                if (isThereAChange) {
                    isAMove = true;
                    // Rotates matrixPosition.y through the column. Each row takes the value of row
                    // j - 1, and row 0 gets the old bottom value; kernel.stones is not reordered
                    // here.
                    int yPosBackup = (int) stones.get(kernel.stones[size - 1][col]).matrixPosition.y;
                    for (int j = size - 1; j > 0; j--) {
                        stones.get(kernel.stones[j][col]).matrixPosition.set(col, stones.get(kernel.stones[j - 1][col]).matrixPosition.y);
                    }
                    stones.get(kernel.stones[0][col]).matrixPosition.set(col, yPosBackup);
                }
            }
        }
    }

    /**
     * Mirror of moveUp. A stone wraps once its center passes centerScreen.y + 50 and is placed
     * relative to row 0.
     */
    public void moveDown(int gameType, int gameMode, Kernel kernel, Orthographic view, int times, int col, List<Sound> sounds, StoredData storedData) {
        float yMove = touchY - lastTouchPosition.y;
        boolean isThereAChange = false;
        if (canMove(yMove)) {
            for (int i = 0; i < times; i++) {
                for (int j = 0; j < size; j++) {
                    stones.get(kernel.stones[j][col]).position.y += yMove;
                    if (stones.get(kernel.stones[j][col]).position.y + height / 2 > view.centerScreen.y + 50) {
                        stones.get(kernel.stones[j][col]).position.y = stones.get(kernel.stones[j][col]).position.y - (view.centerScreen.y + 50) + kernel.positions[0][col].y;
                        sounds.get(1).play(storedData.soundVolume * 0.01f);
                        activateMessage(gameType, gameMode, kernel.positions[size - 1][col].to3D(0), -1);
                        score--;
                        isThereAChange = true;
                    }
                }
                if (isThereAChange) {
                    isAMove = true;
                    // Rotates the opposite way to moveUp. Each row takes the next row's value, and
                    // the last row gets row 0's old value.
                    int yPosBackup = (int) stones.get(kernel.stones[0][col]).matrixPosition.y;
                    for (int j = 0; j < size - 1; j++) {
                        stones.get(kernel.stones[j][col]).matrixPosition.set(col, stones.get(kernel.stones[j + 1][col]).matrixPosition.y);
                    }
                    stones.get(kernel.stones[size - 1][col]).matrixPosition.set(col, yPosBackup);
                }
            }
        }
    }
}
