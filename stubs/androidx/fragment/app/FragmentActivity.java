// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment is not served here):
// the library only needs an Activity of this type, so it is the platform Activity as it is.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Hosts no fragments, unlike androidx.
 */
public class FragmentActivity extends Activity {
}
