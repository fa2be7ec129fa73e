// Part of the Google Maps stand-in for this project: the plain view SupportMapFragment shows. It
// draws a neutral background with a grid that moves with the camera, a pin at the camera target
// and the target's coordinates; dragging pans the GoogleMap stand-in, a tap or long press reports
// the point under the finger (Web Mercator projection at the camera zoom).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

final class MapSurfaceView extends View {

    private final GoogleMap map;
    private final float density;
    private final Paint gridPaint = new Paint();
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean dragging;

    MapSurfaceView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDA));
        gridPaint.setColor(Color.rgb(0xD0, 0xCB, 0xBE));
        gridPaint.setStrokeWidth(density);
        pinPaint.setColor(Color.rgb(0xD9, 0x30, 0x25));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                MapSurfaceView.this.map.click(pointAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                MapSurfaceView.this.map.longClick(pointAt(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                MapSurfaceView.this.map.dragTo(pointAt(getWidth() / 2f + dx, getHeight() / 2f + dy));
                return true;
            }
        });
        map.attachView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.dragEnded();
        }
        return handled || super.onTouchEvent(event);
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private double[] worldXY(LatLng p) {
        double size = worldSize();
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        double x = (p.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    LatLng pointAt(float x, float y) {
        double size = worldSize();
        double[] centre = worldXY(map.getCameraPosition().target);
        double wx = centre[0] + (x - getWidth() / 2.0);
        double wy = centre[1] + (y - getHeight() / 2.0);
        double lng = wx / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        CameraPosition camera = map.getCameraPosition();
        double[] centre = worldXY(camera.target);
        float step = 64 * density;
        float startX = (float) (w / 2.0 - centre[0] % step);
        float startY = (float) (h / 2.0 - centre[1] % step);
        for (float x = startX % step; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        for (float y = startY % step; y < h; y += step) {
            canvas.drawLine(0, y, w, y, gridPaint);
        }
        canvas.drawCircle(w / 2f, h / 2f, 6 * density, pinPaint);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", camera.target.latitude, camera.target.longitude),
                w / 2f, h - 12 * density, textPaint);
    }
}
