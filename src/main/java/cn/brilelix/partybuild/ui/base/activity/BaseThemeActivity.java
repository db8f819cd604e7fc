package cn.brilelix.partybuild.ui.base.activity;

/**
 * Base of the screens without a toolbar.
 */
public class BaseThemeActivity extends BaseActivity {
}
