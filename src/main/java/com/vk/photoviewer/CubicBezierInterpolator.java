package com.vk.photoviewer;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic bezier interpolation for android animations.
 */
public class CubicBezierInterpolator implements Interpolator
{
	// Curve points coefficients
	protected PointF cubicC = new PointF();
	protected PointF cubicD = new PointF();
	protected PointF cubicE = new PointF();

	protected PointF startPoint;
	protected PointF endPoint;

	/**
	 * Creates a new cubic bezier interpolator for the given coordinates.
	 *
	 * @param startX the X coordinate of the start point
	 * @param startY the Y coordinate of the start point
	 * @param endX   the X coordinate of the end point
	 * @param endY   the Y coordinate of the end point
	 */
	public CubicBezierInterpolator(double startX, double startY, double endX, double endY)
	{
		this((float) startX, (float) startY, (float) endX, (float) endY);
	}

	/**
	 * Creates a new cubic bezier interpolator for the given coordinates.
	 *
	 * @param startX the X coordinate of the start point
	 * @param startY the Y coordinate of the start point
	 * @param endX   the X coordinate of the end point
	 * @param endY   the Y coordinate of the end point
	 */
	public CubicBezierInterpolator(float startX, float startY, float endX, float endY)
	{
		this(new PointF(startX, startY), new PointF(endX, endY));
	}

	/**
	 * Creates a new cubic bezier interpolator for the given coordinates.
	 *
	 * @param start the start point
	 * @param end   the end point
	 */

	public CubicBezierInterpolator(PointF start, PointF end) throws IllegalArgumentException
	{
		// Make sure input is valid
		if (start.x < 0 || start.x > 1) {
			// Only x is bounded, which keeps x(t) monotonic so the solver finds a single t; y may
			// leave [0, 1] for overshooting curves.
			throw new IllegalArgumentException("startX value must be in the range [0, 1]");
		}
		if (end.x < 0 || end.x > 1) {
			throw new IllegalArgumentException("endX value must be in the range [0, 1]");
		}

		startPoint = start;
		endPoint = end;
	}

	private float getXForParameter(float p)
	{
		// Coefficients of x(t) = C t^3 + D t^2 + E t for control points (0,0), start, end, (1,1);
		// they are recomputed on every call.
		cubicE.x = 3 * startPoint.x;
		cubicD.x = 3 * (endPoint.x - startPoint.x) - cubicE.x;
		cubicC.x = 1 - cubicE.x - cubicD.x;
		return p * (cubicE.x + p * (cubicD.x + p * cubicC.x));
	}

	private float getXDerivative(float t)
	{
		// dx/dt = E + 2D t + 3C t^2.
		return cubicE.x + t * (2 * cubicD.x + 3 * cubicC.x * t);
	}

	protected float getYForX(float aX)
	{
		cubicE.y = 3 * startPoint.y;
		cubicD.y = 3 * (endPoint.y - startPoint.y) - cubicE.y;
		cubicC.y = 1 - cubicE.y - cubicD.y;
		// aX receives the solved parameter t, not an x coordinate.
		float y = aX * (cubicE.y + aX * (cubicD.y + aX * cubicC.y));
		return y;
	}

	/**
	 * Newton's method for the t with x(t) = x, starting from t = x; at most 13 steps, stopping
	 * once within 0.001.
	 */
	protected float solveCurveX(float x)
	{
		float t2 = x;
		for (int i = 1; i < 14; i++) {
			float xError = getXForParameter(t2) - x;
			if (Math.abs(xError) < 0.001) {
				break;
			}
			t2 = t2 - xError / getXDerivative(t2);
		}
		return t2;
	}

	@Override public float getInterpolation(float input)
	{
		// E.g. with start.x = 1/3 and end.x = 2/3, x(t) = t, so the first guess is exact and y is
		// evaluated at the input itself.
		return getYForX(solveCurveX(input));
	}

}
