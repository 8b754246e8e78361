/*
 * Builds a vertical form view from a list of Questions, with one horizontal row per question and a
 * widget chosen by the question's type string. buildForm creates rootLayout, then for each
 * question creates a row through createRow, fills it, adds it to the root, and finally attaches
 * the root to the container. Listeners attached here write into the shared answers map, keyed by
 * the question's param, as the user types, picks a popup item or toggles a checkbox. getAnswers
 * hands back that live map, so it only holds values after user interaction. A type matching none
 * of the cases still gets an empty row.
 */
package fr.synonia.nrj.ui.form;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.StringUtils;
import fr.synonia.nrj.models.Questions;
import fr.synonia.nrj.models.QuestionsAnswer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QuestionsFormBuilder {
    /**
     * Replaced by every buildForm call; holds one row per question, in list order.
     */
    public LinearLayout rootLayout;
    /**
     * Points at the row of the question currently being built; once buildForm returns it is the
     * last row.
     */
    public LinearLayout rowLayout;

    /**
     * Values are the typed text, the chosen menu title, or a comma-separated list of answer ids
     * for checkbox questions. Nothing in this class clears the map, so a second buildForm keeps
     * earlier entries.
     */
    private HashMap<String, String> answers = new HashMap<>();

    public static LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


    /**
     * backgroundColor is a color resource id, resolved through ContextCompat. Both row axes use
     * MATCH_PARENT, and the row itself can take focus, including in touch mode.
     */
    public LinearLayout createRow(Context context, int orientation, int backgroundColor) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rowLayout.setOrientation(orientation);
        rowLayout.setFocusable(true);
        rowLayout.setFocusableInTouchMode(true);
        rowLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        // Padding is given in dp and converted with the display density: at density 2.0 the row
        // gets 176 px on the left and 16 px on the right.
        rowLayout.setPadding((int) (88 * context.getResources().getDisplayMetrics().density), 0, (int) (8 * context.getResources().getDisplayMetrics().density), 0);
        return rowLayout;
    }

    /**
     * Returns the builder's own map, so later edits by the user keep showing up in it.
     */
    public HashMap<String, String> getAnswers() {
        return answers;
    }

    public void buildForm(Context context, ViewGroup container, List <Questions> questions) {
        rootLayout = createRow(context, LinearLayout.VERTICAL, android.R.color.holo_red_light);
        // Overrides the dp-based padding from createRow with 10 raw pixels on every side.
        rootLayout.setPadding(10, 10, 10, 10);
        for (final Questions question : questions) {
            rowLayout = createRow(context, LinearLayout.HORIZONTAL, android.R.color.holo_green_light);
            // A null type makes the String switch throw NullPointerException.
            switch (question.getType()) {
                case "number":
                    final EditTextField answerNumber = new EditTextField(context, rowLayout, InputType.TYPE_CLASS_NUMBER, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    answerNumber.editText.setHint(question.getLabel());
                    answerNumber.editText.clearFocus();
                    // The tag carries the question param so the field can be matched to its
                    // question from the view alone.
                    answerNumber.editText.setTag(question.getParam());
                    answerNumber.editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The selected state follows whether the field holds any text;
                            // deleting all of it unselects the field.
                            answerNumber.editText.setSelected(s.length() > 0);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Stores the whole text after each edit; emptying the field stores an
                            // empty string and does not remove the key.
                            answers.put(question.getParam(), s.toString());
                        }
                    });
                    break;

                case "radiobutton":
                    // A focusable, clickable TextView styled like the edit fields acts as a
                    // dropdown; it shows the label as a hint until an item is picked.
                    final TextView answerSelection = new TextView (new ContextThemeWrapper(context, R.style.formEditText));
                    answerSelection.setHint(question.getLabel());
                    answerSelection.setFocusable (true);
                    answerSelection.setClickable (true);
                    answerSelection.setSelectAllOnFocus(true);
                    answerSelection.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    answerSelection.setBackgroundResource(R.drawable.edit_text_holo_light_select);
                    rowLayout.addView(answerSelection);
                    // The popup is anchored to the selection field and lists each answer's label,
                    // so this question stores the label text rather than an answer id.
                    final PopupMenu menu = new PopupMenu(context, answerSelection);
                    for (QuestionsAnswer o : question.getAnswer()) {
                        menu.getMenu().add(o.getLabel());
                    }
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            answers.put (question.getParam(), item.getTitle().toString());
                            answerSelection.setText(item.getTitle());
                            answerSelection.setSelected (true);
                            return false;
                        }
                    });
                    answerSelection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field takes focus before the popup opens.
                            v.requestFocus();
                            menu.show();
                        }
                    });
                    break;

                case "email":
                    // Email questions only get the email keyboard variation; the raw text is
                    // stored with no format check.
                    final EditTextField answerEmail = new EditTextField(context, rowLayout, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    answerEmail.editText.setHint(question.getLabel());
                    answerEmail.editText.setTag(question.getParam());
                    answerEmail.editText.clearFocus();
                    answerEmail.editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            answers.put(question.getParam(), s.toString());
                        }
                    });
                    break;

                case "checkbox":
                    // A vertical column inside the row that holds the question label above one
                    // checkbox per answer.
                    LinearLayout lineContaint = createRow(context, LinearLayout.VERTICAL, android.R.color.transparent);

                    // Row padding is removed, so the 88 dp and 8 dp side spacing comes from the
                    // margins in lp instead, and the column gets a 22 dp top gap.
                    rowLayout.setPadding (0,0,0,0);
                    lineContaint.setPadding(0, (int) (22 * context.getResources().getDisplayMetrics().density), 0, 0);
                    // With clipToPadding off, children may draw into the padding area of both the
                    // column and the row.
                    lineContaint.setClipToPadding (false);
                    rowLayout.setClipToPadding (false);

                    TextView labelQuestion = new TextView (new ContextThemeWrapper(context, R.style.formTitle));

                    // This one LayoutParams instance is shared by the label and every checkbox of
                    // this question.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) (88 * context.getResources().getDisplayMetrics().density), 0, (int) (8 * context.getResources().getDisplayMetrics().density), 0);
                    labelQuestion.setLayoutParams(lp);

                    labelQuestion.setText(question.getLabel());
                    lineContaint.addView(labelQuestion);
                    for (final QuestionsAnswer o : question.getAnswer()) {
                        CheckBoxField checkBoxField = new CheckBoxField (context, lineContaint, lp);
                        checkBoxField.checkBox.setPadding (0, 0, 0, 0);
                        checkBoxField.checkBox.setText(o.getLabel());
                        checkBoxField.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            // Toggles the answer id in the comma-separated list stored for this question
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // isChecked is never read: each change toggles the answer id in
                                // the stored list. With "3,5" stored, a change on id 5 splits to
                                // ["3","5"], finds 5, removes it and stores "3". A change on id 7
                                // finds no match and stores "3,5,7". A missing or empty value is
                                // replaced by the id alone. Removing the last id leaves "", which
                                // the next change treats as empty.
                                if (answers.containsKey(question.getParam()) && !answers.get(question.getParam()).isEmpty()) {
                                    String[] ids = answers.get(question.getParam()).split(",");
                                    for (String s : ids) {
                                        if (s.equals(String.valueOf(o.getId()))) {
                                            ArrayList<String> list = new ArrayList<>(Arrays.asList(ids));
                                            // Removes the first equal entry, then joins the rest
                                            // back with commas.
                                            list.remove(s);
                                            answers.put(question.getParam(), StringUtils.join(list, ","));
                                            return;
                                        }
                                    }
                                    answers.put(question.getParam(), answers.get(question.getParam()) + "," + String.valueOf(o.getId()));
                                } else {
                                    answers.put(question.getParam(), String.valueOf(o.getId()));
                                }
                            }
                        });
                    }
                    rowLayout.addView(lineContaint);
                    break;
            }
            // Every question adds its row, even when the switch matched no case and the row is
            // empty.
            rootLayout.addView(rowLayout);
        }
        // The container receives the root only after all rows have been built.
        container.addView (rootLayout);
    }
}
