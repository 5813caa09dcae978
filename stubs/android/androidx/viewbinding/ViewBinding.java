/*
 * Stand-in for androidx.databinding:viewbinding, which no registry here serves and which
 * PermissionX's classes name: the one interface, as the library declares it.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
