/*
 * Stand-in for the SmileRating library's view (not served by any registry here): five smileys,
 * 0 (terrible) to 4 (great), each with its label; a tap selects one.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] FACES = {":(", ":/", ":|", ":)", ":D"};

    private final TextView[] smileys = new TextView[FACES.length];
    private int selected = NONE;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < FACES.length; i++) {
            final int smile = i;
            smileys[i] = new TextView(context);
            smileys[i].setGravity(Gravity.CENTER);
            smileys[i].setPadding(8, 16, 8, 16);
            smileys[i].setText(FACES[i]);
            smileys[i].setOnClickListener(v -> setSelectedSmile(smile, false));
            addView(smileys[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelection();
    }

    public void setNameForSmile(int smile, int stringRes) {
        smileys[smile].setText(FACES[smile] + "\n" + getContext().getString(stringRes));
    }

    public void setSelectedSmile(int smile, boolean animate) {
        // The animate flag is ignored in this stub, while the real view animates the change of
        // face when it is true.
        selected = smile;
        showSelection();
    }

    public int getSelectedSmile() {
        return selected;
    }

    private void showSelection() {
        for (int i = 0; i < smileys.length; i++) {
            smileys[i].setBackgroundColor(i == selected ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
        }
    }
}
