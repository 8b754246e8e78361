/*
 * Assigns the mood container of a suggestions holder from a source view and clears it again on
 * unbind. Calling unbind a second time throws, so each binding object supports only one cycle.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class SuggestionMoodsViewHolder_ViewBinding implements Unbinder {
  private SuggestionMoodsViewHolder target;

  @UiThread
  public SuggestionMoodsViewHolder_ViewBinding(SuggestionMoodsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, so construction
    // fails fast instead of leaving the field null.
    target.moodRowContainer = Utils.findRequiredViewAsType(source, R.id.mood_row_container, "field 'moodRowContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionMoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moodRowContainer = null;
  }
}
