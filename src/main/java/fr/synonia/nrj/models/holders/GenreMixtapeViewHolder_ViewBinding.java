/*
 * Binding for the mixtape holder. It looks up the title and the button with a type check, and
 * clears both fields and its own target on unbind.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.synonia.nrj.R;

public class GenreMixtapeViewHolder_ViewBinding implements Unbinder {
  private GenreMixtapeViewHolder target;

  @UiThread
  public GenreMixtapeViewHolder_ViewBinding(GenreMixtapeViewHolder target, View source) {
    this.target = target;

    // Each cast is checked against the given class, so an id bound to another widget type fails
    // here with the field name in the message.
    target.genreMixtapeTitle = Utils.findRequiredViewAsType(source, R.id.genre_mixtape_title, "field 'genreMixtapeTitle'", TextView.class);
    target.genreMixtapeButton = Utils.findRequiredViewAsType(source, R.id.genre_mixtape_button, "field 'genreMixtapeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreMixtapeViewHolder target = this.target;
    // unbind works only once; calling it a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genreMixtapeTitle = null;
    target.genreMixtapeButton = null;
  }
}
