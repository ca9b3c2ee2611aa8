package com.evbelor.screendimmernightlight;

import android.hardware.Camera;

/*
*
*
*
*
* CameraAccess.java
*
* This class is used to access camera flash.
*
*
*
* */

public class CameraAccess {

    public static Camera cam = null;

    public static Camera.Parameters params = null;

    /**
     * Opens the camera once and keeps it in static fields. If opening throws, cam stays null and
     * the next call tries again.
     */
    public static Camera setAccess(){

        if (cam == null){

            try {

                // Opening the camera
                cam = Camera.open();

                // Getting the camera parameters
                params = cam.getParameters();

            } catch (Exception e) {

                // Printing the exception
                e.printStackTrace();

            }

        }

        return cam;
    }
}
