/*
 * Holds app-wide settings: data file names, remote data locations, store links, the language pair
 * and mode flags. Its lookup helpers resolve resources by name through the static context against
 * the package of the generated R class. The context must be assigned before any lookup, and failed
 * lookups fall back to -1 or, for strings, to the name itself. Mode constants from different
 * groups share the values 1 and 2, so compare a value only against constants of its own group.
 */
package com.jalnero.atrance;

import android.content.Context;

import com.jalnero.atrance.enes.free.R;

public class Conf {
    public static boolean defaultAccess=false;

    public static final int MODE_TWO_LANG=1;
    public static final int MODE_7_LANG=2;
    public static final int MODE_FULL=1;

    public static final int MODE_LITE=2;
    public static final int mode=MODE_FULL;
    public static final String tranInfoFile="enes260.inf";
    public static final String targetDataFile="enes260.dat";
    public static final int MAX_FEATURES_USE_COUNT = 50;
    /**
     * Must be set elsewhere before any lookup; while it is null every getResource call ends in the
     * catch and returns -1.
     */
    public static Context context;

    public static final String LANGUAGE_INFORMATION_FILE = "http://langdata-host.example/languagedata/languages.inf";
    public static final String TRAN_DATA_FILE_PREFIX = "http://langdata-host.example/languagedata/260/";
    /** Receives the translations that users report as incorrect. */
    public static final String INCORRECT_ENTRIES_URL = "http://langdata-host.example/languagedata/incorrect";
    public static final String TTSURL = "market://details?id=com.google.android.tts";
    public static final String ASRURL = "market://details?id=com.google.android.googlequicksearchbox";
    public static final int paidMode=2;

    public final static int firstLang=1;
    public final static int secondLang=5;
    public final static String firstLangString="English";
    public final static String secondLangString="Spanish";
    /**
     * Names the package of the generated R class, which differs from this class's package, so
     * resources are looked up there.
     */
    public final static String mainPackage=R.class.getPackage().getName();
    public static final String marketURL="market://details?id=com.jalnero.atrance";


    /**
     * Returns -1 when the lookup throws, and 0 when getIdentifier finds no resource with that name
     * and type.
     */
    public static int getResource(String name,String folder){
        int res=-1;

        try {
            res= context.getResources().getIdentifier(name, folder, mainPackage);
        }catch (Throwable f){
        }



        return res;
    }
    public static int getId(String name){
        return getResource(name, "id");
    }
    public static int getStringId(String name){
        return getResource(name, "string");
    }

    public static int getDrawable(String name){
        return getResource(name, "drawable");
    }

    public static int getLayout(String name){
        return getResource(name, "layout");
    }

    public static int getMenu(String name){
        return getResource(name, "menu");
    }
    public static int getXml(String name){
        return getResource(name, "xml");
    }

    public static int getArray(String name){
        return getResource(name, "array");
    }

    /**
     * Falls back to the name itself: if "lang_German" has no string resource, getStringId gives 0,
     * context.getString(0) throws, and "lang_German" is returned.
     */
    public static String getString(String name){
        String result=name;
        try {
            result= context.getString(getStringId(name));
        }catch (Throwable t) {

        }
        return result;

    }

}
