// Stand-in for Google Maps' MapView (play-services-maps before 17 is not served): a plain view
// that keeps its GoogleMap, draws the markers around the camera target on a flat ground (no tiles)
// and pans the camera when dragged. getMapAsync answers on the main thread, as the real view does;
// the camera is kept across onSaveInstanceState/onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "MapView.camera";

    private final GoogleMap map = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null) {
            map.setCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    /** Nothing is rendered off the UI thread, so there is nothing to start or stop. */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here, while the real MapView hands onLowMemory to its map so the map can free cached
     * memory.
     */
    public void onLowMemory() {
    }

    /**
     * This only drops map-ready callbacks that are still waiting; the real view also tears down
     * its map. Camera-idle callbacks posted by GoogleMap's own handler still run.
     */
    public void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /** Degrees of longitude per pixel at the current zoom (256 dp per world width at zoom 0). */
    private double degreesPerPixel() {
        return 360.0 / (256 * getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag pans the camera here. The real map also zooms, rotates and tilts
        // by gestures and reports marker clicks, none of which this stub handles.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                CameraPosition camera = map.getCameraPosition();
                double degrees = degreesPerPixel();
                double latitude = camera.target.latitude
                        + (event.getY() - lastY) * degrees * Math.cos(Math.toRadians(camera.target.latitude));
                double longitude = camera.target.longitude - (event.getX() - lastX) * degrees;
                map.setCamera(new CameraPosition(new LatLng(latitude, longitude), camera.zoom));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.cameraIdle();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE4, 0xEC, 0xD8));
        CameraPosition camera = map.getCameraPosition();
        double degrees = degreesPerPixel();
        double latitudeDegrees = degrees * Math.cos(Math.toRadians(camera.target.latitude));
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2.0 + (marker.getPosition().longitude - camera.target.longitude) / degrees);
            float y = (float) (getHeight() / 2.0 - (marker.getPosition().latitude - camera.target.latitude) / latitudeDegrees);
            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            canvas.drawCircle(x, y - radius, radius, paint);
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x - paint.measureText(marker.getTitle()) / 2, y - 3 * radius, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(java.util.Locale.US, "%.5f, %.5f", camera.target.latitude, camera.target.longitude),
                radius, getHeight() - radius, paint);
    }
}
