/*
 * Stand-in for the maker's map module (cn.brilelix.maps, not in this project): its toast helper.
 */
package cn.brilelix.maps.gaodemap.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
