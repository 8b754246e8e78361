/*
 * Wraps one platform CheckBox, which is given the passed layout params and appended to the passed
 * row layout as soon as the wrapper is constructed.
 */
package fr.synonia.nrj.ui.form;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class CheckBoxField {
    protected CheckBox checkBox ;

    public CheckBoxField (Context context, LinearLayout rowLayout, LinearLayout.LayoutParams lp){
        checkBox = new CheckBox (context);
        checkBox.setLayoutParams(lp);
        rowLayout.addView(checkBox);
    }
}
