/*
 * Wraps one EditText that is themed with the form edit-text style, given a custom background,
 * layout params and an input type, and appended to the passed row layout during construction.
 */
package fr.synonia.nrj.ui.form;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;

import fr.synonia.nrj.R;

public class EditTextField {

    protected EditText editText ;

    public EditTextField (Context context, LinearLayout rowLayout, int type, LinearLayout.LayoutParams lp){
        editText = new EditText (new ContextThemeWrapper(context, R.style.formEditText));
        editText.setBackgroundResource(R.drawable.edit_text_holo_light);
        editText.setLayoutParams(lp);
        // type is a set of InputType flags, for example TYPE_CLASS_NUMBER for numeric questions or
        // TYPE_CLASS_TEXT combined with the email variation.
        editText.setInputType(type);
        rowLayout.addView(editText);
    }

}
