/*
 * ButterKnife binding for the header holder. It sets wallGenreTitle from the source view and nulls
 * it on unbind, after which the binding holds no reference to the holder.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.synonia.nrj.R;

public class GenreHeaderViewHolder_ViewBinding implements Unbinder {
  private GenreHeaderViewHolder target;

  @UiThread
  public GenreHeaderViewHolder_ViewBinding(GenreHeaderViewHolder target, View source) {
    this.target = target;

    target.wallGenreTitle = Utils.findRequiredViewAsType(source, R.id.wall_genre_title, "field 'wallGenreTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreHeaderViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallGenreTitle = null;
  }
}
