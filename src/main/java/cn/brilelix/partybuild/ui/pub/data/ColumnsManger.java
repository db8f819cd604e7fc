package cn.brilelix.partybuild.ui.pub.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.action.ActionBranchActivity_;
import cn.brilelix.partybuild.ui.addressbook.activity.ToolContactActivity_;
import cn.brilelix.partybuild.ui.email.activity.EmailActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PolicyRulesActivity_;

/**
 * Maps a dashboard menu's name to its icon and to the screen it opens.
 */
public class ColumnsManger {
    private static final ColumnsManger INSTANCE = new ColumnsManger();
    private final Map<String, Class<?>> mClasses = new HashMap<>();
    private final Map<String, Integer> mImages = new HashMap<>();

    private ColumnsManger() {
        put("行动支部", ActionBranchActivity_.class, R.drawable.ic_menu_action);
        put("书记信箱", EmailActivity_.class, R.drawable.ic_menu_email);
        put("单位通讯录", ToolContactActivity_.class, R.drawable.ic_menu_contact);
        put("政策法规", PolicyRulesActivity_.class, R.drawable.ic_menu_rules);
        put("党费缴纳", PartyFeePayActivity_.class, R.drawable.ic_menu_fee);
    }

    private void put(String name, Class<?> cls, int image) {
        mClasses.put(name, cls);
        mImages.put(name, image);
    }

    public static ColumnsManger getInstance() {
        return INSTANCE;
    }

    /** The menu's icon, ic_all for a name it doesn't know. */
    public int getImage(Context context, String columnName) {
        Integer image = mImages.get(columnName);
        return image == null ? R.drawable.ic_all : image;
    }

    /** The screen of the menu, null for a name it doesn't know. */
    public Class getClass(String menuName, boolean isSys) {
        return mClasses.get(menuName);
    }
}
