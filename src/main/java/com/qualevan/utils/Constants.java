/*
 * Holds the API base address and string keys shared across the app; the fields are static but not
 * final, so assigning one changes it for every later reader.
 */
package com.qualevan.utils;

public class Constants {

    public static String MainUrl         = "http://api.example/";
    public static String flag            = "flag";
    public static String version         = "version";
    public static String message         = "message";
    public static String data            = "data";
    public static String Avts_List       = "Main/Avts_List";
    public static String app_name        = "app_name";
    public static String banner          = "banner";
    public static String fullscreen      = "fullscreen";
    public static String name            = "name";
    public static String link            = "link";



}
