package cn.brilelix.partybuild.ui.email.fragment;

import org.androidannotations.annotations.EFragment;

import cn.brilelix.partybuild.R;

/**
 * The outbox: as the inbox, over the sent mails, each row naming its recipients.
 */
@EFragment(R.layout.xrecycleview)
public class SendEmailFragment extends ReceiveEmailFragment {
}
