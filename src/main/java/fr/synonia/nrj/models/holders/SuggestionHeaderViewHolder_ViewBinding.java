/*
 * Assigns the title view of a suggestions header holder from a source view and clears that field
 * again on unbind. A binding object serves one bind/unbind cycle, because the first unbind drops
 * its target.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.synonia.nrj.R;

public class SuggestionHeaderViewHolder_ViewBinding implements Unbinder {
  private SuggestionHeaderViewHolder target;

  @UiThread
  public SuggestionHeaderViewHolder_ViewBinding(SuggestionHeaderViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType allows the view to be missing and leaves the field null in that case.
    target.suggestionsHeaderTitleTextView = Utils.findOptionalViewAsType(source, R.id.suggestions_header_title_textView, "field 'suggestionsHeaderTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionHeaderViewHolder target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionsHeaderTitleTextView = null;
  }
}
