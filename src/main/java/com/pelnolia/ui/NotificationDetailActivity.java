/*
 * Acts as a pass-through screen for an opened notification. It reads the notification type string
 * from the launching intent, picks a target activity for that type, copies the id-related extras
 * into a new bundle, starts the target, and then finishes itself. If there are no extras or no
 * type, or the type matches none of the listed values, it starts nothing and simply closes.
 */
package com.pelnolia.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelnolia.Fragment.PreviousWarningCardFragment;
import com.pelnolia.R;
import com.pelnolia.utils.AppUtils;



public class NotificationDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.content_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // All three checks must pass before any routing is done: there must be extras, they must
        // contain the type key, and its value must not be null.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(AppUtils.NOTIFICATION_TYPE)
                && getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE) != null) {

            Intent intent = null;
            Bundle bundle = new Bundle();

            // The comparison ignores case, and "Notice" and "Work" both route to
            // NotificationViewActivity.
            if (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)
                    .equalsIgnoreCase("Notice")) {
                intent = new Intent(this, NotificationViewActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)
                    .equalsIgnoreCase("Work")) {
                intent = new Intent(this, NotificationViewActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)
                    .equalsIgnoreCase("WCardApproval")) {
                intent = new Intent(this, AdminWaningCardActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)
                    .equalsIgnoreCase("WCardParent")) {
                intent = new Intent(this, FragmentHolderActivity.class);
                // "WCardParent" opens the warning-card list fragment inside
                // FragmentHolderActivity, marked as called from "Dashboard".
                intent.putExtra("PelnoLia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Dashboard");

            } else if (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)
                    .equalsIgnoreCase("ParentNoteComment")) {
                intent = new Intent(this, AdminNoteDetailActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)
                    .equalsIgnoreCase("Outpass")) {
                intent = new Intent(this, OutpassActivity.class);
            }
            // The bundle is built for every type. Each incoming string extra is copied under the
            // key the target screens read, so a missing extra is copied as null.
            bundle = new Bundle();
            bundle.putString("extra_activity_from", "Notification");
            bundle.putString("PelnoLia.intent.extra.ID", (getIntent().getStringExtra(AppUtils.ID)));
            bundle.putString("PelnoLia.intent.extra.NOTICE_TYPE", (getIntent().getStringExtra(AppUtils.NOTIFICATION_TYPE)));
            bundle.putString("PelnoLia.intent.extra.CLASS_ID", (getIntent().getStringExtra(AppUtils.EXTRA_CLASS_ID)));
            bundle.putString(AppUtils.EXTRA_SECTION, (getIntent().getStringExtra(AppUtils.EXTRA_SECTION)));
            bundle.putString("PelnoLia.intent.extra.STUDENT_ID", (getIntent().getStringExtra(AppUtils.STUDENT_ID)));

            // When the type matched nothing, intent is still null and no screen is started.
            if (intent != null) {
                startActivity(intent.putExtras(bundle));
            }

        }
        // finish is called on every path, so this screen closes whether or not another was
        // started.
        finish();
    }
}
