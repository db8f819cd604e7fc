package cn.brilelix.partybuild.util;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The app's kept settings; Prefs_ is its companion.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface Prefs {

    /**
     * The token that login returns.
     */
    String token();
}
