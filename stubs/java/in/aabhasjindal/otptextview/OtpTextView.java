// Stand-in (stubs/): a replacement for the OtpTextView library, a plain view.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A stand-in for the otptextview library's OtpTextView, not the real thing: a plain empty view,
 * since the app only looks it up.
 */
public class OtpTextView extends FrameLayout {

    public OtpTextView(Context context) {
        super(context);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
