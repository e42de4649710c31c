/*
 * Keeps two string lists, banner keys and full-screen keys, in the app's private shared
 * preferences by turning each list into a string through ObjectSerializer. Setters write
 * synchronously and return whether the write succeeded; getters turn the stored string back into a
 * list.
 */
package com.qualevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualevan.EchallanApplication;

import java.io.IOException;
import java.util.ArrayList;

public class Preferences {


	/**
	 * Fetched on every call through the application context, so the application must exist before
	 * any method here runs.
	 */
	private static SharedPreferences get()
	{
		return EchallanApplication.getAppContext().getSharedPreferences( "EchallanApplication", Context.MODE_PRIVATE );
	}

	private static final String BANNERKEY = "BannerKey";

	public static boolean setBannerKeyList( ArrayList<String> listType ) throws IOException
	{
		// Serialization errors surface as IOException before anything is written.
		return get().edit()
				.putString( Preferences.BANNERKEY , ObjectSerializer.serialize( listType ) ).commit();
	}

	@SuppressWarnings( "unchecked" )
	public static ArrayList<String> getBannerKeyList() throws ClassNotFoundException, IOException
	{
		// With nothing stored, the default is a serialized empty list, so a first read returns an
		// empty list; the cast does not check element types.
		return (ArrayList<String>) ObjectSerializer.deserialize( Preferences.get()
				.getString( Preferences.BANNERKEY, ObjectSerializer.serialize( new ArrayList<String>() ) ) );
	}

	private static final String FULLSCREENKEY = "FullScreenkey";

	public static boolean setFullScreenKeyList( ArrayList<String> listType ) throws IOException
	{
		return get().edit()
				.putString( Preferences.FULLSCREENKEY , ObjectSerializer.serialize( listType ) ).commit();
	}

	@SuppressWarnings( "unchecked" )
	public static ArrayList<String> getFullScreenKeyList() throws ClassNotFoundException, IOException
	{
		return (ArrayList<String>) ObjectSerializer.deserialize( Preferences.get()
				.getString( Preferences.FULLSCREENKEY, ObjectSerializer.serialize( new ArrayList<String>() ) ) );
	}

}
