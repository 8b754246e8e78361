/*
 * Binding for the genre tile holder. The constructor assigns the card, image and text fields from
 * the source view, and unbind nulls them together with the binding's own target reference.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.synonia.nrj.R;

public class GenreViewHolder_ViewBinding implements Unbinder {
  private GenreViewHolder target;

  @UiThread
  public GenreViewHolder_ViewBinding(GenreViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class throws before
    // the holder is ever used.
    target.genreCardView = Utils.findRequiredViewAsType(source, R.id.wall_genre_card_view, "field 'genreCardView'", CardView.class);
    target.genreImageView = Utils.findRequiredViewAsType(source, R.id.wall_genre_image_view, "field 'genreImageView'", ImageView.class);
    target.genreTextView = Utils.findRequiredViewAsType(source, R.id.wall_genre_text_view, "field 'genreTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreViewHolder target = this.target;
    // Guards against a second unbind, which throws here rather than acting on a holder that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genreCardView = null;
    target.genreImageView = null;
    target.genreTextView = null;
  }
}
