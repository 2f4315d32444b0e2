/*
 * Batches textured quads for OpenGL ES 1.0. A Builder gathers size, transform and texture
 * settings, and construction fills a float array and matching direct buffers with one rectangle
 * per quad, plus two triangles' indices for each. Each frame the calls go beginBatch (resets the
 * matrix, GL state and the write cursor, and points GL at the vertex buffer), then
 * updateGeometries once per quad to write transformed corners and texture coordinates into the
 * array, then end, which copies the array into the buffer and draws every quad. doTransformations
 * instead moves the whole batch through the modelview matrix, and it only has effect between
 * beginBatch, which loads the identity, and end. bufferIndex and the corner scratch fields are
 * instance state, so batches on one instance must not interleave.
 */
package com.elrator.one.framework;

import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Geometry {

    /**
     * Bytes reserved per quad; the index buffer takes a tenth of this, 12 bytes, which is exactly
     * six 2-byte indices.
     */
    final int TOTAL_BYTES = 120;
    static final int FLOAT_BYTES_SIZE = 4;
    static final int VERTEX_NUMBER = 6;
    static final int AXIS_NUMBER = 3;
    static final int ST_NUMBER = 2;
    static final int VERTEX_ST_POSITION = AXIS_NUMBER;
    /**
     * Byte stride between consecutive vertices: (3 + 2) floats × 4 bytes = 20.
     */
    static final int VERTEX_SIZE = (AXIS_NUMBER + ST_NUMBER) * FLOAT_BYTES_SIZE;
    /**
     * Floats per quad: 4 vertices × 5 floats (x, y, z, s, t).
     */
    static final int DATA_PER_QUAD = 20;


    /**
     * CPU-side copy of every vertex, quad after quad, 20 floats each; updateGeometries writes it
     * and end uploads it.
     */
    float[] vertexInformation;
    ShortBuffer indices;
    IntBuffer vertices;
    ByteBuffer byteBuffer;
    /**
     * Raw int bits of vertexInformation, needed because the floats are pushed through an IntBuffer
     * view.
     */
    int[] tmpBuffer;
    short[] shorts;
    int textureId;
    int[] textureIds;
    /**
     * Write cursor into vertexInformation; updateGeometries advances it by 20 per call and
     * beginBatch resets it.
     */
    public int bufferIndex;
    /**
     * Quad count that end and draw use for their loop length and index count; setGeometry does not
     * change it, so the two must agree.
     */
    public int quads;

    public Vector2D size;
    public Vector3D center;
    public Vector3D position;
    public Vector3D rotation;
    public float angle;
    public Vector3D scale;
    public Vector3D pivot;
    public Vector3D parentRotation;
    public float parentAngle;
    public Vector3D parentPivot;
    public Vector3D scalePivot;
    public Region uvRegion;

    /**
     * State codes for the state field; this class only stores the value handed in by the builder
     * and never reads it.
     */
    public final static int Idle = 0;
    public final static int Paused = 1;
    public final static int Running = 2;
    public final static int Finished = 3;

    public int state;

    /**
     * Allocates vertex and index storage for the given number of quads and fills each quad with
     * the untransformed rectangle from (0,0) to (size.x, size.y) at depth position.z. It reads
     * size and position, so those must be set first. It also replaces vertices and indices with
     * new buffers, so beginBatch must run again before drawing. A count of 0 gives empty storage;
     * a negative one throws NegativeArraySizeException.
     */
    public void setGeometry(int quads){
        vertexInformation = new float[quads * DATA_PER_QUAD];
        short[] indexShorts = new short[quads * VERTEX_NUMBER];
        tmpBuffer = new int[quads * DATA_PER_QUAD];
        short index = 0;

        // Corner order per quad is v0 (0, size.y), v1 (size.x, size.y), v2 (0, 0), v3 (size.x, 0),
        // each with texture coordinates of 0 or 1 matching its corner, so every quad starts
        // identical until updateGeometries rewrites it.
        for (int i = 0; i < quads * DATA_PER_QUAD; i += DATA_PER_QUAD) {
            //v0
            vertexInformation[i] = 0;
            vertexInformation[i + 1] = size.y;
            vertexInformation[i + 2] = position.z;
            vertexInformation[i + 3] = 0;
            vertexInformation[i + 4] = 1;

            //v1
            vertexInformation[i + 5] = size.x;
            vertexInformation[i + 6] = size.y;
            vertexInformation[i + 7] = position.z;
            vertexInformation[i + 8] = 1;
            vertexInformation[i + 9] = 1;

            //v2
            vertexInformation[i + 10] = 0;
            vertexInformation[i + 11] = 0;
            vertexInformation[i + 12] = position.z;
            vertexInformation[i + 13] = 0;
            vertexInformation[i + 14] = 0;

            //v3
            vertexInformation[i + 15] = size.x;
            vertexInformation[i + 16] = 0;
            vertexInformation[i + 17] = position.z;
            vertexInformation[i + 18] = 1;
            vertexInformation[i + 19] = 0;
        }

        //Setting Indices
        for (int i = 0; i < quads * VERTEX_NUMBER; i += VERTEX_NUMBER){
            // Two triangles per quad, (v0, v1, v2) and (v2, v1, v3), sharing the v1–v2 diagonal;
            // for the second quad index is 4, giving 4,5,6,6,5,7. The indices are read as unsigned
            // shorts, so they stay valid up to 65535, that is 16384 quads.
            indexShorts[i + 0] = (short)(index + 0);
            indexShorts[i + 1] = (short)(index + 1);
            indexShorts[i + 2] = (short)(index + 2);
            indexShorts[i + 3] = (short)(index + 2);
            indexShorts[i + 4] = (short)(index + 1);
            indexShorts[i + 5] = (short)(index + 3);
            index += 4;
        }

        //Setting vertices
        for (int i = 0; i < quads * DATA_PER_QUAD; i++) tmpBuffer[i] = Float.floatToRawIntBits(vertexInformation[i]);

        // GL10 pointer calls read a native-order direct buffer; writing the float bits through an
        // int view leaves each value unchanged, and flip sets position back to 0 with the limit at
        // the written length.
        byteBuffer = ByteBuffer.allocateDirect(quads * TOTAL_BYTES);
        byteBuffer.clear();
        byteBuffer.order(ByteOrder.nativeOrder());
        vertices = byteBuffer.asIntBuffer();
        vertices.clear();
        vertices.put(tmpBuffer);
        vertices.flip();

        //setting indices
        byteBuffer = ByteBuffer.allocateDirect(quads * TOTAL_BYTES / 10);
        // byteBuffer is reused here for the index storage, so from this point on it no longer
        // refers to the vertex buffer.
        byteBuffer.clear();
        byteBuffer.order(ByteOrder.nativeOrder());
        indices = byteBuffer.asShortBuffer();
        indices.put(indexShorts);
        indices.flip();
    }

    /**
     * Takes the builder's fields by reference, so Geometries built from the same Builder share its
     * Vector3D objects; storage is then allocated for builder.quads.
     */
    private Geometry(Builder builder){
        size = builder.size;
        center = builder.center;
        position = builder.position;
        rotation = builder.rotation;
        angle = builder.angle;
        scale = builder.scale;
        pivot = builder.pivot;
        parentRotation = builder.parentRotation;
        parentAngle = builder.parentAngle;
        parentPivot = builder.parentPivot;
        scalePivot = builder.scalePivot;
        state = builder.state;
        textureIds = builder.textureIds;
        uvRegion = builder.uvRegion;
        quads = builder.quads;
        setGeometry(builder.quads);
    }

    /**
     * Starts a frame by resetting the modelview matrix, enabling texturing, blending and both
     * client arrays, and binding the texture with linear filtering. Setting bufferIndex to 0 makes
     * the next updateGeometries call overwrite the first quad.
     */
    public void beginBatch(GL10 gl10, int texture){
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity();

        gl10.glEnable(GL10.GL_TEXTURE_2D);
        gl10.glEnable(GL10.GL_BLEND);
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // glVertexPointer starts reading at the buffer's current position, hence the reset to 0
        // just before it.
        vertices.position(0);
        bufferIndex = 0;
        gl10.glVertexPointer(AXIS_NUMBER, GL10.GL_FLOAT, VERTEX_SIZE, vertices);

        // Texture coordinates (s, t) begin after the three position values of each vertex, with
        // the same 20-byte stride.
        vertices.position(VERTEX_ST_POSITION);
        gl10.glTexCoordPointer(ST_NUMBER, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
    }

    /**
     * Scratch values for updateGeometries, overwritten on every call; nothing carries over from
     * one quad to the next.
     */
    float angRad = 0, sin = 0, cos = 0;
    float x0, x1, x2, x3, y0, y1, y2, y3, z0, z1, z2, z3, supportX, supportY;

    /**
     * Writes one quad's four transformed corners and texture coordinates at bufferIndex and
     * advances it by 20. The slot is decided only by call order, and more calls than quads after
     * beginBatch run past the array and throw ArrayIndexOutOfBoundsException. The transforms run
     * in this order: rotation about pPivot, then scale about pScalePivot, then translation by
     * pPosition's x and y. z comes straight from pPosition.z.
     */
    public void updateGeometries(int quad, Vector3D pPosition, Vector3D pRotation, float pAngle, Vector3D pScale, Vector2D pSize, Vector3D pPivot, Vector3D pScalePivot, Region uvRegion){
        //region Transformations
        angRad = sin = cos = supportY = supportX = 0;
        angRad = MathHelper.degreesToRadians(pAngle);
        cos = (float) Math.cos(angRad);
        sin = (float) Math.sin(angRad);

        //Params
        x0 = 0;
        y0 = pSize.y;
        z0 = pPosition.z;

        x1 = pSize.x;
        y1 = pSize.y;
        z1 = pPosition.z;

        x2 = 0;
        y2 = 0;
        z2 = pPosition.z;

        x3 = pSize.x;
        y3 = 0;
        z3 = pPosition.z;

        //Rotation
        if (isThereRotation(pRotation)){
            x0 += -pPivot.x;
            y0 += -pPivot.y;

            x1 += -pPivot.x;
            y1 += -pPivot.y;

            x2 += -pPivot.x;
            y2 += -pPivot.y;

            x3 += -pPivot.x;
            y3 += -pPivot.y;

            supportX = x0 * cos - y0 * sin;
            supportY = x0 * sin + y0 * cos;
            x0 = supportX;
            y0 = supportY;

            supportX = x1 * cos - y1 * sin;
            supportY = x1 * sin + y1 * cos;
            x1 = supportX;
            y1 = supportY;

            supportX = x2 * cos - y2 * sin;
            supportY = x2 * sin + y2 * cos;
            x2 = supportX;
            y2 = supportY;

            supportX = x3 * cos - y3 * sin;
            supportY = x3 * sin + y3 * cos;
            x3 = supportX;
            y3 = supportY;

            x0 += pPivot.x;
            y0 += pPivot.y;

            x1 += pPivot.x;
            y1 += pPivot.y;

            x2 += pPivot.x;
            y2 += pPivot.y;

            x3 += pPivot.x;
            y3 += pPivot.y;
        }
        //Scale
        if (isThereScale(pScale)){
            // Each corner moves away from pScalePivot by the scale factors.
            x0 = pScalePivot.x + (x0 - pScalePivot.x) * pScale.x;
            // Example with scalePivot (1,2) and scale (2,2): y0 = 4 becomes 2 + (4 - 2) × 2 = 6
            // and x0 = 0 becomes -1. pScale.z only decides whether this block runs.
            y0 = pScalePivot.y + (y0 - pScalePivot.y) * pScale.y;

            x1 = pScalePivot.x + (x1 - pScalePivot.x) * pScale.x;
            y1 = pScalePivot.y + (y1 - pScalePivot.y) * pScale.y;

            x2 = pScalePivot.x + (x2 - pScalePivot.x) * pScale.x;
            y2 = pScalePivot.y + (y2 - pScalePivot.y) * pScale.y;

            x3 = pScalePivot.x + (x3 - pScalePivot.x) * pScale.x;
            y3 = pScalePivot.y + (y3 - pScalePivot.y) * pScale.y;
        }

        //Final result
        x0 += pPosition.x;
        // Translation comes last, so position offsets are neither rotated nor scaled.
        y0 += pPosition.y;
        x1 += pPosition.x;
        y1 += pPosition.y;
        x2 += pPosition.x;
        y2 += pPosition.y;
        x3 += pPosition.x;
        y3 += pPosition.y;

        //Params
        vertexInformation[bufferIndex++] = x0;
        vertexInformation[bufferIndex++] = y0;
        vertexInformation[bufferIndex++] = z0;
        // Texture coordinates come from uvRegion in the same corner order as setGeometry: v0 takes
        // x and yf, v1 xf and yf, v2 x and y, v3 xf and y.
        vertexInformation[bufferIndex++] = uvRegion.x;
        vertexInformation[bufferIndex++] = uvRegion.yf;

        vertexInformation[bufferIndex++] = x1;
        vertexInformation[bufferIndex++] = y1;
        vertexInformation[bufferIndex++] = z1;
        vertexInformation[bufferIndex++] = uvRegion.xf;
        vertexInformation[bufferIndex++] = uvRegion.yf;

        vertexInformation[bufferIndex++] = x2;
        vertexInformation[bufferIndex++] = y2;
        vertexInformation[bufferIndex++] = z2;
        vertexInformation[bufferIndex++] = uvRegion.x;
        vertexInformation[bufferIndex++] = uvRegion.y;

        vertexInformation[bufferIndex++] = x3;
        vertexInformation[bufferIndex++] = y3;
        vertexInformation[bufferIndex++] = z3;
        vertexInformation[bufferIndex++] = uvRegion.xf;
        vertexInformation[bufferIndex++] = uvRegion.y;
    }

    /**
     * Converts the whole vertex array into the buffer and draws it, covering every quad and not
     * just those written since beginBatch, so quads not updated this frame reappear with their
     * earlier data. Afterwards texturing and both client arrays are switched off.
     */
    public void end(GL10 gl10){
        for (int i = 0; i < this.quads * DATA_PER_QUAD; i++) tmpBuffer[i] = Float.floatToRawIntBits(vertexInformation[i]);
        vertices.clear();
        vertices.put(tmpBuffer);
        vertices.flip();
        draw(gl10);
        gl10.glDisable(GL10.GL_TEXTURE_2D);
        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    /**
     * Draws quads × 6 indices as triangles using whatever vertex and texture pointers are set, so
     * beginBatch must have run first.
     */
    public void draw(GL10 gl10){
        gl10.glDrawElements(GL10.GL_TRIANGLES, this.quads * VERTEX_NUMBER, GL10.GL_UNSIGNED_SHORT, indices);
    }

    /**
     * Applies the transform to the modelview matrix instead of to the vertex data. GL multiplies
     * each new matrix on the right, so vertices receive the calls in reverse: scale first, then
     * own rotation about pPivot, then parent rotation about pParentPivot, then translation. Angles
     * are in degrees and the rotation vectors act as axes here. Each branch applies parent
     * rotation and scale whenever their checks pass; they differ only in whether the own rotation
     * is included.
     */
    public void doTransformations(GL10 gl10, Vector3D pPosition, Vector3D pRotation, Vector3D pParentRotation, float pAngle, float pParentAngle, Vector3D pScale, Vector3D pPivot, Vector3D pParentPivot, Vector3D pScalePivot){
        gl10.glTranslatef(pPosition.x, pPosition.y, pPosition.z);

        if (isThereRotation(pRotation)){

            if (isThereRotation(pParentRotation)) {
                gl10.glTranslatef(pParentPivot.x, pParentPivot.y, pParentPivot.z);
                gl10.glRotatef(pParentAngle, pParentRotation.x, pParentRotation.y, pParentRotation.z);
                gl10.glTranslatef(-pParentPivot.x, -pParentPivot.y, -pParentPivot.z);
            }
            gl10.glTranslatef(pPivot.x, pPivot.y, pPivot.z);
            gl10.glRotatef(pAngle, pRotation.x, pRotation.y, pRotation.z);
            gl10.glTranslatef(-pPivot.x, -pPivot.y, -pPivot.z);

            if (isThereScale(pScale)) doScaleTransformations(gl10, pScale, pPivot, pScalePivot);
        } else if (isThereRotation(pParentRotation)) {
            gl10.glTranslatef(pParentPivot.x, pParentPivot.y, pParentPivot.z);
            gl10.glRotatef(pParentAngle, pParentRotation.x, pParentRotation.y, pParentRotation.z);
            gl10.glTranslatef(-pParentPivot.x, -pParentPivot.y, -pParentPivot.z);

            if (isThereScale(pScale)) doScaleTransformations(gl10, pScale, pPivot, pScalePivot);
        } else if (isThereScale(pScale)) doScaleTransformations(gl10, pScale, pPivot, pScalePivot);
    }

    /**
     * Scales about pScalePivot by moving it to the origin, scaling and moving it back; when the
     * pivot is all zeros those translations would do nothing, so the plain scale is used.
     */
    void doScaleTransformations(GL10 gl10, Vector3D pScale, Vector3D pPivot, Vector3D pScalePivot){
        if (isThereScalePivot(pScalePivot)) {
            gl10.glTranslatef(pScalePivot.x, pScalePivot.y, pScalePivot.z);
            gl10.glScalef(pScale.x, pScale.y, pScale.z);
            gl10.glTranslatef(-pScalePivot.x, -pScalePivot.y, -pScalePivot.z);
        } else gl10.glScalef(pScale.x, pScale.y, pScale.z);
    }

    /**
     * True only if some component equals exactly 1, so (0,0,1) counts but (0,0,0.5) or (0,0,-1)
     * does not; null gives false.
     */
    boolean isThereRotation(Vector3D pRotation){
        return pRotation != null && (pRotation.x == 1 || pRotation.y == 1 || pRotation.z == 1);
    }

    /**
     * True when any component differs from 1; (1,1,1), the builder default, and null both give
     * false.
     */
    boolean isThereScale(Vector3D pScale){
        return pScale != null && (pScale.x != 1 || pScale.y != 1 || pScale.z != 1);
    }

    /**
     * True when any component is non-zero; null gives false.
     */
    boolean isThereScalePivot(Vector3D pScalePivot){
        return pScalePivot != null && (pScalePivot.x != 0 || pScalePivot.y != 0 || pScalePivot.z != 0);
    }

    /**
     * Fluent setters for Geometry. The Vector3D setters pass the value to set on a vector the
     * builder created, while textureIds and uvRegion store the caller's reference.
     */
    public static class Builder{
        private int[] textureIds;
        private final Vector2D size;
        private Vector3D position;
        private Vector3D rotation;
        private float angle;
        private Vector3D scale;
        private Vector3D pivot;
        private Vector3D center;
        private Vector3D parentRotation;
        private float parentAngle;
        private Vector3D parentPivot;
        private Vector3D scalePivot;
        private int state;
        private int quads;
        private Region uvRegion;


        /**
         * Defaults are one quad, scale (1,1,1), angles 0, Idle state, and a center at half the
         * size, e.g. size (64,32) gives center (32,16,0).
         */
        public Builder(Vector2D size){
            textureIds = new int[1];
            position = new Vector3D();
            rotation = new Vector3D();
            angle = 0;
            scale = new Vector3D(1,1,1);
            pivot = new Vector3D();
            center = new Vector3D();
            parentRotation = new Vector3D();
            parentAngle = 0;
            parentPivot = new Vector3D();
            scalePivot = new Vector3D();
            uvRegion = new Region(0,0,1,1);
            state = Idle;
            quads = 1;
            this.size = new Vector2D(size);
            center.set(size.x / 2,size.y / 2, 0);
        }

        public Builder position(Vector3D value){
            this.position.set(value);
            return this;
        }

        public Builder rotation(Vector3D value){
            this.rotation.set(value);
            return this;
        }

        public Builder angle(float value){
            this.angle = value;
            return this;
        }

        public Builder scale(Vector3D value){
            this.scale.set(value);
            return this;
        }

        public Builder pivot(Vector3D value){
            this.pivot.set(value);
            return this;
        }

        public Builder parentRotation(Vector3D value){
            this.parentRotation.set(value);
            return this;
        }

        public Builder parentAngle(float value){
            this.parentAngle = value;
            return this;
        }

        public Builder parentPivot(Vector3D value){
            this.parentPivot.set(value);
            return this;
        }

        public Builder scalePivot(Vector3D value){
            this.scalePivot.set(value);
            return this;
        }

        public Builder state(int value){
            this.state = value;
            return this;
        }

        public Builder textureIds(int[] value){
            this.textureIds = value;
            return this;
        }

        public Builder uvRegion(Region value){
            this.uvRegion = value;
            return this;
        }

        /**
         * Sets the count used both to size the storage and to draw; 0 yields an empty batch and a
         * negative value makes build throw.
         */
        public Builder quads(int value) {
            this.quads = value;
            return this;
        }

        public Geometry build() {
            return new Geometry(this);
        }
    }
}
