// Stand-in for the FancyButton library: a plain Button showing its android:text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    public FancyButton(Context context, AttributeSet attrs) {
        // Only Button reads attrs here, while the library also reads its own fb_ styling
        // attributes.
        super(context, attrs);
    }
}
