/*
 * Records a finger drag as timed wind samples, then replays it by moving a small quad along the
 * path at the recorded speeds. update waits in IDLE for a touch, collects samples until the finger
 * lifts, then computes segment velocities. BLOWING moves the quad until the replay passes the last
 * sample, then clears everything and returns the quad to the origin.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.managers.RenderManager;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class WindManager {

	int windFase = 0, geometryCount = 0;

	BasicQuad item;

	float time;

	Fase fase;

	Wind wind;

	boolean isScreenTouched = false;

	Geometry geometryFlow;

	public WindManager() {

		item = new BasicQuad(new Vector2D(10, 10), new Vector3D(), true);

		fase = new Fase();
		fase.state = Fase.IDLE;

		this.wind = new Wind();

		geometryFlow = new Geometry.Builder(item.size).quads(1)
				.state(Geometry.Running).build();
	}

	public void update(float gameTime, List<Input.TouchEvent> touchEvents) {

		switch (fase.state) {

		// idle: wait for the first touch
		case Fase.IDLE:

			// The event type is read from the last touch event, but the coordinates come from the
			// first one.
			if (isDownTouchEvent(touchEvents)
					|| isDraggedTouchEvent(touchEvents)) {

				fase.state = Fase.GETTING_WINDSTREAM;
				time = 0;
				this.wind.flows
						.add(new WindStream(new Vector3D(touchEvents.get(0).x,
								touchEvents.get(0).y, 0), time));
			}

			break;

		// recording the drag path
		case Fase.GETTING_WINDSTREAM:
			time += gameTime;

			if (isDraggedTouchEvent(touchEvents)) {
				this.wind.flows
				.add(new WindStream(new Vector3D(touchEvents.get(0).x,
						touchEvents.get(0).y, 0), time));
			} else
			
			if (isUpTouchEvent(touchEvents)) {
				this.wind.flows
						.add(new WindStream(new Vector3D(touchEvents.get(0).x,
								touchEvents.get(0).y, 0), time));

				fase.state = Fase.BLOWING;
				time = 0;
				windFase = 0;

				// Velocities must exist before BLOWING starts, because that phase indexes
				// speedFlows directly.
				calculateSpeedVectors();
			}

			break;

		// replaying the recorded path
		case Fase.BLOWING:

			time += gameTime;

			// Leaves windFase at the last sample whose time has been reached. Entry windFase of
			// speedFlows covers the segment from that sample to the next.
			for (int i = 0; i < wind.flows.size(); i++) {
				if (time >= this.wind.flows.get(i).timeFlowing) {
					windFase = i;
				}
			}

			// With samples at 0, 0.3 and 0.6 and time 0.4, windFase is 1 and the quad uses the
			// second velocity. At 0.6 or later windFase is 2 and the replay ends.
			if (windFase < wind.flows.size() - 1) {

				item.position.x += wind.speedFlows.get(windFase).x * gameTime;
				item.position.y += wind.speedFlows.get(windFase).y * gameTime;

			}

			else {

				this.wind.flows.clear();
				this.wind.speedFlows.clear();

				fase.state = Fase.IDLE;

				this.item.position.set(0, 0, 0);

			}

			break;

		default:
			break;
		}
	}

	void calculateSpeedVectors() {

		this.wind.getWindSpeed();

	}

	public void draw(GL10 gl, Texture textures) {

		// Resets the counter so the quad always fills geometry slot 0.
		geometryCount = 0;

		geometryFlow.beginBatch(gl, textures.ids.get(0));

		geometryFlow.updateGeometries(geometryCount++, item.position,
				item.rotation, item.angle, item.scale, item.size, item.pivot,
				item.pivotScale, item.uvRegion);

		RenderManager.doTransformations(gl, geometryFlow);

		geometryFlow.end(gl);
	}

	/**
	 * Each of these checks only the most recent event and returns false for an empty list.
	 */
	boolean isDownTouchEvent(List<Input.TouchEvent> touchEvents) {

		return touchEvents.size() > 0
				&& touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DOWN;
	}

	boolean isDraggedTouchEvent(List<Input.TouchEvent> touchEvents) {

		return touchEvents.size() > 0
				&& touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DRAGGED;
	}

	boolean isUpTouchEvent(List<Input.TouchEvent> touchEvents) {

		return touchEvents.size() > 0
				&& touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_UP;
	}

}
